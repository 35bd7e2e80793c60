package com.zalrezo.pay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.PayFlowManager;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 找回提示展示界面: the email the account's details went to, a way to send them again, and back to
 * login.
 */
@SuppressLint("ValidFragment")
public class FindAccountSuccessDialog extends FormDialog {

    private String email = "";

    public FindAccountSuccessDialog(Context context) {
        super(context, "kp_find_account_sent", "kp_find_resend_bt", "kp_find_login_bt");
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    protected void bindViews() {
        setText("kp_find_target_tv", email);
    }

    /** The answer to a resend: true keeps the button waiting, false frees it and says so. */
    public void refreshState(boolean sent) {
        // true leaves the countdown running, so the button waits out its full time.
        if (!sent) {
            enable((TextView) view("kp_find_resend_bt"));
            ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("kp_find_send_failed"), mContext);
        }
    }

    @Override
    public void onClick(View v) {
        if (clicked(v, "kp_find_resend_bt")) {
            countdown((TextView) v);
            // The resend goes by email only, with the account and the third value empty.
            PayFlowManager.getInstance().startAccountLink(mContext, "", email, "");
        } else if (clicked(v, "kp_find_login_bt")) {
            DialogManager.getInstance().closeFindAccountSuccessDialog();
            DialogManager.getInstance().showLoginAllWayDialog(mContext);
        }
    }
}
