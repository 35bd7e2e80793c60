package com.zalrezo.pay.device;

import android.content.Context;

import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;
import com.zalrezo.pay.model.response.LoginResult;

import java.util.ArrayList;

/**
 * The accounts saved on this device, read from AccountViewHolder's account table: the last entry is
 * the last login, a phone or a user-name one. Passwords stay as stored (DES-encoded).
 */
public class PayDeviceUtil {

    /** The last saved entry of the given kind (tel true/false), or of any kind for null. */
    private static LoginResult lastAccount(Boolean tel) {
        // The table is loaded afresh on every call, so a deleted or newly saved account shows at
        // once.
        ArrayList<LoginResult> accounts = AccountViewHolder.loadAccounts();
        if (accounts != null) {
            // Walking back from the end makes the newest matching entry win.
            for (int i = accounts.size() - 1; i >= 0; i--) {
                if (tel == null || accounts.get(i).isTelLogin() == tel) {
                    return accounts.get(i);
                }
            }
        }
        return null;
    }

    private static String password(boolean tel, String account) {
        ArrayList<LoginResult> accounts = AccountViewHolder.loadAccounts();
        // A null account matches nothing, and the answer is "" as for an unknown account.
        if (accounts != null && account != null) {
            for (int i = accounts.size() - 1; i >= 0; i--) {
                if (accounts.get(i).isTelLogin() == tel && account.equals(accounts.get(i).getAccount())) {
                    return accounts.get(i).getPassword();
                }
            }
        }
        return "";
    }

    /** Whether the last login was by phone. */
    public static boolean isTelLogin(Context context) {
        LoginResult last = lastAccount(null);
        return last != null && last.isTelLogin();
    }

    /** The last phone account, "" when none is saved. */
    public static String getTelAccount(Context context) {
        LoginResult last = lastAccount(true);
        return last == null ? "" : last.getAccount();
    }

    /** The last user-name account, "" when none is saved. */
    public static String getNameAccount(Context context) {
        LoginResult last = lastAccount(false);
        return last == null ? "" : last.getAccount();
    }

    public static String getTelPassword(String account, Context context) {
        return password(true, account);
    }

    public static String getNamePassword(String account, Context context) {
        return password(false, account);
    }

    /** Removes the account (type "login_from_tel" or "login_from_name") from the table. */
    public static void deleteAccount(Context context, String type, String account) {
        // Both login kinds share the one table; type tells which entry to drop.
        AccountViewHolder.takeLastLoginPackages(type, account);
    }
}
