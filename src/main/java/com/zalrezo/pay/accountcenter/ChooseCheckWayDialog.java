package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.view.View;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.UserUtil;

/**
 * 选择验证方式: before a password change, the user picks the bound phone or the bound email to
 * prove the account; only the bound ways are offered.
 */
public final class ChooseCheckWayDialog extends SafeFormDialog {

    public ChooseCheckWayDialog(Context context) {
        super(context);
    }

    @Override
    void initForm() {
        titleText.setText(string("kp_centre_choose_way_title"));
        tipText.setText(string("kp_centre_choose_way_tip"));
        // codeButton is reused as the phone choice (onSendCode) and okButton as the email choice
        // (onConfirm).
        codeButton.setText(string("kp_centre_way_phone"));
        okButton.setText(string("kp_centre_way_email"));
        // GONE hides a way that isn't bound and frees its space.
        codeButton.setVisibility(UserUtil.getSafeFlowInfo().isBindPhone() ? View.VISIBLE : View.GONE);
        okButton.setVisibility(UserUtil.getSafeFlowInfo().isBindEmaill() ? View.VISIBLE : View.GONE);
    }

    @Override
    void onSendCode() {
        DialogManager.getInstance().showPhoneNumCheckDialog(mContext);
        dismiss();
    }

    @Override
    void onConfirm() {
        DialogManager.getInstance().showEmailCheckDialog(mContext);
        dismiss();
    }
}
