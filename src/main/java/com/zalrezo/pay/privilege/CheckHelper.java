package com.zalrezo.pay.privilege;

import android.content.Context;

import com.google.gson.JsonElement;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.manager.DialogManager;

/**
 * Checks whether the phone is bound (PayFlowManager.startRefresh), key 41; the account centre
 * then shows its account info afresh.
 */
public final class CheckHelper extends BaseTask {

    public CheckHelper(Context context) {
        super(context);
    }

    public void request() {
        send("41");
    }

    @Override
    protected void onData(JsonElement data) {
        DialogManager.getInstance().refreshAccountCenterDialogKPCoin();
    }
}
