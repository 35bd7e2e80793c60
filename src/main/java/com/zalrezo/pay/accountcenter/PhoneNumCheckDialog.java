/*
 * Verifies the already bound phone: the code is sent to the number stored in the safe-flow info,
 * and once the server accepts the typed code the flow moves on according to the stored purpose.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.view.View;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.UserUtil;
import com.google.gson.JsonElement;

/**
 * 账号安全-验证手机号: sends a code to the bound phone and checks it, then goes on to change the
 * phone (purpose 3) or, for a password change (5), to the new password.
 */
public final class PhoneNumCheckDialog extends SafeFormDialog {

    public PhoneNumCheckDialog(Context context) {
        super(context);
    }

    @Override
    void initForm() {
        titleText.setText(string("kp_centre_check_phone_title"));
        tipText.setText(string("kp_centre_check_phone_tip") + UserUtil.getSafeFlowInfo().getBindPhoneNum());
        showInput(firstInput, "kp_centre_code_hint");
        codeButton.setVisibility(View.VISIBLE);
    }

    @Override
    void onSendCode() {
        // No number is typed here; the code always goes to the bound number.
        PayFlowManager.getInstance().startGetCode(mContext, UserUtil.getSafeFlowInfo().getBindPhoneNum());
    }

    @Override
    void onConfirm() {
        final String phone = UserUtil.getSafeFlowInfo().getBindPhoneNum();
        final String code = text(firstInput);
        if (!checkCode(code)) {
            return;
        }
        // The bound number and code go as UserName and Numbers; only success is handled here.
        UCRequest.send(mContext, NetAddressUriSetting.VALID_TEL_CODE_URL_KEY, new UCRequest.Listener() {
            @Override
            public void onSucceed(JsonElement data) {
                // Purpose 5 passes the checked phone and code to ModifyPwdDialog; any other
                // purpose opens the new-phone binding form.
                if (UserUtil.getSafeFlowInfo().getPurpose() == 5) {
                    DialogManager.getInstance().showModifyPwdDialog(mContext, phone, code);
                } else {
                    DialogManager.getInstance().showPhoneNumBindingAlterDialog(mContext);
                }
                dismiss();
            }
        }, "UserName", phone, "Numbers", code);
    }
}
