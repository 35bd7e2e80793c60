/*
 * Fans the host application's proxy lifecycle callbacks (attach base context, configuration
 * change, create) out to every app-type plugin that ComponentFactory builds. One lazily created
 * instance holds the plugin list. init must run first, because until then the list is null and
 * each callback does nothing. Each plugin call sits in its own try block, so a failing plugin is
 * logged and the rest still run in list order.
 */
package com.beltato.supersdk.plugin;

import android.content.Context;
import android.content.res.Configuration;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.manager.ComponentFactory;
import com.beltato.supersdk.pluginface.PluginIApp;
import com.beltato.supersdk.utils.LogUtil;

import java.util.List;

/**
 * 应用插件管理器
 */
public final class AppPluginManager implements PluginIApp {
	/**唯一实例*/
	private static AppPluginManager instance;

	/**插件列表*/
	private List<PluginIApp> plugins;

	public static AppPluginManager getInstance() {
		if (instance == null) {
			instance = new AppPluginManager();
		}
		return instance;
	}

	/**
	 * Assigns a new list, replacing any earlier one rather than adding to it.
	 */
	public final void init() {
		plugins = ComponentFactory.getInstance().createPlugins(
				KPSuperConstants.TYPE_PLUGIN_APP);
	}

	@Override
	public final void onProxyAttachBaseContext(Context context) {
		if (plugins != null) {
			for (PluginIApp plugin : plugins) {
				try {
					plugin.onProxyAttachBaseContext(context);
				} catch (Exception e) {
					LogUtil.e("执行插件出错:" + e.getMessage());
				}
			}
		}
	}

	@Override
	public final void onProxyConfigurationChanged(Configuration newConfig) {
		if (plugins != null) {
			for (PluginIApp plugin : plugins) {
				try {
					plugin.onProxyConfigurationChanged(newConfig);
				} catch (Exception e) {
					LogUtil.e("执行插件出错:" + e.getMessage());
				}
			}
		}
	}

	@Override
	public final void onProxyCreate() {
		if (plugins != null) {
			for (PluginIApp plugin : plugins) {
				try {
					plugin.onProxyCreate();
				} catch (Exception e) {
					LogUtil.e("执行插件出错:" + e.getMessage());
				}
			}
		}
	}

}
