package com.zalrezo.pay.http.callback;

import android.content.Context;

/**
 * The reply of the user status (key 338): its decoded data goes to the caller's onSuccess.
 */
public abstract class UserStatusCallback extends ApiCallback<String> {

    public UserStatusCallback(Context context) {
        // The data stays a String, so the caller's onSuccess parses it.
        super("userStatus", context, String.class);
    }
}
