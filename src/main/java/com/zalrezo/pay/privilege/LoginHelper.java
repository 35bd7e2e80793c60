package com.zalrezo.pay.privilege;

import android.content.Context;

import com.zalrezo.pay.base.BaseTask;

/**
 * Unbinds a phone, or logs in by hand, with its check code (PayFlowManager.startUnbind), key 30.
 */
public final class LoginHelper extends BaseTask {
    public LoginHelper(Context context) {
        super(context);
    }

    public void request(String phone, String code) {
        // Phone and code go out as given; BaseTask alone handles the reply.
        send("30", "Phone", phone, "Code", code);
    }
}
