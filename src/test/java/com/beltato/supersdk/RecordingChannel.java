/*
 * Implements the SDK's app, auth, other and float-view interfaces. Its methods do nothing, return
 * a fixed value, or append a fixed tag to a shared list. A test can register it by class name and
 * then check which calls the SDK made and in what order. Auth reports success at once, on the
 * calling thread.
 */
package com.beltato.supersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPGetAddictInfoListener;
import com.beltato.supersdk.face.IApp;
import com.beltato.supersdk.face.IAuth;
import com.beltato.supersdk.face.IFloatView;
import com.beltato.supersdk.face.IOther;

import java.util.ArrayList;
import java.util.List;

/** A channel plug-in for the tests: records what the SDK hands it; its auth succeeds. */
public class RecordingChannel implements IApp, IAuth, IOther, IFloatView {
    /**
     * Static because the SDK creates the instance from the registered class name and the test
     * holds no reference to it; it lives across tests, so tests clear it in setUp.
     */
    public static final List<String> calls = new ArrayList<String>();

    public void onProxyAttachBaseContext(Context base) { calls.add("attach"); }
    public void onProxyConfigurationChanged(Configuration newConfig) { calls.add("configuration"); }
    public void onProxyCreate() { calls.add("create"); }
    /**
     * Calls back before returning, so whatever the SDK does on success runs inside this call.
     */
    public void auth(Context context, KPAuthCallBack callBack) { calls.add("auth"); callBack.onAuthSuccess(); }
    public void exitGame(Activity context, KPExitCallBack callBack) { calls.add("exit"); }
    public void release() { }
    /**
     * Fixed game id "7"; the user and session ids are null.
     */
    public String getGameId() { return "7"; }
    public String getUserId() { return null; }
    public String getSessionId() { return null; }
    public void getAddictionInfo(Context context, KPGetAddictInfoListener listener) { }
    public void onCreate(Activity context) { calls.add("onCreate"); }
    public void onStart(Activity context) { }
    public void onResume(Activity context) { calls.add("onResume"); }
    public void onPause(Activity context) { }
    public void onStop(Activity context) { }
    public void onRestart(Activity context) { }
    public void onDestroy(Activity context) { }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    public void onNewIntent(Intent data) { }
    public void onConfigurationChanged(Configuration newConfig) { }
    /**
     * Returning true tells the caller the key was handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) { calls.add("onKeyDown"); return true; }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
    public void showFloatView(Context context) { calls.add("showFloatView"); }
    public void closeFloatView(Context context) { }
}
