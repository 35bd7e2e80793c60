package com.zalrezo.pay.privilege;

import android.content.Context;

import com.google.gson.JsonElement;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.manager.DialogManager;

/**
 * Sends the account's details to a mail address (PayFlowManager.startAccountLink), key 3.
 */
public final class LinkHelper extends BaseTask {
    private String sentTo;

    public LinkHelper(Context context) {
        super(context);
    }

    public void request(String username, String address, String msg) {
        // sentTo is what the success screen shows: the address, or the user name when the address
        // is null or empty.
        this.sentTo = address == null || address.isEmpty() ? username : address;
        send("3", "UserName", username, "Address", address, "Msg", msg);
    }

    /** The finding screen goes on to saying where the mail went; a resend's screen hears the answer. */
    @Override
    protected void onData(JsonElement data) {
        if (DialogManager.getInstance().findAccountToEmailDialogIsShow()) {
            DialogManager.getInstance().showFindAccountSuccessDialog(mContext, sentTo);
        } else {
            DialogManager.getInstance().refreshFindAccountSuccessDialog(true);
        }
    }

    @Override
    public void onfailure(Object result) {
        super.onfailure(result);
        // Both screens hear the failure, whichever one started the request.
        DialogManager.getInstance().updataFindAccountToEmailDialog(false);
        DialogManager.getInstance().refreshFindAccountSuccessDialog(false);
    }
}
