/*
 * Collects a new phone number and the code sent to it, validates both locally, then binds the
 * phone on the server; on success it records the number in the safe-flow info and moves to the
 * finish screen.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.text.InputType;
import android.view.View;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.RegexUtil;
import com.zalrezo.pay.util.UserUtil;
import com.google.gson.JsonElement;

/**
 * 绑定的手机号: binds a new phone with the code sent to it, for a first binding (purpose 1, with
 * the checked password) or a change of the bound phone (3).
 */
public final class PhoneNumBindingAlterDialog extends SafeFormDialog {

    public PhoneNumBindingAlterDialog(Context context) {
        super(context);
    }

    @Override
    void initForm() {
        titleText.setText(string("kp_centre_bind_phone_title"));
        tipText.setText(string("kp_centre_bind_phone_tip"));
        showInput(firstInput, "kp_centre_phone_hint");
        firstInput.setInputType(InputType.TYPE_CLASS_PHONE);
        showInput(secondInput, "kp_centre_code_hint");
        codeButton.setVisibility(View.VISIBLE);
    }

    @Override
    void onSendCode() {
        // The code goes out only for a number RegexUtil accepts.
        if (!RegexUtil.matchesPhoneNum(mContext, text(firstInput))) {
            return;
        }
        PayFlowManager.getInstance().startGetCode(mContext, text(firstInput));
    }

    @Override
    void onConfirm() {
        final String phone = text(firstInput);
        String code = text(secondInput);
        if (!RegexUtil.matchesPhoneNum(mContext, phone) || !checkCode(code)) {
            return;
        }
        // Only purpose 1 sends the password saved by CheckPasswordDialog; any other purpose, such
        // as 3, sends an empty string.
        String password = UserUtil.getSafeFlowInfo().getPurpose() == 1 ? CheckPasswordDialog.password : "";
        UCRequest.send(mContext, NetAddressUriSetting.BINGD_TEL_URL_KEY, new UCRequest.Listener() {
            @Override
            public void onSucceed(JsonElement data) {
                // The new binding is stored in the shared safe-flow info before the finish screen
                // opens, so later steps read the new phone number.
                UserUtil.getSafeFlowInfo().setBindPhone(true);
                UserUtil.getSafeFlowInfo().setBindPhoneNum(phone);
                DialogManager.getInstance().showCheckEmaillFinishDialog(mContext);
                dismiss();
            }
        }, "Phone", phone, "Code", code, "Password", password);
    }
}
