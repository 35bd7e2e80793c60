package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.UserUtil;

/**
 * 账号安全-验证用户密码: takes the current password before binding a phone (purpose 1), binding an
 * email (2) or changing the password (5). The server checks it with the request of the next step.
 */
public final class CheckPasswordDialog extends SafeFormDialog {
    /** The password typed last; the bind and change-password requests send it. */
    static String password = "";

    public CheckPasswordDialog(Context context) {
        super(context);
    }

    @Override
    void initForm() {
        titleText.setText(string("kp_centre_check_pwd_title"));
        tipText.setText(string("kp_centre_check_pwd_tip"));
        showInput(firstInput, "kp_centre_pwd_hint");
        firstInput.setInputType(PASSWORD);
    }

    @Override
    void onConfirm() {
        // An empty password stops here with a toast and is not kept.
        if (TextUtils.isEmpty(text(firstInput))) {
            toast("kp_centre_pwd_empty");
            return;
        }
        // Stored in the static field for the next step's request; it stays there after this dialog
        // closes.
        password = text(firstInput);
        int purpose = UserUtil.getSafeFlowInfo().getPurpose();
        // Purpose 1 leads to phone binding and 2 to the mail check. Any other purpose, 5 included,
        // leads to the password change.
        if (purpose == 1) {
            DialogManager.getInstance().showPhoneNumBindingAlterDialog(mContext);
        } else if (purpose == 2) {
            DialogManager.getInstance().showSendEmaillCheckDialog(mContext);
        } else {
            DialogManager.getInstance().showModifyPasswordDialog(mContext);
        }
        // Dismissed only after the next screen has been requested.
        dismiss();
    }
}
