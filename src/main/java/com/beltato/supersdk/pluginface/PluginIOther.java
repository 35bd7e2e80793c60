/*
 * The lifecycle forwarding matches IOther's, with the Activity parameter named activity. Beyond
 * that, a plug-in reports its task through getPluginType and runs it through doTask, which takes a
 * free-form parameter map and a listener and returns nothing.
 */
package com.beltato.supersdk.pluginface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.callback.KPPluginTaskListener;

import java.util.Map;

/** An extra plug-in's Activity lifecycle and tasks (type "plugin_other"). */
public interface PluginIOther {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void release();

    /** The task this plug-in does. */
    KPSuperConstants.KPPluginType getPluginType();

    /**
     * The map's values are typed Object, so the type each key expects is up to the plug-in.
     */
    void doTask(Context context, Map<String, Object> param, KPPluginTaskListener listener);
}
