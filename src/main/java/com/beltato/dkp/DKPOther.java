/*
 * Implements the channel's IOther by forwarding exit, release, age lookup and onCreate to the
 * DKPSDK singleton, while the game id comes from KPSuperSDK rather than from the channel. User id
 * and session id come back null, and the other lifecycle, intent, key and permission hooks do
 * nothing, so ChannelSdkManager's calls to them have no effect for this channel.
 */
package com.beltato.dkp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPGetAddictInfoListener;
import com.beltato.supersdk.face.IOther;

/**
 * The platform channel's exit, age, release and lifecycle (plug-in type "6"), through DKPSDK.
 */
public class DKPOther implements IOther {
    @Override
    public void exitGame(Activity context, KPExitCallBack callBack) {
        // The callback goes to DKPSDK unchanged; this class never calls exitSuccess itself.
        DKPSDK.getInstance().exit(context, callBack);
    }

    @Override
    public void release() {
        DKPSDK.getInstance().release();
    }

    @Override
    public String getGameId() {
        return KPSuperSDK.getKPGameId();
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
        // Only the listener reaches DKPSDK; the context argument is dropped.
        DKPSDK.getInstance().getAddictInfo(listener);
    }

    @Override
    public void onCreate(Activity context) {
        DKPSDK.getInstance().onCreate(context);
    }

    @Override
    public void onStart(Activity context) {
    }

    @Override
    public void onResume(Activity context) {
    }

    @Override
    public void onPause(Activity context) {
    }

    @Override
    public void onStop(Activity context) {
    }

    @Override
    public void onRestart(Activity context) {
    }

    @Override
    public void onDestroy(Activity context) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves the key event unconsumed, so ChannelSdkManager.onKeyDown also
        // reports false for this channel.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
