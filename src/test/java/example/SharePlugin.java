/*
 * A share plug-in for the "plugin_other" slot. getPluginType reports KP_PLUGIN_SHARE, and doTask
 * adds each parameter map it receives to the static shared list. The lifecycle hooks do nothing
 * and onKeyDown returns false. The listener is never called, so whoever shares gets no reply.
 */
package example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.callback.KPPluginTaskListener;
import com.beltato.supersdk.pluginface.PluginIOther;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The game's share plug-in (type "plugin_other", task KP_PLUGIN_SHARE): keeps what it is asked to share. */
public class SharePlugin implements PluginIOther {
    /**
     * The plug-in is registered by class name and the test holds no instance of it, so it reads
     * results through this static list.
     */
    public static final List<Map<String, Object>> shared = new ArrayList<Map<String, Object>>();

    public KPSuperConstants.KPPluginType getPluginType() { return KPSuperConstants.KPPluginType.KP_PLUGIN_SHARE; }
    /**
     * The map is kept as passed and the listener is left uncalled.
     */
    public void doTask(Context context, Map<String, Object> param, KPPluginTaskListener listener) { shared.add(param); }
    public void onCreate(Activity activity) { }
    public void onStart(Activity activity) { }
    public void onResume(Activity activity) { }
    public void onPause(Activity activity) { }
    public void onStop(Activity activity) { }
    public void onRestart(Activity activity) { }
    public void onDestroy(Activity activity) { }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    public void onNewIntent(Intent intent) { }
    public void onConfigurationChanged(Configuration newConfig) { }
    /**
     * Returning false leaves the key event unconsumed by this plug-in.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) { return false; }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
    public void release() { }
}
