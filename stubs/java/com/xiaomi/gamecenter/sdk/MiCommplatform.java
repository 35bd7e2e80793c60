package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi game centre SDK's platform (not on Maven Central), with the members the
 * Xiaomi channel calls. Login gives the account kept on this device (made once, in the
 * "xiaomi_gamecenter" preferences) with a new session; there is no way to pay here, so a pay
 * answers unpaid (-18003) unless the player is logged in and a test's own call {@link #setPaid}
 * set its order paid; exit answers 10001 (the player confirmed).
 */
public class MiCommplatform {
    private static MiCommplatform instance;
    private static final Set<String> paidOrders = new HashSet<String>();

    private Context context;
    private MiAppInfo appInfo;
    private MiAccountInfo account;

    public static void Init(Context context, MiAppInfo appInfo) {
        getInstance().context = context.getApplicationContext();
        getInstance().appInfo = appInfo;
        getInstance().account = null;
    }

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    /** A test's own call: the order of this cpOrderId is paid. */
    public static void setPaid(String cpOrderId) {
        paidOrders.add(cpOrderId);
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (appInfo == null) {
            listener.finishLoginProcess(-102, null);
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("xiaomi_gamecenter", Context.MODE_PRIVATE);
        if (!prefs.contains("uid")) {
            prefs.edit().putString("uid", "" + (Math.abs(UUID.randomUUID().getLeastSignificantBits()) % 1000000000L)).commit();
        }
        account = new MiAccountInfo(prefs.getString("uid", null), UUID.randomUUID().toString());
        listener.finishLoginProcess(0, account);
    }

    public boolean isMiAccountLogin() {
        return account != null;
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) throws RemoteException {
        listener.finishPayProcess(account != null && paidOrders.contains(buyInfo.getCpOrderId()) ? 0 : -18003);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }
}
