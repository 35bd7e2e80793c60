/*
 * Passes payment requests straight to MISDK.Pay, which builds the Xiaomi order and reports the
 * result through the callback.
 */
package com.telmerio.misdksdk;

import android.app.Activity;

import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.face.IPay;
import com.beltato.supersdk.model.params.PayParams;

/**
 * Description:支付
 */
public class MIPay implements IPay {
    @Override
    public void Pay(Activity context, PayParams payParams, KPPayCallBack callBack) {
        MISDK.getInstance().Pay(context,payParams,callBack);
    }
}
