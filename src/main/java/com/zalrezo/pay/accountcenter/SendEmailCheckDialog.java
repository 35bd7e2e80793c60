/*
 * Checks the typed address and then sends the verification request to one of two server keys,
 * chosen by the shared safe-flow purpose. On success, the address is recorded in that safe-flow
 * info, the finish dialog opens and this dialog closes. On failure, the listener's default
 * onFailed does nothing, so the dialog stays open for another try.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.text.InputType;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.RegexUtil;
import com.zalrezo.pay.util.UserUtil;
import com.google.gson.JsonElement;

/**
 * 发送邮箱验证: sends a verification mail to a new email, for a first binding (purpose 2, with the
 * checked password) or a change of the bound email (4). The binding is done by the mail's link.
 */
public final class SendEmailCheckDialog extends SafeFormDialog {

    public SendEmailCheckDialog(Context context) {
        super(context);
    }

    @Override
    void initForm() {
        titleText.setText(string("kp_centre_bind_email_title"));
        tipText.setText(string("kp_centre_bind_email_tip"));
        showInput(firstInput, "kp_centre_email_hint");
        // The email input type only changes the keyboard; the address is still checked by
        // RegexUtil on confirm.
        firstInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    @Override
    void onConfirm() {
        final String email = text(firstInput);
        // An address that fails the pattern sends no request at all.
        if (!RegexUtil.matchesEmail(email)) {
            toast("kp_centre_email_err");
            return;
        }
        UCRequest.Listener listener = new UCRequest.Listener() {
            @Override
            public void onSucceed(JsonElement data) {
                // The address is stored only after the server accepts it, before the finish dialog
                // opens.
                UserUtil.getSafeFlowInfo().setBindEmaillName(email);
                DialogManager.getInstance().showCheckEmaillFinishDialog(mContext);
                dismiss();
            }
        };
        // Only purpose 2 binds with a password; every other purpose value takes the change branch.
        if (UserUtil.getSafeFlowInfo().getPurpose() == 2) {
            // The password is read from CheckPasswordDialog's static field.
            UCRequest.send(mContext, NetAddressUriSetting.BINGD_EMAIL_URL_KEY, listener,
                    "Email", email, "Password", CheckPasswordDialog.password);
        } else {
            UCRequest.send(mContext, NetAddressUriSetting.CHANGE_EMAIL_URL_KEY, listener, "Email", email);
        }
    }
}
