package com.zalrezo.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.zalrezo.pay.model.JSObject;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.util.WebViewUtil;

/**
 * 充值中心: the platform's pay page (address-table key ONLINE_PAY_URL_KEY) for topping up the
 * platform coins given as "kp_coin_data" for the logged-in user, whose openid and token go in the
 * query as the "beltato" bridge gives them to the page.
 */
public class PayCenterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing kp_coin_data sends amount 0. getLoginResult must be non-null here, or this
        // throws.
        openPayPage(this, "amount=" + getIntent().getIntExtra("kp_coin_data", 0) + "&openid="
                + UserUtil.getLoginResult().getOpenid() + "&token=" + UserUtil.getLoginResult().getAccesstoken());
    }

    /** Shows the pay page with this query as the activity's content. */
    static WebView openPayPage(Activity activity, String query) {
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        WebViewUtil.getInstance().initWebView(activity, webView);
        // The bridge is added before loadUrl so the page's scripts find "beltato" from the first
        // load.
        webView.addJavascriptInterface(new JSObject(activity), "beltato");
        // The query is appended after a "?", so the table's address must carry no query of its
        // own.
        webView.loadUrl(NetAddressUriSetting.getInstance(activity).loadKey(NetAddressUriSetting.ONLINE_PAY_URL_KEY)
                + "?" + query);
        return webView;
    }
}
