package com.zalrezo.pay.privilege;

import android.content.Context;

import com.google.gson.JsonElement;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.manager.DialogManager;

/**
 * Sends the account's details to a mail address (PayFlowManager.startAccountLink), key 3.
 */
public final class LinkHelper extends BaseTask {
    public LinkHelper(Context context) {
        super(context);
    }

    private String address;

    public void request(String username, String address, String msg) {
        this.address = address;
        send("3", "UserName", username, "Address", address, "Msg", msg);
    }

    /** Sent: the next screen says where to. */
    @Override
    protected void onData(JsonElement data) {
        DialogManager.getInstance().showFindAccountSuccessDialog(mContext, address);
    }

    @Override
    public void onfailure(Object result) {
        super.onfailure(result);
        DialogManager.getInstance().updataFindAccountToEmailDialog(false);
        DialogManager.getInstance().refreshFindAccountSuccessDialog(false);
    }
}
