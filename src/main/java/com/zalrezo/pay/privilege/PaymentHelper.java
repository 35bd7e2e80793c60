package com.zalrezo.pay.privilege;

import android.content.Context;

import com.zalrezo.pay.base.BaseTask;

/**
 * Asks for the pay parameters of a game order (PayFlowManager.startPayTask), key 94.
 */
public final class PaymentHelper extends BaseTask {
    public PaymentHelper(Context context) {
        super(context);
    }

    public void request(String kpgamemsgid, String address) {
        // The order id and address go out as given; BaseTask alone handles the reply.
        send("94", "KPGameMsgID", kpgamemsgid, "Address", address);
    }
}
