/*
 * Sends key 43 with the mobile number and reports the outcome to the register-by-phone screen: 1
 * when data comes back and 0 on failure.
 */
package com.zalrezo.pay.privilege;

import android.content.Context;

import com.google.gson.JsonElement;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.manager.DialogManager;

/**
 * Asks for a check code to a phone (PayFlowManager.startGetCode), key 43.
 */
public final class FeedbackHelper extends BaseTask {
    public FeedbackHelper(Context context) {
        super(context);
    }

    public void request(String mobile) {
        send("43", "Mobile", mobile);
    }

    @Override
    protected void onData(JsonElement data) {
        DialogManager.getInstance().refreshRegisterByTelStatus(1);
    }

    @Override
    public void onfailure(Object result) {
        // super runs first, so the base failure handling happens before the screen is told 0.
        super.onfailure(result);
        DialogManager.getInstance().refreshRegisterByTelStatus(0);
    }
}
