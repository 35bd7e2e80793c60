/*
 * Implements the framework's lifecycle and other hooks, mostly as logging or empty bodies.
 * onCreate must run before exitGame, because it stores the Activity that MISDK hands to the Xiaomi
 * exit call. getGameId returns MIApp.appID as loaded from the config. User and session ids are not
 * provided here.
 */
package com.telmerio.misdksdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;

import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPGetAddictInfoListener;
import com.beltato.supersdk.face.IOther;

/**
 * Description:其他，包括基本声明周期
 */
public class MIOther implements IOther {
    @Override
    public void exitGame(Activity context, KPExitCallBack callBack) {
        MISDK.getInstance().exitGame(context, callBack);
    }

    @Override
    public void release() {

    }

    @Override
    public String getGameId() {
        return MIApp.appID;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public void getAddictionInfo(Context context, KPGetAddictInfoListener listener) {
        // Reports -1 to the listener right away, without asking the Xiaomi SDK.
        listener.onGetAddictInfo(-1);
    }

    @Override
    public void onPause(Activity context) {
        Log.e("===>", "onPause");
    }

    @Override
    public void onResume(Activity context) {
        Log.e("===>", "onResume");

    }

    @Override
    public void onRestart(Activity context) {
        Log.e("===>", "onRestart");

    }

    @Override
    public void onStop(Activity context) {
        Log.e("===>", "onStop");

    }

    @Override
    public void onDestroy(Activity context) {
        Log.e("===>", "onDestroy");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent data) {

    }

    @Override
    public void onStart(Activity context) {
    }

    @Override
    public void onCreate(Activity context) {
    // Stores the activity in the MISDK singleton; exitGame uses this stored activity, not its own
    // argument, for the exit call.
    MISDK.getInstance().onCreate(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning false leaves every key event unhandled by this adapter.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
