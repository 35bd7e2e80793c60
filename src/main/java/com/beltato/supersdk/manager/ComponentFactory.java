/*
 * Reads two JSON assets and turns them into objects. The SDK settings file is decoded, parsed into
 * a map and wrapped in an SDKConfigObject, while the plugin file is parsed into PlugnConfig
 * entries that fill a registry of class names. init must run first to fill that registry;
 * createComponent and createPlugins then build classes by type through reflection with their
 * no-argument constructors. Both readers open assets through KPSuperSDKManager's context, so that
 * context has to be set beforehand. Failures are logged and, where a context exists, shown as a
 * toast rather than thrown.
 */
package com.beltato.supersdk.manager;

import android.util.Log;

import com.beltato.supersdk.model.PlugnConfig;
import com.beltato.supersdk.model.SDKConfigObject;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.JSONHelper;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 管理各个组件及插件的加载
 */
public final class ComponentFactory {
    private static ComponentFactory instance;
    /**
     * Maps a type that does not start with "plugin" to one class name; a later config entry with
     * the same type replaces the earlier one.
     */
    private Map<String, String> classNames;
    /**
     * Maps each type starting with "plugin" to every class name listed for it, in config order,
     * duplicates included.
     */
    private Map<String, List<String>> pluginNames;

    private ComponentFactory() {
        classNames = new HashMap<String, String>();
        pluginNames = new HashMap<String, List<String>>();
    }

    public static ComponentFactory getInstance() {
        if (instance == null) {
            instance = new ComponentFactory();
        }
        return instance;
    }

    /**
     * 读取assets里的kaopu_game_config.json文件
     */
    public static SDKConfigObject loadSDKConfig() {
        HashMap<String, Object> sdkConfig = new HashMap<String, Object>();
        // Created before the try, so any failure still returns this object, without configs set,
        // rather than null.
        SDKConfigObject sdkConfigObject = new SDKConfigObject();
        int length;
        byte[] buffer;
        String strJson;
        InputStream is;
        try {
            is = KPSuperSDKManager.getInstance().getContext().getAssets().open("beltato_game_config.json");
            length = is.available();
            buffer = new byte[length];
            is.read(buffer);
            is.close();
            // Unlike the plugin file read in init, this file goes through DesUtil.decode before it
            // is parsed.
            strJson = DesUtil.decode(new String(buffer, "UTF-8"));
            LogUtil.d("", "配置文件读取: " + strJson);
            sdkConfig = JSONHelper.parseObject(strJson, HashMap.class);
            sdkConfigObject.setConfigs(sdkConfig);
            LogUtil.d("", "配置文件读取结果:" + sdkConfigObject.toString());
        } catch (JSONException e) {
            if (KPSuperSDKManager.getInstance().getContext() != null) {
                ToastUtil.showToast("assets/beltato_game_config.json 文件内容格式不正确，请检查后重试", KPSuperSDKManager.getInstance().getContext());
            }
            LogUtil.e("ComponentFactory.getSDKConfigData: beltato_game_config.json 文件内容格式不正确:   " + e.getMessage());
        } catch (IOException e) {
            if (KPSuperSDKManager.getInstance().getContext() != null) {
                ToastUtil.showToast("找不到 assets/beltato_game_config.json,请检查后重试", KPSuperSDKManager.getInstance().getContext());
            }
            LogUtil.e("ComponentFactory.getSDKConfigData: 找不到指定的文件kaopu_game_config.json:   " + e.getMessage());
        } catch (Exception e) {
            if (KPSuperSDKManager.getInstance().getContext() != null) {
                ToastUtil.showToast("assets/beltato_game_config.json 内容格式错误", KPSuperSDKManager.getInstance().getContext());
            }
            LogUtil.e("assets/beltato_game_config.json 内容格式错误:   " + e.getMessage());
        }
        return sdkConfigObject;
    }

