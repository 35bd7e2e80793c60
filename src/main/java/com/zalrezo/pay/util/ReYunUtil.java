/*
 * Forwards tracking calls (payment start and completion, login, registration, custom events, init
 * and shutdown) to the TrackingIO SDK, but only when a marker class can be loaded. Every public
 * forwarder checks kpReYunExist first and otherwise does nothing, so callers need no guard of
 * their own.
 */
package com.zalrezo.pay.util;

import android.content.Context;

import com.reyun.sdk.TrackingIO;

public class ReYunUtil {
    public static void setPaymentStart(String transactionId, String payType,
            String currencyType, float currencyAmount) {
        // When the marker class is absent the call is skipped silently and nothing reaches the
        // caller.
        if (kpReYunExist()) {
            TrackingIO.setPaymentStart(transactionId, payType, currencyType,
                    currencyAmount);
        }
    }

    public static void setPayment(String transactionId, String payType,
            String currencyType, float currencyAmount) {
        if (kpReYunExist()) {
            TrackingIO.setPayment(transactionId, payType, currencyType,
                    currencyAmount);
        }
    }
    
    public static void setLoginSuccessBusiness(String name){
        if (kpReYunExist()) {
            TrackingIO.setLoginSuccessBusiness(name);
        }
    }
    
    public static void setLoginWithAccountID(String accountId, int level, String gameId, String name, String extra){
        if (kpReYunExist()) {
            TrackingIO.setLoginWithAccountID(accountId, level, gameId, name, extra);
        }
    }
    
    public static void setRegisterWithAccountID(String regName){
        if (kpReYunExist()) {
            TrackingIO.setRegisterWithAccountID(regName);
        }
    }
    
    public static void exitSdk() {
        if (kpReYunExist()) {
            TrackingIO.exitSdk();
        }
    }
    
    public static void initWithKeyAndChannelId(Context context, String appCode, String channel){
        if (kpReYunExist()) {
            TrackingIO.initWithKeyAndChannelId(context, appCode, channel);
        }
    }
    
    public static void setEvent(String event){
        if (kpReYunExist()) {
            TrackingIO.setEvent(event);
        }
    }
    
    /**
     * Looks the marker class up by name on every call, with no caching. It returns true only if
     * Class.forName succeeds. Any Exception, such as ClassNotFoundException, yields false, while
     * Errors thrown during loading are not caught and propagate.
     */
    public static boolean kpReYunExist() {
        boolean isExist = false;
        try {
            Class.forName("com.beltato.reyun.ReYunTag");
            isExist = true;
        } catch (Exception e) {
            // 标记类不存在时视为未接入热云
        }
        return isExist;
    }
}
