/*
 * Sends the phone and address as the key-29 request; the task adds no reply or failure handling of
 * its own.
 */
package com.zalrezo.pay.privilege;

import android.content.Context;

import com.zalrezo.pay.base.BaseTask;

/**
 * Registers an account by phone (PayFlowManager.startRegister), key 29.
 */
public final class RegisterHelper extends BaseTask {
    public RegisterHelper(Context context) {
        super(context);
    }

    public void request(String phone, String address) {
        send("29", "Phone", phone, "Address", address);
    }
}
