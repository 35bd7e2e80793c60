/*
 * Configures web views to run JavaScript. initWebView installs a new KeyBoardWebViewClient built
 * from the activity and attaches the one WebChromeClient owned by the shared instance. That chrome
 * client only passes alerts, confirms and prompts through to the default handling.
 */
package com.zalrezo.pay.util;

import android.app.Activity;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalrezo.pay.widget.KeyBoardWebViewClient;

public class WebViewUtil {
    /**
     * Created when the class loads, so getInstance hands out this one shared instance and its
     * single chrome client.
     */
    private static WebViewUtil webViewUtil = new WebViewUtil();
    /**
     * Every override defers to WebChromeClient, so JavaScript dialogs behave as they do by
     * default.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

    };

    private WebViewUtil() {
    }

    public static WebViewUtil getInstance() {
        return webViewUtil == null ? new WebViewUtil() : webViewUtil;
    }

    public void initWebView(Activity context, WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        // A new web view client is made for each call, while every web view set up here shares the
        // same chrome client.
        webView.setWebViewClient(new KeyBoardWebViewClient(context));
        webView.setWebChromeClient(webChromeClient);
    }
}
