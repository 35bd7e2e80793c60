/*
 * Sends the user name and address with the setFlag value, 0 until set, as the Learner field, then
 * reports the outcome to dialogs through DialogManager.
 */
package com.zalrezo.pay.privilege;

import android.content.Context;

import com.google.gson.JsonElement;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.manager.DialogManager;

/**
 * Sets an account's mail address (PayFlowManager.startSetting), key 20.
 */
public final class SettingHelper extends BaseTask {
    private int flag;

    public SettingHelper(Context context) {
        super(context);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void request(String username, String address) {
        send("20", "UserName", username, "Address", address, "Learner", String.valueOf(flag));
    }

    @Override
    protected void onData(JsonElement data) {
        // Success passes 1 to both the email-binding dialog and the home email dialog.
        DialogManager.getInstance().updataEmailBindingDialog(1);
        DialogManager.getInstance().updateBindHomeEmailDialog(1);
    }

    @Override
    public void onfailure(Object result) {
        // On failure only the email-binding dialog is told, with 0, after the base handling has
        // run.
        super.onfailure(result);
        DialogManager.getInstance().updataEmailBindingDialog(0);
    }
}
