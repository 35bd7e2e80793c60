package com.zalrezo.pay.accountcenter;

import android.content.Context;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.UserUtil;

/**
 * 个人邮箱: shows the bound email and leads to changing it (purpose 4, after verifying it) or, with
 * none bound, to binding one (purpose 2, after the password).
 */
public final class PersonEmailDialog extends SafeFormDialog {

    public PersonEmailDialog(Context context) {
        super(context);
    }

    @Override
    void initForm() {
        titleText.setText(string("kp_centre_person_email_title"));
    }

    public void loadData() {
        // Read when the screen loads; onConfirm reads it again, so the two agree unless it changes
        // in between.
        boolean bound = UserUtil.getSafeFlowInfo().isBindEmaill();
        tipText.setText(bound ? UserUtil.getSafeFlowInfo().getBindEmaillName() : string("kp_centre_email_unbound"));
        okButton.setText(string(bound ? "kp_centre_email_change" : "kp_centre_email_bind"));
    }

    @Override
    void onConfirm() {
        if (UserUtil.getSafeFlowInfo().isBindEmaill()) {
            // The purpose is set before the next screen opens, since later screens read it to
            // choose where to go.
            UserUtil.getSafeFlowInfo().setPurpose(4);
            DialogManager.getInstance().showEmailCheckDialog(mContext);
        } else {
            UserUtil.getSafeFlowInfo().setPurpose(2);
            DialogManager.getInstance().showCheckPasswordDialog(mContext);
        }
        // Closed after the next screen has been opened.
        dismiss();
    }
}
