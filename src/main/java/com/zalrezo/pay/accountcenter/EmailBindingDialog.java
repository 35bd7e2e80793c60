package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.dialog.FormDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.util.RegexUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 绑定邮箱: the server mails a link to the email typed, and the email is bound once it is followed.
 */
public final class EmailBindingDialog extends BindFormDialog {

    /** The purpose of binding an email, numbered as AccountSafeDialog numbers them. */
    private static final int BIND_EMAIL = 2;

    public EmailBindingDialog(Context context) {
        super(context, "kp_bind_email", "kp_bind_bt", "kp_bind_close_bt");
    }

    /** The email to start from. */
    public void setContent(String content) {
        ((TextView) view("kp_bind_email_et")).setText(content);
    }

    /** 1: the mail was sent, which the screen says; anything else: it was not, and the button is free again. */
    public void refreshState(int result) {
        // Only a failure frees the button again; after a sent mail it stays as the countdown left
        // it.
        if (result != 1) {
            FormDialog.enable((TextView) view("kp_bind_bt"));
        }
        ((TextView) view("kp_bind_state_tv")).setText(ReflectResource.getInstance(mContext)
                .getString(result == 1 ? "kp_bind_email_sent" : "kp_find_send_failed"));
    }

    @Override
    public void onClick(View v) {
        // Any other view that reaches this listener closes the dialog.
        if (v == view("kp_bind_bt")) {
            String email = input("kp_bind_email_et");
            if (!RegexUtil.matchesEmail(email)) {
                ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("kp_bind_email_invalid"), mContext);
                return;
            }
            // The countdown starts only once the email passes the check, so an invalid email
            // leaves the button usable.
            FormDialog.countdown((TextView) v);
            LoginResult login = UserUtil.getLoginResult();
            // With no login result an empty username is sent rather than stopping here.
            PayFlowManager.getInstance().startSetting(mContext, login == null ? "" : login.getUsername(), email, BIND_EMAIL);
        } else {
            DialogManager.getInstance().closeEmailBindingDialog();
        }
    }
}
