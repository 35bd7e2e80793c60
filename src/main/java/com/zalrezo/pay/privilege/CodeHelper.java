package com.zalrezo.pay.privilege;

import android.content.Context;

import com.google.gson.JsonElement;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.manager.DialogManager;

/**
 * Asks for a check code to an address (PayFlowManager.startSendCode), key 98.
 */
public final class CodeHelper extends BaseTask {
    private int flag;

    public CodeHelper(Context context) {
        super(context);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * flag goes out as "Num", so setFlag must come before request; it is 0 until set and keeps its
     * value for later requests.
     */
    public void request(String address) {
        send("98", "Address", address, "Num", String.valueOf(flag));
    }

    @Override
    protected void onData(JsonElement data) {
        sent(true);
    }

    @Override
    public void onfailure(Object result) {
        super.onfailure(result);
        sent(false);
    }

    /** The screens that asked for a code hear whether it went out. */
    private static void sent(boolean sent) {
        // Success and failure alike reach all three screens. The mail screen takes 1 for sent and
        // 0 for not sent, and the other two take the boolean.
        DialogManager.getInstance().updataCheckTelDialog(sent);
        DialogManager.getInstance().updataCheckEmailDialog(sent ? 1 : 0);
        DialogManager.getInstance().updataBindingTelDialog(sent);
    }
}
