/*
 * Lets the user set a new password. The caller sets the account, code and sign before the screen
 * is shown, and bindViews puts the account on screen. The next button checks the password with
 * RegexUtil, then checks that both fields match, and only then passes all four values to
 * PayFlowManager.startChangePwd. The back button closes this screen and opens the login screen.
 */
package com.zalrezo.pay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.util.RegexUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 找回密码 -> 设置新密码: the verified account gets a new password, typed twice, sent with the
 * verification code and the server's sign.
 */
@SuppressLint("ValidFragment")
public class ChangePasswdDialog extends FormDialog {

    /**
     * The fields default to empty strings, so a setter that was never called gives "" rather than
     * null to both bindViews and startChangePwd.
     */
    private String account = "";
    private String code = "";
    private String sign = "";

    public ChangePasswdDialog(Context context) {
        super(context, "kp_find_change_pwd", "kp_find_next_bt", "kp_find_back_bt");
    }

    /**
     * Call this before the view is created: FormDialog's onCreateView reads it once through
     * bindViews, and this setter does not rebind the view.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    protected void bindViews() {
        setText("kp_find_target_tv", account);
    }

    @Override
    public void onClick(View v) {
        if (clicked(v, "kp_find_next_bt")) {
            String pwd = input("kp_find_pwd_et");
            // When the check fails, nothing more is shown from here.
            if (!RegexUtil.matchesPwd(mContext, pwd)) {
                return;
            }
            // input trims both fields, so "abc " and "abc" count as the same password.
            if (!pwd.equals(input("kp_find_pwd_again_et"))) {
                ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("kp_find_pwd_differ"), mContext);
                return;
            }
            PayFlowManager.getInstance().startChangePwd(mContext, account, code, pwd, sign);
        } else if (clicked(v, "kp_find_back_bt")) {
            DialogManager.getInstance().closeChangePasswdDialog();
            DialogManager.getInstance().showLoginAllWayDialog(mContext);
        }
    }
}
