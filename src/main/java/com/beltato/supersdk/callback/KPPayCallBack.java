/*
 * The game's pay result: success, failure or the player's cancel.
 */
package com.beltato.supersdk.callback;

public interface KPPayCallBack {
    void onPaySuccess();

    void onPayFailed();

    void onPayCancel();
}
