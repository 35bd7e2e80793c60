package com.zalrezo.pay.privilege;

import android.content.Context;

import com.google.gson.JsonElement;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.manager.DialogManager;

/**
 * Binds a phone to the account with its check code (PayFlowManager.startBind), key 31.
 */
public final class BindHelper extends BaseTask {
    /**
     * This value is sent as Address. Call setExtra before request, or the field is still null when
     * send runs.
     */
    private String extra;

    public BindHelper(Context context) {
        super(context);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void request(String phone, String code) {
        // The request carries the check code, so ask for the code first.
        send("31", "Phone", phone, "Code", code, "Address", extra);
    }

    /** Bound: back on the binding home, which says so. */
    @Override
    protected void onData(JsonElement data) {
        // The phone dialog closes before the home dialog opens. The home dialog is told 1, the
        // bound state.
        DialogManager.getInstance().closeBindingTelDialog();
        DialogManager.getInstance().showBindingHomeDialog(mContext).refreshTelState(1);
    }
}
