package com.reyun.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ReYun TrackingIO analytics SDK (not on Maven Central): each call is recorded
 * in {@link #events} as "name:arguments" instead of being sent.
 */
public class TrackingIO {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String name, Object... args) {
        StringBuilder event = new StringBuilder(name).append(':');
        for (int i = 0; i < args.length; i++) {
            event.append(i == 0 ? "" : ",").append(args[i]);
        }
        events.add(event.toString());
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        record("init", appKey, channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        record("register", accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        record("loginSuccess", accountId);
    }

    public static void setLoginWithAccountID(String accountId, int level, String gameId, String name, String extra) {
        record("login", accountId, level, gameId, name, extra);
    }

    public static void setPaymentStart(String transactionId, String paymentType, String currencyType, float amount) {
        record("paymentStart", transactionId, paymentType, currencyType, amount);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        record("payment", transactionId, paymentType, currencyType, amount);
    }

    public static void setEvent(String event) {
        record("event", event);
    }

    public static void exitSdk() {
        record("exit");
    }
}
