package com.prinetro.fire233.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The game view: a WebView running the H5 game page. Calls into the page wait until it has loaded.
 */
public class GameView extends WebView {

    private static final Gson GSON = new Gson();
    /**
     * Scripts requested before the first page finishes. They run in order once it does.
     */
    private final List<String> pending = new ArrayList<String>();
    private boolean pageLoaded;

    @SuppressLint("SetJavaScriptEnabled")
    public GameView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire for every load. Once set, pageLoaded stays true, so
                // later calls run at once.
                pageLoaded = true;
                for (String script : pending) {
                    evaluateJavascript(script, null);
                }
                pending.clear();
            }
        });
    }

    /** Hands a message to the game page's onMessage(id, data). */
    public void postMessage(String id, Object data) {
        callPage("onMessage", id, data);
    }

    /** Calls the page's function of that name, if it has one, with the arguments as JSON. */
    void callPage(String name, Object... args) {
        // The guard turns a missing page function into a no-op. For example, ("onMessage","a",1)
        // becomes window.onMessage && window.onMessage("a",1).
        StringBuilder script = new StringBuilder("window." + name + " && window." + name + "(");
        for (int i = 0; i < args.length; i++) {
            // Each argument is written as a Gson JSON literal. Strings are therefore quoted and
            // escaped.
            script.append(i > 0 ? "," : "").append(GSON.toJson(args[i]));
        }
        script.append(")");
        if (pageLoaded) {
            evaluateJavascript(script.toString(), null);
        } else {
            pending.add(script.toString());
        }
    }
}
