package com.zalrezo.pay.privilege;

import android.content.Context;

import com.google.gson.JsonElement;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.manager.DialogManager;

/**
 * Submits an account's check code (PayFlowManager.startSubmit), key 44.
 */
public final class SubmitHelper extends BaseTask {
    public SubmitHelper(Context context) {
        super(context);
    }

    private String username;
    private String numbers;

    public void request(String username, String numbers, String address) {
        this.username = username;
        this.numbers = numbers;
        send("44", "UserName", username, "Numbers", numbers, "Address", address);
    }

    /** The code is right: the account gets its new password on the next screen. */
    @Override
    protected void onData(JsonElement data) {
        DialogManager.getInstance().showChangePasswdDialog(mContext, numbers, username, "");
    }
}
