/*
 * Takes the account whose password is lost and asks the server for its bindings. The next button
 * checks the input, registers a callback with ManagerHub and then calls
 * PayFlowManager.startFloatWindow with FIND_PASSWORD. A successful answer opens CheckHomeDialog
 * with the account type and the result. The switch button toggles between the name and phone forms
 * of this screen, and the other buttons open the other-ways screen or the login screen.
 */
package com.zalrezo.pay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.zalrezo.pay.callback.RequestBindingInfoCallBack;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.ManagerHub;
import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.model.response.UCAccountBindingStatusResult;
import com.zalrezo.pay.util.RegexUtil;

/**
 * 通过账号找回密码: the account whose password is lost; the server answers with the phone and email
 * bound to it, shown by CheckHomeDialog.
 */
@SuppressLint("ValidFragment")
public class FindPwdByNameDialog extends FormDialog {

    /** PayFlowManager.startFloatWindow's purpose for the binding of an account whose password is lost. */
    public static final int FIND_PASSWORD = 1;

    /**
     * This is fixed when the screen is built. It chooses the input check, the screen the switch
     * button opens, and the type handed to CheckHomeDialog.
     */
    private final int accountType;

    public FindPwdByNameDialog(Context context) {
        this(context, "kp_find_name", 0);
    }

    /** accountType: 0 an account name, 1 a phone number (as AccountSafeDialog sends it). */
    protected FindPwdByNameDialog(Context context, String layoutName, int accountType) {
        super(context, layoutName, "kp_find_next_bt", "kp_find_other_bt", "kp_find_switch_bt", "kp_find_back_bt");
        this.accountType = accountType;
    }

    @Override
    public void onClick(View v) {
        if (clicked(v, "kp_find_next_bt")) {
            String account = input("kp_find_account_et");
            // Type 1 is checked only by the phone regex. Any other type goes through required,
            // which reads the field again and shows a toast when it is empty. In both cases the
            // account is sent trimmed.
            boolean valid = accountType == 1 ? RegexUtil.matchesPhoneNum(mContext, account)
                    : required("kp_find_account_et", "kp_find_account_empty") != null;
            if (valid) {
                ManagerHub.getInstance().requestBindingInfo(new RequestBindingInfoCallBack() {
                    @Override
                    public void onRequestSuccess(UCAccountBindingStatusResult result) {
                        DialogManager.getInstance().showCheckHomeDialog(mContext, accountType, result);
                    }

                    // A failed request does nothing here: no toast, and the user stays on this
                    // screen.
                    @Override
                    public void onRequetFailed() {
                    }
                });
                PayFlowManager.getInstance().startFloatWindow(mContext, accountType, account, FIND_PASSWORD);
            }
        } else if (clicked(v, "kp_find_other_bt")) {
            DialogManager.getInstance().showFindPasswdOtherDialog(mContext);
        } else if (clicked(v, "kp_find_switch_bt")) {
            // Type 0 switches to the phone form, and any other type switches to the name form.
            if (accountType == 0) {
                DialogManager.getInstance().showFindPwdByPhoneDialog(mContext);
            } else {
                DialogManager.getInstance().showFindPwdByNameDialog(mContext);
            }
        } else if (clicked(v, "kp_find_back_bt")) {
            // Unlike the back buttons of the later screens, this one does not close its own screen
            // first.
            DialogManager.getInstance().showLoginAllWayDialog(mContext);
        }
    }
}
