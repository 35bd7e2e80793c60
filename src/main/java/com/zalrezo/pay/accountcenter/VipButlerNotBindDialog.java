package com.zalrezo.pay.accountcenter;

import android.content.Context;

/**
 * VIP 管家首次绑定: the morning call needs a bound phone first.
 */
public final class VipButlerNotBindDialog extends NotBindTipsDialog {

    public VipButlerNotBindDialog(Context context) {
        // Only the tip string is given here.
        super(context, "kp_vip_butler_not_bind_tips");
    }
}
