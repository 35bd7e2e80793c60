// Stand-in for the aggregator SDK (com.gzyouai.fengniao.sdk.framework), which cannot be had.
// No channel is built in yet: init succeeds (code 11), login fails, there is no exit dialog, exit
// goes ahead at once, and the lifecycle calls have no channel to hand on to.
package com.gzyouai.fengniao.sdk.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

public class PoolSdkHelper {

    public static void init(Activity activity, PoolSDKCallBackListener listener) {
        listener.poolSdkCallBack(11, "init success");
    }

    public static void setLogoutCallback(PoolLogoutListener listener) {
        // No channel can sign out.
    }

    public static void login(String customField, PoolLoginListener listener) {
        listener.onLoginFailed("no login channel is built in");
    }

    public static boolean hasExitDialog() {
        return false;
    }

    public static void showExitDialog(PoolExitDialogListener listener) {
        // No channel has an exit dialog.
    }

    public static void exitGame(PoolExitListener listener) {
        listener.onExitGame();
    }

    public static void onStart() {
    }

    public static void onStop() {
    }

    public static void onDestroy() {
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void onRestart() {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public static void onConfigurationChanged(Configuration newConfig) {
    }

    public static void onSaveInstanceState(Bundle outState) {
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
    }

    public static void onWindowAttributesChanged(WindowManager.LayoutParams params) {
    }
}
