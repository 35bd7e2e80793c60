package com.zalrezo.pay.http.callback;

import android.content.Context;

/**
 * The reply of the anti-addiction gift info (key 347): it is only logged.
 */
public class AntiAddictionGiftInfoCallback extends ApiCallback<String> {

    public AntiAddictionGiftInfoCallback(Context context) {
        // Nothing is overridden, so the reply is only logged.
        super("antiGiftInfo", context, String.class);
    }
}
