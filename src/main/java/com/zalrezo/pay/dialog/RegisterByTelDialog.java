package com.zalrezo.pay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.util.RegexUtil;

/**
 * 手机注册: a phone number, the code the server texts to it, and a password, sent as a register
 * request.
 */
@SuppressLint("ValidFragment")
public class RegisterByTelDialog extends FormDialog {

    /**
     * False until set.
     */
    private boolean useTelLogin;

    public RegisterByTelDialog(Context context) {
        super(context, "kp_reg_tel", "kp_reg_getcode_bt", "kp_reg_bt", "kp_reg_other_bt", "kp_reg_back_bt");
    }

    /** Whether the phone number is the account the user logs in with; the screen says so when it is. */
    public void setUseTelLogin(boolean useTelLogin) {
        this.useTelLogin = useTelLogin;
    }

    @Override
    protected void bindViews() {
        // This reads useTelLogin, so setUseTelLogin has to be called before the views are bound.
        view("kp_reg_tel_login_tv").setVisibility(useTelLogin ? View.VISIBLE : View.GONE);
    }

    /** State 1: the code was texted, and the button waits before it sends again; else it is free again. */
    public void handleRegisterState(int state) {
        TextView button = (TextView) view("kp_reg_getcode_bt");
        if (state == 1) {
            countdown(button);
        } else {
            enable(button);
        }
    }

    @Override
    public void onClick(View v) {
        if (clicked(v, "kp_reg_getcode_bt")) {
            // A code is only asked for once the number passes its rule. The button starts counting
            // down at once, before any reply, and handleRegisterState frees it again.
            if (RegexUtil.matchesPhoneNum(mContext, input("kp_reg_phone_et"))) {
                countdown((TextView) v);
                PayFlowManager.getInstance().startGetCode(mContext, input("kp_reg_phone_et"));
            }
        } else if (clicked(v, "kp_reg_bt")) {
            register();
        } else if (clicked(v, "kp_reg_other_bt")) {
            DialogManager.getInstance().showRegisterDialog(mContext);
        } else if (clicked(v, "kp_reg_back_bt")) {
            DialogManager.getInstance().showLoginAllWayDialog(mContext);
        }
    }

    private void register() {
        String phone = input("kp_reg_phone_et");
        if (!RegexUtil.matchesPhoneNum(mContext, phone)) {
            return;
        }
        // required gives null when no code was typed, and then nothing is sent.
        String code = required("kp_reg_code_et", "kp_reg_code_empty");
        if (code != null && RegexUtil.matchesPwd(mContext, input("kp_reg_pwd_et"))) {
            // The account is empty here: the phone number and the password are what register.
            AccountViewHolder.submitVerifyCode(mContext, "", phone, input("kp_reg_pwd_et"), code);
        }
    }
}
