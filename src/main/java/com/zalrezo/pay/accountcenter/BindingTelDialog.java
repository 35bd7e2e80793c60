package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.dialog.FormDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.util.RegexUtil;

/**
 * 绑定手机: a phone number and the code texted to it bind the phone to the account.
 */
public final class BindingTelDialog extends BindFormDialog {

    /** The kind of code PayFlowManager.startSendCode sends, and the purpose of binding a phone. */
    private static final int BIND_TEL = 1;

    public BindingTelDialog(Context context) {
        super(context, "kp_bind_tel", "kp_bind_getcode_bt", "kp_bind_bt", "kp_bind_close_bt");
    }

    /** The phone number to start from. */
    public void setContent(String content) {
        ((TextView) view("kp_bind_phone_et")).setText(content);
    }

    /** true: the code was texted, and the button waits before it sends again; false: it is free again. */
    public void refreshState(boolean sent) {
        TextView button = (TextView) view("kp_bind_getcode_bt");
        if (sent) {
            FormDialog.countdown(button);
        } else {
            FormDialog.enable(button);
        }
    }

    @Override
    public void onClick(View v) {
        String phone = input("kp_bind_phone_et");
        // Both buttons act only on a number RegexUtil.matchesPhoneNum accepts. Otherwise this
        // method does nothing more.
        if (v == view("kp_bind_getcode_bt")) {
            if (RegexUtil.matchesPhoneNum(mContext, phone)) {
                // The countdown starts before the code is requested. refreshState(false) frees the
                // button again.
                FormDialog.countdown((TextView) v);
                PayFlowManager.getInstance().startSendCode(mContext, BIND_TEL, phone);
            }
        } else if (v == view("kp_bind_bt")) {
            if (RegexUtil.matchesPhoneNum(mContext, phone)) {
                // The purpose is sent as text, the same 1 that was used to send the code.
                PayFlowManager.getInstance().startBind(mContext, phone, input("kp_bind_code_et"),
                        String.valueOf(BIND_TEL));
            }
        } else {
            // Any other view closes the dialog.
            DialogManager.getInstance().closeBindingTelDialog();
        }
    }
}
