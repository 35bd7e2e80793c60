package com.zalrezo.pay.http.callback;

import android.content.Context;

/**
 * The reply of the product info (key 352): its decoded data goes to the caller's onSuccess.
 */
public abstract class ProductInfoCallback extends ApiCallback<String> {

    public ProductInfoCallback(Context context) {
        // The data stays a String, so the caller's onSuccess parses it.
        super("productInfo", context, String.class);
    }
}
