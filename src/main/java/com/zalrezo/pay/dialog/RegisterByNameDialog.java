package com.zalrezo.pay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 普通账号注册: the quick register screen with an account of the user's own choosing.
 */
@SuppressLint("ValidFragment")
public class RegisterByNameDialog extends RegisterDialog {

    public RegisterByNameDialog(Context context) {
        // Only the layout differs. RegisterDialog tells this form apart by whether it has
        // kp_reg_account_et.
        super(context, "kp_reg_name");
    }
}
