package com.zalrezo.pay.http.callback;

import android.content.Context;

/**
 * The reply of the extend info (key 334): it is only logged.
 */
public class ExtendInfoCallback extends ApiCallback<String> {

    public ExtendInfoCallback(Context context) {
        // Not abstract and overrides nothing, so the reply goes no further than ApiCallback's own
        // handling.
        super("extendInfo", context, String.class);
    }
}
