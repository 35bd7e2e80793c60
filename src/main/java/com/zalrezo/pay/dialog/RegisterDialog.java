package com.zalrezo.pay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.RegexUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 快速注册: a password and the captcha code the server gives (tap it for another), sent as a
 * register request; the server makes the account.
 */
@SuppressLint("ValidFragment")
public class RegisterDialog extends FormDialog {

    public RegisterDialog(Context context) {
        this(context, "kp_reg_quick");
    }

    /**
     * Subclasses pass their own layout. The button ids are shared by every layout.
     */
    protected RegisterDialog(Context context, String layoutName) {
        super(context, layoutName, "kp_reg_bt", "kp_reg_code_tv", "kp_reg_other_bt", "kp_reg_tel_bt",
                "kp_reg_back_bt");
    }

    @Override
    protected void bindViews() {
        // A captcha code is asked for each time the views are bound. The answer arrives through
        // refreshRegisterState.
        AccountViewHolder.requestAccountInfo(mContext);
    }

    /**
     * State 3 brings the captcha code in msg; any other state means no code came, and msg (when
     * given) says why.
     */
    public void refreshRegisterState(int state, String msg) {
        if (state == 3) {
            setText("kp_reg_code_tv", msg);
        } else {
            // With no code, the box shows the refresh text, so a tap on it asks again.
            setText("kp_reg_code_tv", ReflectResource.getInstance(mContext).getString("kp_reg_code_refresh"));
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showToast(msg, mContext);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (clicked(v, "kp_reg_bt")) {
            register();
        } else if (clicked(v, "kp_reg_code_tv")) {
            AccountViewHolder.requestAccountInfo(mContext);
        } else if (clicked(v, "kp_reg_other_bt")) {
            // "Other" switches between the two forms. A screen without an account field is the
            // quick form, so it goes to by-name, and the by-name form goes back to quick.
            if (view("kp_reg_account_et") == null) {
                DialogManager.getInstance().showRegisterByNameDialog(mContext);
            } else {
                DialogManager.getInstance().showRegisterDialog(mContext);
            }
        } else if (clicked(v, "kp_reg_tel_bt")) {
            DialogManager.getInstance().showRegisterByTelDialog(mContext, true);
        } else if (clicked(v, "kp_reg_back_bt")) {
            DialogManager.getInstance().showLoginAllWayDialog(mContext);
        }
    }

    /** The account (on the by-name screen) and the password must pass their rules, and a code must be typed. */
    private void register() {
        // The quick form sends an empty account, and the server makes one.
        String account = view("kp_reg_account_et") == null ? "" : input("kp_reg_account_et");
        if (view("kp_reg_account_et") != null && !RegexUtil.matchesAccount(mContext, account)) {
            return;
        }
        if (!RegexUtil.matchesPwd(mContext, input("kp_reg_pwd_et"))) {
            return;
        }
        String code = required("kp_reg_code_et", "kp_reg_code_empty");
        if (code == null) {
            return;
        }
        // The phone is empty here; the phone form sends it instead.
        AccountViewHolder.submitVerifyCode(mContext, account, "", input("kp_reg_pwd_et"), code);
    }
}
