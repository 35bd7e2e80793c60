/*
 * Relays Activity lifecycle events, permission and activity results, key presses, new intents and
 * configuration changes to every other-type plugin from ComponentFactory. It also routes typed
 * tasks to the plugins that match them. One lazily created instance keeps the plugin list, which
 * init fills. Before init runs, or if the factory returns null, every method returns without
 * calling anything. Each method walks the list in order and wraps each call in its own try block
 * that drops exceptions silently, so a failing plugin neither stops the others nor reaches the
 * caller.
 */
package com.beltato.supersdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.callback.KPPluginTaskListener;
import com.beltato.supersdk.manager.ComponentFactory;
import com.beltato.supersdk.pluginface.PluginIOther;

import java.util.List;
import java.util.Map;

/**
 * 其他插件管理器
 */
public final class OtherPluginManager {
	/** 唯一实例 */
	private static OtherPluginManager instance;

	/** 插件列表 */
	private List<PluginIOther> plugins;

	public static OtherPluginManager getInstance() {
		if (instance == null) {
			instance = new OtherPluginManager();
		}
		return instance;
	}

	/**
	 * Must run before any forwarding call, and calling it again replaces the whole list.
	 */
	public final void init() {
		plugins = ComponentFactory.getInstance().createPlugins(KPSuperConstants.TYPE_PLUGIN_OTHER);
	}

	/**
	 * 转发{@link Activity#onRequestPermissionsResult(int, String[], int[])}
	 * 
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	public final void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// The request code and both arrays are passed unchanged to each plugin in list order.
		if (plugins != null) {
			for (PluginIOther plugin : plugins) {
				try {
					plugin.onRequestPermissionsResult(requestCode, permissions,
							grantResults);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 转发{@link Activity#onKeyDown(int, KeyEvent)}
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public final boolean onKeyDown(int keyCode, KeyEvent event) {

		// Every plugin receives the key event, whatever the earlier plugins did with it.
		if (plugins != null) {
			for (PluginIOther plugin : plugins) {
				try {
					plugin.onKeyDown(keyCode, event);
				} catch (Exception e) {
				}
			}
		}

		// Always false whatever the plugins did, so callers cannot use this result to tell that a
		// plugin consumed the key.
		return false;
	}

	/**
	 * 转发{@link Activity#onActivityResult(int, int, Intent)}
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (plugins != null) {
			for (PluginIOther plugin : plugins) {
				try {
					plugin.onActivityResult(requestCode, resultCode, data);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 转发{@link Activity#onNewIntent(Intent)}
	 * 
	 * @param intent
	 */
	public final void onNewIntent(Intent intent) {
		if (plugins != null) {
			for (PluginIOther plugin : plugins) {
				try {
					plugin.onNewIntent(intent);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 转发{@link Activity#onConfigurationChanged(Configuration)}
	 * 
	 * @param newConfig
	 */
	public final void onConfigurationChanged(Configuration newConfig) {
		if (plugins != null) {
			for (PluginIOther plugin : plugins) {
				try {
					plugin.onConfigurationChanged(newConfig);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 转发{@link Activity#onDestroy()}
	 * 
	 * @param activity
	 *            宿主activity
	 */
	public final void onDestroy(Activity activity) {
		// Each plugin receives the activity being destroyed, and the plugin list stays in place
		// afterwards.
		if (plugins != null) {
			for (PluginIOther plugin : plugins) {
				try {
					plugin.onDestroy(activity);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 转发{@link Activity#onStop()}
	 * 
	 * @param activity
	 *            宿主activity
	 */
	public final void onStop(Activity activity) {
		if (plugins != null) {
			for (PluginIOther plugin : plugins) {
				try {
					plugin.onStop(activity);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 转发{@link Activity#onStart()}
	 * 
	 * @param activity
	 *            宿主activity
	 */
	public final void onStart(Activity activity) {
		if (plugins != null) {
			for (PluginIOther plugin : plugins) {
				try {
					plugin.onStart(activity);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 转发{@link Activity#onResume()}
	 * 
	 * @param activity
	 *            宿主activity
	 */
	public final void onResume(Activity activity) {
		if (plugins != null) {
			for (PluginIOther plugin : plugins) {
				try {
					plugin.onResume(activity);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 转发{@link Activity#onRestart()}
	 * 
	 * @param activity
	 *            宿主activity
	 */
	public final void onRestart(Activity activity) {
		if (plugins != null) {
			for (PluginIOther plugin : plugins) {
				try {
					plugin.onRestart(activity);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 转发{@link Activity#onPause()}
	 * 
	 * @param activity
	 *            宿主activity
	 */
	public final void onPause(Activity activity) {
		if (plugins != null) {
			for (PluginIOther plugin : plugins) {
				try {
					plugin.onPause(activity);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 转发{@link Activity#onCreate(Bundle)}
	 * 
	 * @param activity
	 *            宿主activity
	 */
	public final void onCreate(Activity activity) {
		if (plugins != null) {
			for (PluginIOther plugin : plugins) {
				try {
					plugin.onCreate(activity);
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * Lets each plugin release its resources. The list itself is kept, so forwarding calls made
	 * after release still reach the same plugins.
	 */
	public final void release(){
		if (plugins != null) {
			for (PluginIOther plugin : plugins) {
				try {
					plugin.release();
				} catch (Exception e) {
				}
			}
		}
	}
	/**
	 * 转发活动控制请求给类型相同的插件
	 * 
	 * @param taskType
	 * @param context
	 * @param param
	 * @param taskListener
	 */
	public final void dispatchTask(KPSuperConstants.KPPluginType taskType, Context context,
			Map<String, Object> param, KPPluginTaskListener taskListener) {

		if (plugins != null) {
			for (PluginIOther plugin : plugins) {
				try {
					// With a null type no plugin can match, so every plugin is skipped and the
					// listener is never called from here.
					if (taskType == null) {
						continue;
					}
					// The match calls equals on the requested type, so a plugin whose
					// getPluginType returns null is skipped without throwing. A task reaches every
					// plugin reporting that same type, possibly several, and each receives the
					// same context, param map and listener.
					if (taskType.equals(plugin.getPluginType())) {
						plugin.doTask(context, param, taskListener);
					}
				} catch (Exception e) {
				}
			}
		}
	}
}
