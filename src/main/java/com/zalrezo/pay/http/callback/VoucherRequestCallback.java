package com.zalrezo.pay.http.callback;

import android.content.Context;

/**
 * The reply of a voucher page (key 329): the caller's onGetSuccess reads the body itself; a
 * request that failed goes to onGetFail.
 */
public abstract class VoucherRequestCallback extends ApiCallback<String> {

    public VoucherRequestCallback(Context context, String tag) {
        super(tag, context, String.class);
    }

    @Override
    public void onHttpResult(int status, String httpMsg) {
        // Only HTTP 200 counts as a success, and the raw body is passed on as it is.
        if (status == 200) {
            onGetSuccess(httpMsg);
        } else {
            onGetFail();
        }
    }

    public abstract void onGetSuccess(String data);
}
