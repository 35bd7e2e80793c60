package com.zalrezo.pay.accountcenter;

import android.content.Context;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.SafeFlowInfo;
import com.zalrezo.pay.util.UserUtil;

/**
 * 验证/绑定完成: says what the safety flow of the current purpose has done. Closing it opens the
 * account-safety screen again, which reloads the binding state.
 */
public final class CheckEmaillFinishDialog extends SafeFormDialog {

    public CheckEmaillFinishDialog(Context context) {
        super(context);
    }

    @Override
    void initForm() {
        titleText.setText(string("kp_centre_finish_title"));
        okButton.setText(string("kp_centre_finish"));
    }

    /** Shows the result of the purpose: 1 or 3 the bound phone, 2 or 4 the mail sent, 5 the password. */
    public void loadData() {
        SafeFlowInfo info = UserUtil.getSafeFlowInfo();
        int purpose = info.getPurpose();
        // Purposes 1 and 3 show the bound phone, and 2 and 4 the email. Every other purpose, 5
        // included, gets the password message.
        if (purpose == 1 || purpose == 3) {
            tipText.setText(string("kp_centre_finish_phone") + info.getBindPhoneNum());
        } else if (purpose == 2 || purpose == 4) {
            tipText.setText(string("kp_centre_finish_email") + info.getBindEmaillName());
        } else {
            tipText.setText(string("kp_centre_finish_pwd"));
        }
    }

    @Override
    void onConfirm() {
        // Closes itself before the account-safety screen is shown.
        dismiss();
        DialogManager.getInstance().showAccountSafeDialog(mContext);
    }
}
