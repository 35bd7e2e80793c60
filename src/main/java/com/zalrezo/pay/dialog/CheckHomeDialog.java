/*
 * Shows the recovery ways open to an account. bindViews reads the binding status and shows the
 * phone and email buttons only for bindings marked valid. The type and status are passed on
 * unchanged to the verify screen the user picks. The back button closes this screen and returns to
 * the login screen.
 */
package com.zalrezo.pay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.UCAccountBindingStatusResult;

/**
 * 找回密码 -> 验证方式: the phone and email bound to the account, each a way to verify it, and the
 * other ways when neither is bound.
 */
@SuppressLint("ValidFragment")
public class CheckHomeDialog extends FormDialog {

    private int type;
    private UCAccountBindingStatusResult bindingStatus;

    public CheckHomeDialog(Context context) {
        super(context, "kp_find_home", "kp_find_by_tel_bt", "kp_find_by_email_bt", "kp_find_other_bt",
                "kp_find_back_bt");
    }

    /** The kind of account being recovered, handed on to the verify screens. */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * This may be called before or after the view exists. When the view exists it is refreshed at
     * once; otherwise onCreateView's bindViews picks up the status later.
     */
    public void setBindingStatus(UCAccountBindingStatusResult bindingStatus) {
        this.bindingStatus = bindingStatus;
        if (contentView != null) {
            bindViews();
        }
    }

    @Override
    protected void bindViews() {
        // A binding counts only when its flag is exactly 1. For example, validTel 1 and validEmail
        // 0 shows the phone and its button and hides the email button. A null status blanks both
        // texts and hides both buttons.
        boolean tel = bindingStatus != null && bindingStatus.getValidTel() == 1;
        boolean email = bindingStatus != null && bindingStatus.getValidEmail() == 1;
        setText("kp_find_tel_tv", tel ? bindingStatus.getTel() : "");
        setText("kp_find_email_tv", email ? bindingStatus.getEmail() : "");
        view("kp_find_by_tel_bt").setVisibility(tel ? View.VISIBLE : View.GONE);
        view("kp_find_by_email_bt").setVisibility(email ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (clicked(v, "kp_find_by_tel_bt")) {
            // The forward buttons do not close this screen from here; only the back button does.
            DialogManager.getInstance().showCheckTelDialog(mContext, type, bindingStatus);
        } else if (clicked(v, "kp_find_by_email_bt")) {
            DialogManager.getInstance().showCheckEmailDialog(mContext, type, bindingStatus);
        } else if (clicked(v, "kp_find_other_bt")) {
            DialogManager.getInstance().showFindPasswdOtherDialog(mContext);
        } else if (clicked(v, "kp_find_back_bt")) {
            DialogManager.getInstance().closeCheckHomeDialog();
            DialogManager.getInstance().showLoginAllWayDialog(mContext);
        }
    }
}
