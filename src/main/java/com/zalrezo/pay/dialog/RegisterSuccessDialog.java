/*
 * Shows a newly registered account name and its password as text in a layout built by FormDialog,
 * and closes itself through DialogManager when clicked.
 */
package com.zalrezo.pay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.base.BaseNothingDialog;
import com.zalrezo.pay.manager.DialogManager;

/**
 * 注册成功: the new account and its password, to note down before playing.
 */
public class RegisterSuccessDialog extends BaseNothingDialog implements View.OnClickListener {

    private final String userName;
    private final String passWord;

    public RegisterSuccessDialog(Context context, String userName, String passWord) {
        super(context);
        this.userName = userName;
        this.passWord = passWord;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog passes itself as the click listener together with the success button's id, so
        // taps on that button reach onClick below.
        View contentView = FormDialog.setContent(this, "kp_reg_success", this, "kp_reg_success_bt");
        ((TextView) FormDialog.view(contentView, "kp_reg_success_account_tv")).setText(userName);
        ((TextView) FormDialog.view(contentView, "kp_reg_success_pwd_tv")).setText(passWord);
    }

    @Override
    public void onClick(View v) {
        // Closes on any click that reaches it, without checking which view sent it.
        DialogManager.getInstance().closeRegisterSuccessDialog();
    }
}
