/*
 * Holds the server's extra parameter map in a lazily created singleton, saving each new map as a
 * JSON object under kpsuper_config in KPAppSetting. Readers get the in-memory map or, with local
 * set, the copy saved in an earlier run.
 */
package com.beltato.supersdk.api;

import android.content.Context;

import com.beltato.supersdk.utils.KPAppSetting;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 超级包额外参数 (309: "1002005" login switch, "1002006" pay switch, "1002007"...), kept in memory
 * and saved in KPAppSetting.
 */
public final class KPSuperConfig {

	private static final String CONFIG_KEY = "kpsuper_config";
	private static KPSuperConfig instance;

	private HashMap<String, String> configMap;

	public static KPSuperConfig getKPSuperConfig() {
		if (instance == null) {
			instance = new KPSuperConfig();
		}
		return instance;
	}

	/**
	 * @param local when none came from the server in this run, read the saved copy
	 */
	public final Map<String, String> getConfigMap(Context context, boolean local) {
		// The saved copy is read only while no map is held, so a map from setConfigMap always
		// wins; if nothing is saved or parsing fails, null is returned.
		if (configMap == null && local && KPAppSetting.getInstance(context).contains(CONFIG_KEY)) {
			try {
				JSONObject json = new JSONObject(KPAppSetting.getInstance(context).loadKey(CONFIG_KEY));
				HashMap<String, String> map = new HashMap<String, String>();
				Iterator<String> it = json.keys();
				while (it.hasNext()) {
					String key = it.next();
					map.put(key, json.getString(key));
				}
				configMap = map;
			} catch (Exception e) {
			}
		}
		return configMap;
	}

	public final void setConfigMap(Context context, HashMap<String, String> map) {
		configMap = map;
		KPAppSetting.getInstance(context).saveKey(CONFIG_KEY, new JSONObject(map).toString());
	}
}