    /**
     * Returns null when the type was never registered, the class cannot be found, or it cannot be
     * built with an accessible no-argument constructor, so callers must check for null.
     */
    public final Object createComponent(String type) {
        Object obj = null;
        if (classNames.containsKey(type)) {
            String className = classNames.get(type);

            Class clazz;
            try {
                clazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                LogUtil.e("ComponentFactory.initComponent: 找不到指定的[" + className + "]" + e.getMessage());
                return null;
            }
            try {
                obj = clazz.newInstance();
            } catch (InstantiationException e) {
                LogUtil.e("ComponentFactory.initComponent: " + e.getMessage());
            } catch (IllegalAccessException e) {
                LogUtil.e("ComponentFactory.initComponent: " + e.getMessage());
            }
        }
        return obj;
    }

    /**
     * Returns null, not an empty list, when the type has no entry. Otherwise each listed class is
     * built in config order, and any that fails is logged and skipped, so the list can be shorter
     * than the configured names.
     */
    public final <T> List<T> createPlugins(String type) {
        List<T> list = null;
        if (pluginNames.containsKey(type)) {
            List<String> names = pluginNames.get(type);
            list = new LinkedList<T>();
            for (String pluginName : names) {
                try {
                    // The cast to T is unchecked, so a class of the wrong kind only fails later,
                    // where the caller uses the element.
                    T obj = (T) Class.forName(pluginName).newInstance();
                    list.add(obj);
                } catch (Exception e) {
                    String errmsg = "初始化插件[" + pluginName + "]失败: " + e;
                    Log.e("beltato_error", errmsg);
                    LogUtil.e("ComponentFactory初始化插件[" + pluginName + "]失败: " + e.getMessage());
                }
            }
        }
        return list;
    }

    /**
     * 读取assets里的kaopu_plugin_config.json文件
     */
    public final void init() {
        int length;
        byte[] buffer;
        String strJson;
        InputStream is;
        try {
            is = KPSuperSDKManager.getInstance().getContext().getAssets().open("beltato_plugin_config.json");
            length = is.available();
            buffer = new byte[length];
            is.read(buffer);
            is.close();
            strJson = new String(buffer, "UTF-8");
            ArrayList<PlugnConfig> pluginConfList = JSONHelper.parseCollection(strJson, ArrayList.class, PlugnConfig.class);
            if (!pluginConfList.isEmpty()) {
                for (int j = 0; j < pluginConfList.size(); j++) {
                    PlugnConfig plugnConfig = pluginConfList.get(j);
                    // A null type skips this branch, and "" + null turns it into the key "null" in
                    // classNames; for a non-null type the "" + prefix leaves the string unchanged.
                    if (plugnConfig.getType() != null && plugnConfig.getType().startsWith("plugin")) {
                        // Calling init twice appends each plugin name again, because the existing
                        // list is reused and extended.
                        List<String> names = pluginNames.get(plugnConfig.getType());
                        if (names == null) {
                            names = new LinkedList<String>();
                        }

                        names.add(plugnConfig.getPlugnName());
                        pluginNames.put("" + plugnConfig.getType(), names);
                    } else {
                        classNames.put("" + plugnConfig.getType(), plugnConfig.getPlugnName());
                    }
                }
            }
        } catch (JSONException e) {
            if (KPSuperSDKManager.getInstance().getContext() != null) {
                ToastUtil.showToast("assets/beltato_plugin_config.json 文件内容格式不正确，请检查后重试", KPSuperSDKManager.getInstance().getContext());
            }
            LogUtil.e("ComponentFactory.loadComponentInfo: beltato_plugin_config.json 文件内容格式不正确:   " + e.getMessage());
        } catch (IOException e) {
            if (KPSuperSDKManager.getInstance().getContext() != null) {
                ToastUtil.showToast("找不到 assets/beltato_plugin_config.json,请检查后重试", KPSuperSDKManager.getInstance().getContext());
            }
            LogUtil.e("ComponentFactory.loadComponentInfo: 找不到指定的文件kaopu_plugin_config.json:   " + e.getMessage());
        } catch (Exception e) {
            // Other failures, including a null context before KPSuperSDKManager.init, are only
            // logged, with no toast.
            LogUtil.e("ComponentFactory.loadComponentInfo: " + e.getMessage());
        }
    }
}
