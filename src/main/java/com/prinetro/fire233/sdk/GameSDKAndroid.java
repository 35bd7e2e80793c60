package com.prinetro.fire233.sdk;

import android.webkit.JavascriptInterface;

import com.prinetro.fire233.sdk.plugin.core.GamePluginResult;

/**
 * The game page's bridge, seen by the page as window.GameSDKAndroid, and the way plugin results
 * reach the page.
 */
public class GameSDKAndroid {

    /**
     * Static, so onPostResult goes to the most recently attached view. Results sent before any
     * attach are dropped.
     */
    private static GameView gameView;
    private final GameBaseActivity activity;

    private GameSDKAndroid(GameBaseActivity activity) {
        this.activity = activity;
    }

    static void attach(GameBaseActivity activity, GameView view) {
        gameView = view;
        view.addJavascriptInterface(new GameSDKAndroid(activity), "GameSDKAndroid");
    }

    /** The page asks to close the app. */
    @JavascriptInterface
    public void closeApp() {
        // JavascriptInterface methods run on a WebView background thread, so the callback is moved
        // onto the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onCloseApp();
            }
        });
    }

    /** Delivers a plugin result to the page's callback of that name. */
    public static void onPostResult(String callbackName, GamePluginResult result) {
        if (gameView != null) {
            gameView.callPage(callbackName, result);
        }
    }
}
