package com.prinetro.fire233.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * Base of the game's activity: it owns the game view, appView, in which the H5 game page runs, and
 * joins it to the page's bridge GameSDKAndroid. The view goes on screen when the game opens.
 */
public class GameBaseActivity extends Activity {

    /**
     * Created in onCreate. loadGame and showGame need onCreate to have run first.
     */
    protected GameView appView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No content is set here: subclasses still request window features after this.
        appView = new GameView(this);
        // Attached before any page loads, so the page sees window.GameSDKAndroid from its very
        // first load.
        GameSDKAndroid.attach(this, appView);
    }

    /** Loads the game page into the game view; the page's files resolve against baseUrl. */
    public void loadGame(String baseUrl, String page) {
        appView.loadDataWithBaseURL(baseUrl, page, "text/html", "utf-8", null);
    }

    /** Puts the game view over the loading screen. */
    public void showGame() {
        // Adds the view over the existing content. A View can have only one parent, so this is
        // reached once, through openGame's guard.
        addContentView(appView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Called when the game page asks to close the app. */
    public void onCloseApp() {
    }
}
