/*
 * Shows whether the logged-in account has a bound phone and a bound email, and opens the binding
 * screen for each. onCreate reads the login result and maps each flag to state 1 or 0;
 * refreshTelState and refreshEmailState can later update the labels with a server result. The
 * phone and email buttons open their binding dialogs prefilled from the login, and the remaining
 * button closes this screen.
 */
package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 绑定首页: whether the account's phone and email are bound, each with the way to bind it.
 */
public final class BindingHomeDialog extends BindFormDialog {

    public BindingHomeDialog(Context context) {
        // The layout and the three buttons whose clicks BindFormDialog routes to onClick.
        super(context, "kp_bind_home", "kp_bind_tel_bt", "kp_bind_email_bt", "kp_bind_close_bt");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginResult login = UserUtil.getLoginResult();
        // With no login, both the phone and the email show as unbound (state 0).
        refreshTelState(login != null && login.isValidTel() ? 1 : 0);
        refreshEmailState(login != null && login.isValidEmail() ? 1 : 0);
    }

    /** 1: the email is bound; anything else: not bound. */
    public void refreshEmailState(int result) {
        showState("kp_bind_email_state_tv", result);
    }

    /** 1: the phone is bound; anything else: not bound. */
    public void refreshTelState(int result) {
        showState("kp_bind_tel_state_tv", result);
    }

    /**
     * view looks the label up in contentView, so this works only after onCreate has set it.
     */
    private void showState(String name, int result) {
        ((TextView) view(name)).setText(ReflectResource.getInstance(mContext)
                .getString(result == 1 ? "kp_bind_state_bound" : "kp_bind_state_unbound"));
    }

    @Override
    public void onClick(View v) {
        // Read on each click, so the prefill follows the current login; without a login an empty
        // string is passed.
        LoginResult login = UserUtil.getLoginResult();
        if (v == view("kp_bind_tel_bt")) {
            DialogManager.getInstance().showBindingTelDialog(mContext, login == null ? "" : login.getTele());
        } else if (v == view("kp_bind_email_bt")) {
            DialogManager.getInstance().showEmailBindingDialog(mContext, login == null ? "" : login.getEmail());
        } else {
            DialogManager.getInstance().closeBindingHomeDialog();
        }
    }
}
