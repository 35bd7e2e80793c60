package com.zalrezo.pay.widget;

import android.app.Activity;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the WebView and lets the soft keyboard resize the page's window, so a page's
 * input fields stay visible while typing.
 */
public class KeyBoardWebViewClient extends WebViewClient {

    private Activity activity;

    public KeyBoardWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every link itself.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Set again after each finished page; with a null activity it is skipped.
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
