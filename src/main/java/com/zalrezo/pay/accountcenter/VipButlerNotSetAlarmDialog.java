package com.zalrezo.pay.accountcenter;

import android.content.Context;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.PrivilegeSetResult;

/**
 * VIP 管家未设置闹钟: the phone is bound but no morning call is set; the action opens the time picker.
 */
public final class VipButlerNotSetAlarmDialog extends VipTipsDialog {

    private PrivilegeSetResult privilegeSetResult;

    public VipButlerNotSetAlarmDialog(Context context) {
        super(context, "kp_vip_butler_title", "kp_vip_butler_not_set_tips", "kp_vip_butler_set");
    }

    /**
     * Must be called after onCreate (DialogManager shows first), because it writes to its views.
     */
    public void bindData(PrivilegeSetResult result) {
        this.privilegeSetResult = result;
        // Shows the bound mobile. Must run after onCreate, since valueView is set there.
        valueView.setText(result.getPrivilegeInfo().getMobile());
    }

    @Override
    void onAction() {
        // Passes on the stored result. Without a prior bindData it is null.
        DialogManager.getInstance().showTimePickupDialog(mContext, privilegeSetResult);
        dismiss();
    }
}
