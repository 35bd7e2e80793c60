/*
 * First step of proving the account by its bound email. The form shows the bound address from the
 * safety-flow info, and its confirm button asks the user-centre service to send a code. Only when
 * the request succeeds does it open EmailCodevalidDialog with that address and the login's
 * user-centre name, then close itself.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.UserUtil;
import com.google.gson.JsonElement;

/**
 * 账号安全-验证邮箱: sends a code to the bound email, then opens the screen that takes the code.
 */
public final class EmailCheckDialog extends SafeFormDialog {

    public EmailCheckDialog(Context context) {
        super(context);
    }

    @Override
    void initForm() {
        titleText.setText(string("kp_centre_check_email_title"));
        tipText.setText(string("kp_centre_check_email_tip") + UserUtil.getSafeFlowInfo().getBindEmaillName());
        okButton.setText(string("kp_centre_send_code"));
    }

    @Override
    void onConfirm() {
        // Read once and captured, so the address passed on is the same one the code was sent to.
        final String email = UserUtil.getSafeFlowInfo().getBindEmaillName();
        UCRequest.send(mContext, NetAddressUriSetting.UC_GET_EMAIL_CODE_KEY, new UCRequest.Listener() {
            @Override
            public void onSucceed(JsonElement data) {
                DialogManager.getInstance().showEmailCodevalidDialog(mContext, email,
                        UserUtil.getLoginResult().getUcusername());
                dismiss();
            }
        }, "Email", email);
    }
}
