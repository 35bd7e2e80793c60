package com.zalrezo.pay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 找回密码 -> 验证邮箱: the phone check with the bound email.
 */
@SuppressLint("ValidFragment")
public class CheckEmailDialog extends CheckTelDialog {

    public CheckEmailDialog(Context context) {
        super(context, "kp_find_email", CODE_BY_EMAIL);
    }

    /** 1: the code was sent; any other answer frees the button again. */
    public void refreshState(int funType) {
        // Any funType other than 1, including errors, frees the send button.
        refreshState(funType == 1);
    }
}
