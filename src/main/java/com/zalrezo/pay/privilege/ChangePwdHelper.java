/*
 * Sends key 33 with the user name, a count, the new password and the stored address. It keeps
 * username and newpwd so that the success handler can reopen login with them filled in.
 */
package com.zalrezo.pay.privilege;

import android.content.Context;

import com.google.gson.JsonElement;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.manager.DialogManager;

/**
 * Changes an account's password (PayFlowManager.startChangePwd), key 33.
 */
public final class ChangePwdHelper extends BaseTask {
    /**
     * Sent as Address on each request, so setExtra must run before request, or the field goes as
     * null.
     */
    private String extra;
    private String username;
    private String newpwd;

    public ChangePwdHelper(Context context) {
        super(context);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void request(String username, String count, String newpwd) {
        // Saved before send because onData runs later, on the reply, and reads them from the
        // fields, not from the arguments.
        this.username = username;
        this.newpwd = newpwd;
        send("33", "UserName", username, "Count", count, "NewPwd", newpwd, "Address", extra);
    }

    /** With the password changed, the login screen comes back filled in. */
    @Override
    protected void onData(JsonElement data) {
        // The change dialog is closed before the login dialog opens.
        DialogManager.getInstance().closeChangePasswdDialog();
        DialogManager.getInstance().showLoginAllWayDialog(mContext, username, newpwd);
    }
}
