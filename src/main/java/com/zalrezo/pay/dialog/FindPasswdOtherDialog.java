/*
 * A screen with two ways out. One button opens FindAccountToEmailDialog, and the back button
 * closes this screen and returns to FindPwdByNameDialog rather than to the login screen.
 */
package com.zalrezo.pay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.zalrezo.pay.manager.DialogManager;

/**
 * 找回密码 -> 其他方式: customer service, and finding the account through the email it was bound to.
 */
@SuppressLint("ValidFragment")
public class FindPasswdOtherDialog extends FormDialog {

    public FindPasswdOtherDialog(Context context) {
        super(context, "kp_find_other", "kp_find_by_email_bt", "kp_find_back_bt");
    }

    @Override
    public void onClick(View v) {
        if (clicked(v, "kp_find_by_email_bt")) {
            // This screen is not closed here before the next one opens.
            DialogManager.getInstance().showFindAccountToEmailDialog(mContext);
        } else if (clicked(v, "kp_find_back_bt")) {
            DialogManager.getInstance().closeFindPasswdOtherDialog();
            DialogManager.getInstance().showFindPwdByNameDialog(mContext);
        }
    }
}
