/*
 * Offers a call back from VIP customer service. The bound mobile from the privilege result is
 * shown on create. The action checks the bind flag: an unbound phone opens the bind tips, and a
 * bound one starts the privilege's bind task with IsOpen set to 1. The dialog closes either way.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.model.response.PrivilegeSetResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP 专属客服: the exclusive service calls the bound phone back; the action books the call through
 * the privilege's bind task, or asks to bind a phone first.
 */
public final class VipCustomServiceDialog extends VipTipsDialog {

    /**
     * Given in the constructor, because onCreate and onAction both read it.
     */
    private final PrivilegeSetResult privilegeSetResult;

    public VipCustomServiceDialog(Context context, PrivilegeSetResult result) {
        super(context, "kp_vip_service_title", "kp_vip_service_tips", "kp_vip_service_call");
        this.privilegeSetResult = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, since valueView exists only once the base class has built the
        // layout.
        valueView.setText(privilegeSetResult.getPrivilegeInfo().getMobile());
    }

    @Override
    void onAction() {
        PrivilegeSetResult.PrivilegeInfo info = privilegeSetResult.getPrivilegeInfo();
        // A null flag or any value other than 1 counts as no bound phone.
        if (info.getBindMobile() == null || info.getBindMobile().intValue() != 1) {
            DialogManager.getInstance().showNotBindTipsDialog(mContext);
        } else {
            try {
                JSONObject params = new JSONObject();
                params.put("IsOpen", 1);
                // The privilege ID is turned into a string by concatenation with an empty string.
                PayFlowManager.getInstance().startBindTask(mContext, info.getID() + "", params.toString());
            } catch (JSONException e) {
            }
        }
        // Closes after either branch, including when building the JSON fails.
        dismiss();
    }
}
