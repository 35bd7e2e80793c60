package com.zalrezo.pay.privilege;

import android.content.Context;

import com.google.gson.JsonElement;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.manager.DialogManager;

/**
 * Submits an account's check code (PayFlowManager.startSubmit), key 44.
 */
public final class SubmitHelper extends BaseTask {
    private String username;
    private String numbers;
    private String address;

    public SubmitHelper(Context context) {
        super(context);
    }

    public void request(String username, String numbers, String address) {
        // The values are kept for the password screen opened on success. That screen takes them in
        // the order numbers, username, address, unlike the request.
        this.username = username;
        this.numbers = numbers;
        this.address = address;
        send("44", "UserName", username, "Numbers", numbers, "Address", address);
    }

    /** A right code goes on to setting the new password. */
    @Override
    protected void onData(JsonElement data) {
        DialogManager.getInstance().showChangePasswdDialog(mContext, numbers, username, address);
    }
}
