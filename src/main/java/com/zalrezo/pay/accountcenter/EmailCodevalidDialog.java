/*
 * Second step of email verification: the user types the code mailed to email, and the user-centre
 * service validates it. On success the safety-flow purpose picks the next screen: purpose 5 opens
 * the new-password dialog with the email and code, and any other purpose opens the email-change
 * check. The dialog closes only after a successful request. The send-code button asks for a fresh
 * code.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.view.View;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.UserUtil;
import com.google.gson.JsonElement;

/**
 * 验证邮箱: takes the code sent to the email and checks it, then goes on to change the email
 * (purpose 4) or, for a password change (5), to the new password. The code can be sent again.
 */
public final class EmailCodevalidDialog extends SafeFormDialog {
    private final String email;
    /**
     * Read when initForm builds the tip text, so it shows only if set before then.
     */
    private String nickname = "";

    public EmailCodevalidDialog(Context context, String email) {
        super(context);
        this.email = email;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    void initForm() {
        titleText.setText(string("kp_centre_check_email_title"));
        tipText.setText(nickname + string("kp_centre_email_code_tip") + email);
        showInput(firstInput, "kp_centre_code_hint");
        codeButton.setVisibility(View.VISIBLE);
    }

    @Override
    void onSendCode() {
        UCRequest.send(mContext, NetAddressUriSetting.UC_GET_EMAIL_CODE_KEY, new UCRequest.Listener() {
            @Override
            public void onSucceed(JsonElement data) {
                toast("kp_centre_code_sent");
            }
        }, "Email", email);
    }

    @Override
    void onConfirm() {
        final String code = text(firstInput);
        // checkCode from the base form rejects unusable input, and no request is sent for it.
        if (!checkCode(code)) {
            return;
        }
        UCRequest.send(mContext, NetAddressUriSetting.UC_VALIDATA_EMAIL_CODE_KEY, new UCRequest.Listener() {
            @Override
            public void onSucceed(JsonElement data) {
                if (UserUtil.getSafeFlowInfo().getPurpose() == 5) {
                    // The validated code travels on with the email to the new-password step.
                    DialogManager.getInstance().showModifyPwdDialog(mContext, email, code);
                } else {
                    // Any purpose other than 5 continues to the email-change step.
                    DialogManager.getInstance().showSendEmaillCheckDialog(mContext);
                }
                dismiss();
            }
        }, "Email", email, "Code", code);
    }
}
