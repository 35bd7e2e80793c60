/*
 * exitGame and getAddictionInfo take a callback object and return nothing, while the three id
 * getters return strings directly. The seven lifecycle methods from onCreate to onDestroy take the
 * Activity. The other forwarded callbacks take only their own Android arguments, and onKeyDown
 * returns a boolean as Activity.onKeyDown does.
 */
package com.beltato.supersdk.face;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPGetAddictInfoListener;

/** A channel's exit, ids, age and Activity lifecycle (plug-in type "6"). */
public interface IOther {
    void exitGame(Activity context, KPExitCallBack callBack);

    void release();

    String getGameId();

    String getUserId();

    String getSessionId();

    void getAddictionInfo(Context context, KPGetAddictInfoListener listener);

    void onCreate(Activity context);

    void onStart(Activity context);

    void onResume(Activity context);

    void onPause(Activity context);

    void onStop(Activity context);

    void onRestart(Activity context);

    void onDestroy(Activity context);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent data);

    void onConfigurationChanged(Configuration newConfig);

    boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * Takes the same arguments as Activity.onRequestPermissionsResult.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
