package com.zalrezo.pay.accountcenter;

import android.content.Context;

import com.zalrezo.pay.manager.DialogManager;

/**
 * VIP 未绑定手机提醒: the privilege needs a bound phone; the action opens account safety to bind one.
 */
public class NotBindTipsDialog extends VipTipsDialog {

    public NotBindTipsDialog(Context context) {
        this(context, "kp_vip_not_bind_tips");
    }

    /**
     * Lets a caller give another message under the same title and button.
     */
    NotBindTipsDialog(Context context, String messageName) {
        super(context, "kp_vip_not_bind_title", messageName, "kp_vip_go_bind");
    }

    @Override
    void onAction() {
        DialogManager.getInstance().showAccountSafeDialog(mContext);
        // Closed only after account safety has been opened.
        dismiss();
    }
}
