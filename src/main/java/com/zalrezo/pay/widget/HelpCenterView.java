package com.zalrezo.pay.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrezo.pay.util.NetAddressUriSetting;

/**
 * The help tab of the account centre: the platform's FAQ page, at the address-table key
 * SDK_HELP_URL_KEY.
 */
public class HelpCenterView extends WebView {

    public HelpCenterView(Context context) {
        this(context, null);
    }

    public HelpCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes the view load followed links itself instead of handing them
        // to a browser.
        setWebViewClient(new WebViewClient());
    }

    /** Loads the FAQ page again. */
    public void refershView() {
        // Read on every call, so a changed address takes effect on the next refresh; an empty or
        // missing value keeps the current page.
        String url = NetAddressUriSetting.getInstance(getContext()).loadKey(NetAddressUriSetting.SDK_HELP_URL_KEY);
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }
}
