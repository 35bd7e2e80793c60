package com.zalrezo.pay.http.callback;

import android.content.Context;

import com.zalrezo.pay.model.response.VouchersResult;

/**
 * The reply of a voucher code check (key 331), read as the VouchersResult for the caller's onSuccess.
 */
public abstract class VoucherCheckCallback extends ApiCallback<VouchersResult> {

    public VoucherCheckCallback(Context context) {
        // The caller's onSuccess gets the VouchersResult for the checked code.
        super("voucherCheck", context, VouchersResult.class);
    }
}
