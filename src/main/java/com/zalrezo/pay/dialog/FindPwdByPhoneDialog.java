package com.zalrezo.pay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 通过手机号找回密码: the same as by account, with the phone number the account logs in with.
 */
@SuppressLint("ValidFragment")
public class FindPwdByPhoneDialog extends FindPwdByNameDialog {

    public FindPwdByPhoneDialog(Context context) {
        // Uses layout kp_find_phone and accountType 1, switching phone checks and the switch
        // target.
        super(context, "kp_find_phone", 1);
    }
}
