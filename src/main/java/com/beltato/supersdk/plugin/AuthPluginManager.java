/*
 * Runs authentication on every auth-type plugin that ComponentFactory creates, through one lazily
 * created instance. init must be called before runAuth, because until then the list is null and
 * runAuth does nothing.
 */
package com.beltato.supersdk.plugin;

import android.content.Context;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.manager.ComponentFactory;
import com.beltato.supersdk.pluginface.PluginIAuth;

import java.util.List;

/**
 * 鉴权管理器
 */
public final class AuthPluginManager {

	/**
	 * 唯一实例
	 */
	private static AuthPluginManager instance;

	/**
	 * 插件列表
	 */
	private List<PluginIAuth> plugins;

	public static AuthPluginManager getInstance() {
		if (instance == null) {
			instance = new AuthPluginManager();
		}
		return instance;
	}

	public final void runAuth(Context context) {
		if (plugins != null) {
			for (PluginIAuth plugin : plugins) {
				try {
					// The second argument is always null here, and any exception is silently
					// discarded so that later plugins still get their turn.
					plugin.auth(context,null);
				} catch (Exception e) {
				}
			}
		}
	}

	public final void init() {
		plugins = ComponentFactory.getInstance().createPlugins(
				KPSuperConstants.TYPE_PLUGIN_AUTH);

	}
	
	public interface ExitListener {
		public void onExit();
	}
}
