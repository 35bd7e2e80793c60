package com.zalrezo.pay.privilege;

import android.content.Context;

import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.constants.PayConstants;

/**
 * Asks whether a newer SDK version is out (PayFlowManager.startUpdate), key 23.
 */
public final class UpdateHelper extends BaseTask {
    public UpdateHelper(Context context) {
        super(context);
    }

    public void update() {
        // The version sent is PayConstants.APP_VERSION; BaseTask alone handles the reply.
        send("23", "Version", PayConstants.APP_VERSION);
    }
}
