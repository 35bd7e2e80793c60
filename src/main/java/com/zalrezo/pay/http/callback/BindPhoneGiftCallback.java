package com.zalrezo.pay.http.callback;

import android.content.Context;

/**
 * The reply of the first phone binding gift claim (key 345): its decoded data goes to the caller's onSuccess.
 */
public abstract class BindPhoneGiftCallback extends ApiCallback<String> {

    public BindPhoneGiftCallback(Context context) {
        // The data stays a String, so the caller's onSuccess parses it.
        super("bindPhoneGift", context, String.class);
    }
}
