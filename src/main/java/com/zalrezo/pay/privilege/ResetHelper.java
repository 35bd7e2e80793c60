/*
 * Sends the user name, the address and the value last given to setExtra as the Pwd field, so
 * setExtra must be called before request for a password to go out.
 */
package com.zalrezo.pay.privilege;

import android.content.Context;

import com.zalrezo.pay.base.BaseTask;

/**
 * Resets an account's password (PayFlowManager.startReset), key 6.
 */
public final class ResetHelper extends BaseTask {
    private String extra;

    public ResetHelper(Context context) {
        super(context);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void request(String username, String address) {
        send("6", "UserName", username, "Address", address, "Pwd", extra);
    }
}
