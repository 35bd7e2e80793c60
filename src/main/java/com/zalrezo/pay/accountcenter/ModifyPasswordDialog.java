package com.zalrezo.pay.accountcenter;

import android.content.Context;

import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.UserUtil;

/**
 * 修改登陆密码: sets a new password in place of the checked current one, for an account with no
 * bound phone or email.
 */
public final class ModifyPasswordDialog extends SafeFormDialog {

    public ModifyPasswordDialog(Context context) {
        super(context);
    }

    @Override
    void initForm() {
        titleText.setText(string("kp_centre_modify_pwd_title"));
        showPasswordInputs();
    }

    /** Shows the account whose password changes. */
    public void loadData() {
        tipText.setText(account());
    }

    /**
     * The phone for a phone login, otherwise the UC username; needs a login result.
     */
    private static String account() {
        return UserUtil.getLoginResult().isTelLogin() ? UserUtil.getLoginResult().getTele()
                : UserUtil.getLoginResult().getUcusername();
    }

    @Override
    void onConfirm() {
        String password = text(firstInput);
        // Both inputs are checked before anything is sent.
        if (!checkNewPassword(password, text(secondInput))) {
            return;
        }
        // "Count" carries the current password kept by CheckPasswordDialog.
        UCRequest.send(mContext, NetAddressUriSetting.CHANGE_PASSWD_URL_KEY, finishListener(),
                "UserName", account(), "Count", CheckPasswordDialog.password, "NewPwd", password);
    }
}
