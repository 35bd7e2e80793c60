package com.zalrezo.pay.privilege;

import android.content.Context;

import com.zalrezo.pay.base.BaseTask;

/**
 * Submits an account's check code (PayFlowManager.startSubmit), key 44.
 */
public final class SubmitHelper extends BaseTask {
    public SubmitHelper(Context context) {
        super(context);
    }

    public void request(String username, String numbers, String address) {
        send("44", "UserName", username, "Numbers", numbers, "Address", address);
    }
}
