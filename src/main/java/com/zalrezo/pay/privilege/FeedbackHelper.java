package com.zalrezo.pay.privilege;

import android.content.Context;

import com.zalrezo.pay.base.BaseTask;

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
}
