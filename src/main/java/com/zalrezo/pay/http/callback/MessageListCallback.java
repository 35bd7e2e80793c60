package com.zalrezo.pay.http.callback;

import android.content.Context;

import com.zalrezo.pay.model.response.UserMsgResultWrapper;

/**
 * The reply of the message list (key 328), read as a UserMsgResultWrapper for the caller's onSuccess.
 */
public abstract class MessageListCallback extends ApiCallback<UserMsgResultWrapper> {

    public MessageListCallback(Context context) {
        // The same wrapper type as the voucher list, read here for the caller's onSuccess.
        super("messageList", context, UserMsgResultWrapper.class);
    }
}
