package com.zalrezo.pay.privilege;

import android.content.Context;

import com.zalrezo.pay.base.BaseTask;

/**
 * Sends the account's details to a mail address (PayFlowManager.startAccountLink), key 3.
 */
public final class LinkHelper extends BaseTask {
    public LinkHelper(Context context) {
        super(context);
    }

    public void request(String username, String address, String msg) {
        send("3", "UserName", username, "Address", address, "Msg", msg);
    }
}
