package com.zalrezo.pay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.util.RegexUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 忘记登录密码 -> 输入账号或邮箱: the server mails the account's details to its bound email, and the
 * next screen says where they went.
 */
@SuppressLint("ValidFragment")
public class FindAccountToEmailDialog extends FormDialog {

    public FindAccountToEmailDialog(Context context) {
        super(context, "kp_find_account_email", "kp_find_next_bt", "kp_find_back_bt");
    }

    /** false: nothing was sent, say so and free the button; true: it was sent. */
    public void refreshState(boolean sent) {
        // The next button is freed on either answer, cutting its countdown short.
        enable((TextView) view("kp_find_next_bt"));
        if (!sent) {
            ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("kp_find_send_failed"), mContext);
        }
    }

    @Override
    public void onClick(View v) {
        if (clicked(v, "kp_find_next_bt")) {
            String account = required("kp_find_account_et", "kp_find_account_empty");
            if (account != null) {
                // The countdown guards the next button against a second send while the request
                // runs.
                countdown((TextView) v);
                // Text that looks like an email goes as the email, anything else as the account.
                boolean email = RegexUtil.matchesEmail(account);
                PayFlowManager.getInstance().startAccountLink(mContext, email ? "" : account, email ? account : "", "");
            }
        } else if (clicked(v, "kp_find_back_bt")) {
            DialogManager.getInstance().closeFindAccountToEmailDialog();
            DialogManager.getInstance().showFindPasswdOtherDialog(mContext);
        }
    }
}
