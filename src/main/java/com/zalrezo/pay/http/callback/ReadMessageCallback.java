package com.zalrezo.pay.http.callback;

import android.content.Context;

/**
 * The reply of marking a message read (key 326): its decoded data goes to the caller's onSuccess.
 */
public abstract class ReadMessageCallback extends ApiCallback<String> {

    public ReadMessageCallback(Context context) {
        // The data stays a String, so the caller's onSuccess parses it.
        super("readMessage", context, String.class);
    }
}
