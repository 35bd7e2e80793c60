/*
 * The login screen. The account and password set before showing fill the fields through bindViews,
 * which also builds the saved-account list split into phone and name logins. The more button shows
 * or hides that list. Picking an account reads its stored password for its type, DES-decodes it,
 * fills the fields and hides the list. The login button sends the trimmed fields to
 * PayFlowManager. When the adapter removes an account, the fields are cleared if that account is
 * the one shown.
 */
package com.zalrezo.pay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalrezo.pay.account.AccountListAdapter;
import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;
import com.zalrezo.pay.device.PayDeviceUtil;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.model.response.LoginResult;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录界面: account and password (prefilled with the saved ones), the saved accounts to pick from,
 * and the ways to register and to recover a password.
 */
@SuppressLint("ValidFragment")
public class LoginAllWayDialog extends FormDialog implements AccountListAdapter.AccountDeleteListener,
        AdapterView.OnItemClickListener {

    /**
     * Both fields default to empty, so the text fields start blank unless the setters were called
     * before the view was created.
     */
    private String account = "";
    private String pwd = "";
    private AccountListAdapter accountAdapter;

    public LoginAllWayDialog(Context context) {
        super(context, "kp_login_all_way", "kp_login_bt", "kp_login_more_bt", "kp_login_register_bt",
                "kp_login_find_bt");
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    @Override
    protected void bindViews() {
        setText("kp_login_account_et", account);
        setText("kp_login_pwd_et", pwd);
        // Each saved LoginResult goes into exactly one list, chosen by isTelLogin. When
        // loadAccounts returns null, both lists stay empty.
        List<String> telAccounts = new ArrayList<String>();
        List<String> nameAccounts = new ArrayList<String>();
        ArrayList<LoginResult> saved = AccountViewHolder.loadAccounts();
        if (saved != null) {
            for (LoginResult result : saved) {
                (result.isTelLogin() ? telAccounts : nameAccounts).add(result.getAccount());
            }
        }
        // A new adapter is built on each bindViews, with this dialog as its delete listener.
        accountAdapter = new AccountListAdapter(mContext, this);
        accountAdapter.addTelAccounts(telAccounts);
        accountAdapter.addNameAccounts(nameAccounts);
        ListView accountList = (ListView) view("kp_login_account_lv");
        accountList.setAdapter(accountAdapter);
        accountList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clicked(v, "kp_login_bt")) {
            // No empty check is made here; the trimmed fields are passed on as they are.
            PayFlowManager.getInstance().loginWithPassword(mContext, input("kp_login_account_et"),
                    input("kp_login_pwd_et"));
        } else if (clicked(v, "kp_login_more_bt")) {
            View accountList = view("kp_login_account_lv");
            // If the list is VISIBLE it becomes GONE, and any other state makes it VISIBLE.
            accountList.setVisibility(accountList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (clicked(v, "kp_login_register_bt")) {
            DialogManager.getInstance().showRegisterDialog(mContext);
        } else if (clicked(v, "kp_login_find_bt")) {
            DialogManager.getInstance().showFindPwdByNameDialog(mContext);
        }
    }

    /** A saved account fills the fields with its saved password. */
    @Override
    public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
        String picked = (String) accountAdapter.getItem(position);
        // Only the adapter type "login_from_tel" reads the phone password store; any other type
        // reads the name store.
        String saved = "login_from_tel".equals(accountAdapter.getAccountType(picked))
                ? PayDeviceUtil.getTelPassword(picked, mContext) : PayDeviceUtil.getNamePassword(picked, mContext);
        String password = "";
        // When decoding fails, the error is logged and the password stays empty, so the picked
        // account is filled with a blank password.
        try {
            password = DesUtil.decode(saved);
        } catch (Exception e) {
            LogUtil.e("account:" + picked + "::::" + e.getMessage());
        }
        setText("kp_login_account_et", picked);
        setText("kp_login_pwd_et", password);
        view("kp_login_account_lv").setVisibility(View.GONE);
    }

    @Override
    public void onAccountRemoved(String containName) {
        // The removed account is compared with the trimmed account field, and the fields are
        // cleared only when they match.
        if (containName.equals(input("kp_login_account_et"))) {
            setText("kp_login_account_et", "");
            setText("kp_login_pwd_et", "");
        }
    }
}
