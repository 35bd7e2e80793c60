// Stand-in for the aggregator SDK (com.gzyouai.fengniao.sdk.framework), which cannot be had.
// It carries one channel, the project's own game SDK: every call goes to KPSuperSDK, which signs in
// and exits through the channel its plug-in config names.
package com.gzyouai.fengniao.sdk.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.model.UserInfo;

import java.util.HashMap;

public class PoolSdkHelper {
    private static Activity activity;
    private static boolean attached;

    /** Starts the game SDK once with the application, then authorises: code 11 on success, 12 not. */
    public static void init(Activity game, final PoolSDKCallBackListener listener) {
        activity = game;
        if (!attached) {
            attached = true;
            KPSuperSDK.onProxyAttachBaseContext(game.getApplicationContext());
            KPSuperSDK.onProxyCreate();
        }
        KPSuperSDK.onCreate(game);
        KPSuperSDK.auth(game, new HashMap<String, String>(), new KPAuthCallBack() {
            public void onAuthSuccess() {
                listener.poolSdkCallBack(11, "init success");
            }

            public void onAuthFailed() {
                listener.poolSdkCallBack(12, "init failed");
            }
        });
    }

    public static void setLogoutCallback(final PoolLogoutListener listener) {
        KPSuperSDK.registerLogoutCallBack(new KPLogoutCallBack() {
            public void onLogout(boolean isSwitch) {
                listener.onLogoutSuccess();
            }
        });
    }

    public static void login(String customField, final PoolLoginListener listener) {
        KPSuperSDK.login(activity, new KPLoginCallBack() {
            public void onLoginSuccess(UserInfo user) {
                listener.onLoginSuccess(new PoolLoginInfo(KPSuperSDK.getDeepChannel(),
                        String.valueOf(System.currentTimeMillis() / 1000), user.getSign(), user.getOpenid()));
            }

            public void onLoginFailed() {
                listener.onLoginFailed("login failed");
            }

            public void onLoginCanceled() {
                listener.onLoginFailed("login canceled");
            }
        }, customField);
    }

    /** The platform channel asks the player with its own exit confirm. */
    public static boolean hasExitDialog() {
        return true;
    }

    public static void showExitDialog(final PoolExitDialogListener listener) {
        KPSuperSDK.exitGame(activity, new KPExitCallBack() {
            public void exitSuccess() {
                listener.onDialogResult(1, "exit");
            }
        });
    }

    public static void exitGame(final PoolExitListener listener) {
        KPSuperSDK.exitGame(activity, new KPExitCallBack() {
            public void exitSuccess() {
                listener.onExitGame();
            }
        });
    }

    public static void onStart() {
        KPSuperSDK.onStart(activity);
    }

    public static void onStop() {
        KPSuperSDK.onStop(activity);
    }

    public static void onDestroy() {
        KPSuperSDK.onDestroy(activity);
    }

    public static void onPause() {
        KPSuperSDK.onPause(activity);
    }

    public static void onResume() {
        KPSuperSDK.onResume(activity);
    }

    public static void onRestart() {
        KPSuperSDK.onRestart(activity);
    }

    public static void onNewIntent(Intent intent) {
        KPSuperSDK.onNewIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        KPSuperSDK.onActivityResult(requestCode, resultCode, intent);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        KPSuperSDK.onConfigurationChanged(newConfig);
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
