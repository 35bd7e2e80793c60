/*
 * Reads the reply into a UserMsgResultWrapper and hands it to one of two hooks for subclasses:
 * onUserMsgResult when the wrapper and its list are present, and onGetFailed otherwise, including
 * when ApiCallback calls onGetFail.
 */
package com.zalrezo.pay.http.callback;

import android.content.Context;

import com.zalrezo.pay.model.response.UserMsgResultWrapper;

/**
 * The reply of the user's list (key 325), read as a UserMsgResultWrapper.
 */
public abstract class VoucherListCallback extends ApiCallback<UserMsgResultWrapper> {

    public VoucherListCallback(Context context) {
        super("voucherList", context, UserMsgResultWrapper.class);
    }

    @Override
    public void onSuccess(UserMsgResultWrapper wrapper) {
        // A null wrapper or a null list both count as a failure, so onUserMsgResult can loop over
        // getRdata without a null check, as UserMsgCallback does.
        if (wrapper == null || wrapper.getRdata() == null) {
            onGetFailed();
        } else {
            onUserMsgResult(wrapper);
        }
    }

    @Override
    public void onGetFail() {
        onGetFailed();
    }

    public abstract void onUserMsgResult(UserMsgResultWrapper wrapper);

    public abstract void onGetFailed();
}
