package com.zalrezo.pay.http.callback;

import android.content.Context;

/**
 * The reply of an advert click report (key 337): it is only logged.
 */
public class AdConfigCallback extends ApiCallback<String> {

    public AdConfigCallback(Context context) {
        // "adConfig" only names the log lines; the reply's data is decoded as text.
        super("adConfig", context, String.class);
    }
}
