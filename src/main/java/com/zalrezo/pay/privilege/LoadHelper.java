package com.zalrezo.pay.privilege;

import android.content.Context;

import com.zalrezo.pay.base.BaseTask;

/**
 * Asks for the amount conversion ratio (PayFlowManager.startCheck), key 14.
 */
public final class LoadHelper extends BaseTask {
    public LoadHelper(Context context) {
        super(context);
    }

    public void request() {
        // No parameters. onData and onfailure are not overridden here, so BaseTask handles the
        // reply.
        send("14");
    }
}
