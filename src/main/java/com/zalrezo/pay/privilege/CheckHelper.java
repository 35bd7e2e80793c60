package com.zalrezo.pay.privilege;

import android.content.Context;

import com.google.gson.JsonElement;
import com.zalrezo.pay.accountcenter.BindingHomeDialog;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCAccountBindingStatusResult;

/**
 * Checks whether the phone is bound (PayFlowManager.startRefresh), key 41; the account centre
 * then shows its account info afresh, and the binding home shows what is bound.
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
        // The coin refresh is started before parsing, so it runs even if the status values are 0.
        DialogManager.getInstance().refreshAccountCenterDialogKPCoin();
        UCAccountBindingStatusResult status = fromJson(data, UCAccountBindingStatusResult.class);
        // The binding home is shown even when it was not open.
        BindingHomeDialog home = DialogManager.getInstance().showBindingHomeDialog(mContext);
        // The values go straight through, and an absent key arrives as 0.
        home.refreshTelState(status.getValidTel());
        home.refreshEmailState(status.getValidEmail());
    }
}
