package com.zalrezo.pay.http.callback;

import android.content.Context;

/**
 * The reply of the unread message types (key 332): its decoded data goes to the caller's onSuccess.
 */
public abstract class TypeInfoCallback extends ApiCallback<String> {

    public TypeInfoCallback(Context context) {
        super("typeInfo", context, String.class);
    }
}
