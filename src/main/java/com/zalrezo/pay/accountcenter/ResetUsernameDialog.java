/*
 * Lets an account logged in by phone set an account name and password: the bind button validates
 * both inputs and hands them, with the login's phone, to PayFlowManager.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.view.View;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.util.RegexUtil;
import com.zalrezo.pay.util.UserUtil;

/**
 * 设置账户: an account logged in by phone gets an account name and a password of its own.
 */
public final class ResetUsernameDialog extends BindFormDialog {

    public ResetUsernameDialog(Context context) {
        super(context, "kp_bind_username", "kp_bind_bt", "kp_bind_close_bt");
    }

    @Override
    public void onClick(View v) {
        if (v == view("kp_bind_bt")) {
            String username = input("kp_bind_username_et");
            String pwd = input("kp_bind_pwd_et");
            if (RegexUtil.matchesAccount(mContext, username) && RegexUtil.matchesPwd(mContext, pwd)) {
                LoginResult login = UserUtil.getLoginResult();
                // With no login result the phone is sent as an empty string.
                PayFlowManager.getInstance().startReset(mContext, username, login == null ? "" : login.getTele(), pwd);
            }
        } else {
            // Any click other than the bind button, such as the close button, closes through
            // DialogManager.
            DialogManager.getInstance().closeResetUsernameDialog();
        }
    }
}
