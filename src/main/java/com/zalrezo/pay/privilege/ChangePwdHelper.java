package com.zalrezo.pay.privilege;

import android.content.Context;

import com.zalrezo.pay.base.BaseTask;

/**
 * Changes an account's password (PayFlowManager.startChangePwd), key 33.
 */
public final class ChangePwdHelper extends BaseTask {
    private String extra;

    public ChangePwdHelper(Context context) {
        super(context);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void request(String username, String count, String newpwd) {
        send("33", "UserName", username, "Count", count, "NewPwd", newpwd, "Address", extra);
    }
}
