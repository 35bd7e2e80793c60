package com.zalrezo.pay.http.callback;

import android.content.Context;

/**
 * The reply of the pay rebate (key 350): its decoded data goes to the caller's onSuccess.
 */
public abstract class PayVoucherCallback extends ApiCallback<String> {

    public PayVoucherCallback(Context context) {
        // The data stays a String, so the caller's onSuccess parses it.
        super("payVoucher", context, String.class);
    }
}
