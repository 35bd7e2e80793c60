package com.zalrezo.pay.http.callback;

import android.content.Context;

/**
 * The reply of an order creation (key 322): the order data goes to the caller's onSuccess.
 */
public abstract class CreateOrderCallback extends ApiCallback<String> {

    public CreateOrderCallback(Context context) {
        // The order data stays a String, so the caller's onSuccess reads it.
        super("createOrder", context, String.class);
    }
}
