package com.zalrezo.pay.http.callback;

import android.content.Context;
import android.content.Intent;

import com.zalrezo.pay.model.response.UserMsgResult;
import com.zalrezo.pay.model.response.UserMsgResultWrapper;
import com.zalrezo.pay.util.UserUtil;

/**
 * The user's messages: by default their unread count (status 0) becomes the logged-in user's
 * message count and the badges hear of it.
 */
public class UserMsgCallback extends VoucherListCallback {

    public UserMsgCallback(Context context) {
        super(context);
    }

    @Override
    public void onUserMsgResult(UserMsgResultWrapper wrapper) {
        int unread = 0;
        // getRdata() is never null here, because VoucherListCallback.onSuccess sends a null list
        // to onGetFailed.
        for (UserMsgResult msg : wrapper.getRdata()) {
            // Only status 0 counts as unread; for example statuses 0, 1, 0 give 2.
            if (msg.getMstatus() == 0) {
                unread++;
            }
        }
        // When no user is logged in, nothing is stored, but the badges are still told.
        if (UserUtil.getLoginResult() != null) {
            UserUtil.getLoginResult().setMsgCount(unread);
        }
        // Sent even when the count is 0, so the badges can clear.
        Intent intent = new Intent("com.zalrezo.pay.service.msg");
        intent.putExtra("msg_count_broadcast", unread);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onGetFailed() {
    }
}
