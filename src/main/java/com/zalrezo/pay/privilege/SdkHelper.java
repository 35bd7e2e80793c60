/*
 * Sends the phone number as the Tel field of the key-60 request, with no reply handling here.
 */
package com.zalrezo.pay.privilege;

import android.content.Context;

import com.zalrezo.pay.base.BaseTask;

/**
 * Reports the user's logout (PayFlowManager.startLogout), key 60.
 */
public final class SdkHelper extends BaseTask {
    public SdkHelper(Context context) {
        super(context);
    }

    public void request(String tel) {
        send("60", "Tel", tel);
    }
}
