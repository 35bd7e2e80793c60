/*
 * Gives a WebView page script read access to app and login details: getGameInfo packs the app id,
 * the login openid and access token, and the app and SDK versions into one JSON string, read
 * afresh from PayConstants and UserUtil on each call.
 */
package com.zalrezo.pay.model;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.util.UserUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JSObject {

    private Context context;

    public JSObject(Context context) {
        this.context = context;
    }

    /**
     * Returns app and login info as JSON for the page script.
     */
    @JavascriptInterface
    public String getGameInfo() {
        String res;
        try {
            JSONObject json = new JSONObject();
            json.put("appid", PayConstants.APPID);
            json.put("openid", UserUtil.getLoginResult().getOpenid());
            json.put("accesstoken", UserUtil.getLoginResult().getAccesstoken());
            json.put("appverson", PayConstants.APP_VERSION);
            json.put("sdkverson", PayConstants.JAR_VERSION);
            res = json.toString();
        } catch (JSONException e) {
            // On a JSONException the exception's text is returned in place of JSON, so the page
            // script has to handle a reply that does not parse.
            res = e.toString();
        }

        return res;
    }
}
