package com.zalrezo.pay.http.callback;

import android.content.Context;

/**
 * The reply of the anti-addiction gift claim (key 346): its decoded data goes to the caller's onSuccess.
 */
public abstract class AntiAddictionGiftCallback extends ApiCallback<String> {

    public AntiAddictionGiftCallback(Context context) {
        // This class is abstract, so callers must supply onSuccess, which gets the decoded text.
        super("bindAntiGift", context, String.class);
    }
}
