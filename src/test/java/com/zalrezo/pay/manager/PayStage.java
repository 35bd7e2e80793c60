package com.zalrezo.pay.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;
import com.zalrezo.pay.callback.AuthCallBack;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.model.SDKConfigInfo;
import com.zalrezo.pay.util.UserUtil;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.PayServer;
import standin.PlatformServer;
import standin.StandInServer;

/** The pay SDK's jobs' stage: the stand-in up, the SDK authorised against it, "player1" registered and logged in. */
public final class PayStage {

    /** An earlier test's screens and float logo belong to its finished activity: they go. */
    public static void clearScreens() {
        // Sets every static field of DialogManager to null, whatever it holds, so no dialog from a
        // finished activity is reused.
        for (java.lang.reflect.Field field : DialogManager.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                org.robolectric.util.ReflectionHelpers.setStaticField(field, null);
            }
        }
        org.robolectric.util.ReflectionHelpers.setStaticField(BeltatoMainPay.class, "logoFloat", null);
    }

    public static Activity start() throws Exception {
        StandInServer.start();
        PayServer.reset();
        PlatformServer.reset();
        // Clears the login result so the wait further down sees only this run's login, not one
        // left over from an earlier test.
        UserUtil.setLoginResult(null);
        clearScreens();
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(
                com.beltato.supersdk.utils.download.BaseDownloadOperate.class, "workers").clear();
        com.zalrezo.pay.http.callback.ApkInfoCallback.getCachedInfos().clear();
        // Set before the authorization call below, so any net-address lookup it makes goes to the
        // local server on StandInServer.PORT.
        PayConstants.GET_NET_ADDRESS_URL = "http://127.0.0.1:" + StandInServer.PORT + PayConstants.NET_ADDRESS_PATH;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKConfigInfo info = new SDKConfigInfo();
        info.setAppId("1");
        info.setGameId("1");
        info.setAppKey("tag1");
        // A one-element array is used because the anonymous callback can only capture effectively
        // final locals. onAuthFailed leaves it false, so a failed auth ends in pump's timeout
        // assert.
        final boolean[] authed = {false};
        BeltatoMainPay.authorization(activity, info, new AuthCallBack() {
            public void onAuthSuccess() {
                authed[0] = true;
            }

            public void onAuthFailed() {
            }
        });
        pump(() -> authed[0]);
        // Seeds the server's code store, keyed by "captcha" plus the IMEI, with the same "1"
        // passed as the last argument below.
        PayServer.codes.put("captcha" + PayConstants.IMEI, "1");
        AccountViewHolder.submitVerifyCode(activity, "player1", null, "secret1", "1");
        pump(() -> UserUtil.getLoginResult() != null);
        return activity;
    }

    /** Runs the main looper and waits (10 s at most) until done holds. */
    public static void pump(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms each come to about 10 s, after which assertTrue fails. Each round
        // idles the main looper so posted callbacks and replies get to run.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 200);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
