package com.zalrezo.pay.http.callback;

import android.content.Context;

import com.zalrezo.pay.model.response.PayRecardResult;

/**
 * The reply of the order history (key 324), read as PayRecardResults for the caller's onSuccess.
 */
public abstract class OrderHistoryCallback extends ApiCallback<PayRecardResult[]> {

    public OrderHistoryCallback(Context context) {
        // Read as an array, so the reply data has to be a JSON list of records.
        super("orderHistory", context, PayRecardResult[].class);
    }
}
