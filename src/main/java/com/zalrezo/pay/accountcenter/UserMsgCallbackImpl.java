package com.zalrezo.pay.accountcenter;

import android.content.Context;

import com.zalrezo.pay.model.response.UserMsgResultWrapper;

/**
 * Shows voucher-list messages in the dialog's list and sets its load state from the result.
 */
final class UserMsgCallbackImpl extends com.zalrezo.pay.http.callback.UserMsgCallback {
    private AccountCenterDialog accountCenter;

    UserMsgCallbackImpl(AccountCenterDialog accountCenter, Context context) {
        super(context);
        this.accountCenter = accountCenter;
    }

    @Override
    public final void onUserMsgResult(UserMsgResultWrapper wrapper) {
        // Assumes non-null rdata. A null list would fail at the isEmpty check.
        accountCenter.userMsgs = wrapper.getRdata();
        if (accountCenter.userMsgAdapter == null) {
            accountCenter.userMsgAdapter = new com.zalrezo.pay.account.MsgAdapter(accountCenter.mContext,
                    accountCenter.userMsgs);
            accountCenter.msgListView.setAdapter(accountCenter.userMsgAdapter);
        } else {
            // The adapter is set again because the game-message adapter may have replaced it in
            // the shared list.
            accountCenter.msgListView.setAdapter(accountCenter.userMsgAdapter);
            accountCenter.userMsgAdapter.updateData(accountCenter.userMsgs);
        }
        if (accountCenter.userMsgs.isEmpty()) {
            accountCenter.onLoadEmpty();
        } else {
            accountCenter.onLoadSuccess();
        }
    }

    @Override
    public final void onGetFailed() {
        accountCenter.onLoadFailed();
    }
}
