package com.zalrezo.pay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.model.response.UCAccountBindingStatusResult;

/**
 * 找回密码 -> 验证手机: sends a code to the bound phone and submits the code typed; the server then
 * opens the new-password screen.
 */
@SuppressLint("ValidFragment")
public class CheckTelDialog extends FormDialog {

    /** PayFlowManager.startSendCode's kinds: a code by text message, or by email. */
    public static final int CODE_BY_TEL = 1;
    /**
     * The kind is also sent as text to startSubmit, as "1" or "2".
     */
    public static final int CODE_BY_EMAIL = 2;

    private final int codeKind;
    protected UCAccountBindingStatusResult bindingStatus;

    public CheckTelDialog(Context context) {
        this(context, "kp_find_tel", CODE_BY_TEL);
    }

    protected CheckTelDialog(Context context, String layoutName, int codeKind) {
        super(context, layoutName, "kp_find_getcode_bt", "kp_find_next_bt", "kp_find_back_bt");
        this.codeKind = codeKind;
    }

    public void setBindingStatus(UCAccountBindingStatusResult bindingStatus) {
        this.bindingStatus = bindingStatus;
    }

    /** Where the code goes: the bound phone, or the bound email. */
    private String target() {
        // With no binding status the code goes to "", the target shown is empty too.
        if (bindingStatus == null) {
            return "";
        }
        return codeKind == CODE_BY_TEL ? bindingStatus.getTel() : bindingStatus.getEmail();
    }

    @Override
    protected void bindViews() {
        setText("kp_find_target_tv", target());
    }

    /** true: the code was sent, and the button waits before it sends again; false: it is free again. */
    public void refreshState(boolean sent) {
        TextView button = (TextView) view("kp_find_getcode_bt");
        if (sent) {
            countdown(button);
        } else {
            enable(button);
        }
    }

    @Override
    public void onClick(View v) {
        if (clicked(v, "kp_find_getcode_bt")) {
            // The countdown starts before the request, so repeated taps can't send twice;
            // refreshState(false) frees it on failure.
            countdown((TextView) v);
            PayFlowManager.getInstance().startSendCode(mContext, codeKind, target());
        } else if (clicked(v, "kp_find_next_bt")) {
            String code = required("kp_find_code_et", "kp_reg_code_empty");
            if (code != null) {
                // The code is submitted with the same target it was sent to.
                PayFlowManager.getInstance().startSubmit(mContext, target(), code, String.valueOf(codeKind));
            }
        } else if (clicked(v, "kp_find_back_bt")) {
            DialogManager.getInstance().closeCheckTelDialog();
            DialogManager.getInstance().showLoginAllWayDialog(mContext);
        }
    }
}
