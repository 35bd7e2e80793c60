package com.zalrezo.pay.http.callback;

import android.content.Context;

import com.zalrezo.pay.model.response.VouchersResult;

/**
 * The reply of the best voucher for an order price (key 330), read as a VouchersResult for the caller's onSuccess.
 */
public abstract class OrderPriceVoucherCallback extends ApiCallback<VouchersResult> {

    public OrderPriceVoucherCallback(Context context) {
        // The caller's onSuccess gets the VouchersResult as read from the reply.
        super("orderPriceVoucher", context, VouchersResult.class);
    }
}
