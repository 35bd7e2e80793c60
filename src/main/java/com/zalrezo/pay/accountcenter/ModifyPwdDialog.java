/*
 * Resets the password of a bound phone or email using a code already checked for it, with the
 * account and code passed in by the caller.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;

import com.zalrezo.pay.util.NetAddressUriSetting;

/**
 * 修改账号密码: sets a new password with the code that proved the bound phone or email (an email
 * holds an @).
 */
public final class ModifyPwdDialog extends SafeFormDialog {
    private final String account;
    private final String code;

    public ModifyPwdDialog(Context context, String account, String code) {
        super(context);
        this.account = account;
        this.code = code;
    }

    @Override
    void initForm() {
        titleText.setText(string("kp_centre_modify_pwd_title"));
        tipText.setText(account);
        showPasswordInputs();
    }

    @Override
    void onConfirm() {
        String password = text(firstInput);
        if (!checkNewPassword(password, text(secondInput))) {
            return;
        }
        if (account.contains("@")) {
            UCRequest.send(mContext, NetAddressUriSetting.UC_EMAIL_CHANGE_PASSWD_BY_CODE_KEY, finishListener(),
                    "Email", account, "Code", code, "NewPwd", password);
        } else {
            UCRequest.send(mContext, NetAddressUriSetting.CHANGE_PASSWD_BY_TEL_URL_KEY, finishListener(),
                    "Phone", account, "Code", code, "NewPwd", password);
        }
    }
}
