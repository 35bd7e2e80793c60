package com.zalrezo.pay.logo;

import static com.zalrezo.pay.accountcenter.Centre.*;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.manager.DialogManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.PayServer;

/** The float logo after login: its tip and badge, docking, the menu a tap opens, and its return after the account centre. */
@RunWith(RobolectricTestRunner.class)
public class FloatLogoTest {

    /**
     * Down time and event time are the same, and meta state is 0. The event goes straight to
     * dispatchTouchEvent.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A tap; the finger wobbles by less than the touch slop, which the logo does not take for a drag. */
    private static void tap(View logo) {
        touch(logo, MotionEvent.ACTION_DOWN, 10, 10);
        // One pixel on each axis, which stays under the touch slop.
        touch(logo, MotionEvent.ACTION_MOVE, 11, 11);
        touch(logo, MotionEvent.ACTION_UP, 11, 11);
    }

    @Test
    public void tipBadgeDockingAndMenu() throws Exception {
        start();
        // One message with mstatus 0 is why the badge below reads "1".
        PayServer.messages.add(new JSONObject().put("mid", "m1").put("mtitle", "Hi").put("mtime", "2026-01-01")
                .put("mcontent", "Welcome").put("mstatus", 0));
        // The tip is set before login, so the logo shown at login already has it.
        PayServer.logoTip = new JSONObject().put("time", 5).put("shownew", true).put("title", "New event").put("actiontitle", "Go");
        login();
        // logoFloat is a private static, read by reflection.
        LogoFloat logo = ReflectionHelpers.getStaticField(BeltatoMainPay.class, "logoFloat");
        assertTrue(logo.isAttachedToWindow());
        // The tip doesn't show at once, so the looper is pumped until it does.
        pump(() -> view(logo, "kp_logo_tip").getVisibility() == View.VISIBLE);
        assertEquals("New event", ((TextView) view(logo, "kp_logo_tv_tip_title")).getText().toString());
        // the logo starts the push service, whose count reaches the badge
        pushService();
        pump(() -> "1".equals(((TextView) ReflectionHelpers.getField(logo, "leftBadge")).getText().toString()));
        view(logo, "kp_logo_tv_tip_cancel").performClick();
        assertEquals(View.GONE, view(logo, "kp_logo_tip").getVisibility());

        // dragged past the middle and let go, it docks to the right side
        int width = logo.getResources().getDisplayMetrics().widthPixels;
        // The drag ends 100 px inside the right edge, past the middle: the right-side button shows
        // and the left one hides.
        touch(logo, MotionEvent.ACTION_DOWN, 10, 10);
        touch(logo, MotionEvent.ACTION_MOVE, width - 100, 10);
        touch(logo, MotionEvent.ACTION_UP, width - 100, 10);
        assertEquals(View.VISIBLE, view(logo, "beltato_pay_logo_right_bt").getVisibility());
        assertEquals(View.GONE, view(logo, "beltato_pay_logo_bt").getVisibility());

        // a tap opens the menu; each entry opens its screen
        tap(logo);
        assertEquals(View.VISIBLE, view(logo, "beltato_pay_logo_handle_view").getVisibility());
        view(logo, "beltato_pay_logo_user_bt").performClick();
        // The user entry opens the home dialog; the other entries are only checked to have created
        // theirs.
        assertTrue(((android.app.Dialog) ReflectionHelpers.getField(DialogManager.getInstance(), "homeDialog")).isShowing());
        view(logo, "beltato_pay_logo_action_bt").performClick();
        assertNotNull(ReflectionHelpers.getField(DialogManager.getInstance(), "vipActivityCenterDialog"));
        view(logo, "beltato_pay_logo_gift_bt").performClick();
        assertNotNull(ReflectionHelpers.getField(DialogManager.getInstance(), "giftPackageCenterDialog"));
        view(logo, "beltato_pay_logo_vip_iv").performClick();
        assertNotNull(ReflectionHelpers.getField(DialogManager.getInstance(), "vipCenterDialog"));
        tap(logo);
        assertEquals(View.GONE, view(logo, "beltato_pay_logo_handle_view").getVisibility());
    }

    @Test
    public void closedWhileTheAccountCentreIsOpenAndBackWhenItCloses() throws Exception {
        start();
        // A long tip time, so the countdown can only have ended because its logo closed.
        PayServer.logoTip = new JSONObject().put("time", 60).put("title", "New event");
        login();
        LogoFloat logo = ReflectionHelpers.getStaticField(BeltatoMainPay.class, "logoFloat");
        // The countdown thread is set some time after login, so the test waits for it.
        pump(() -> logo.countdownThread != null);
        Thread countdown = logo.countdownThread;
        tap(logo);
        view(logo, "beltato_pay_logo_user_bt").performClick();
        view(shown("homeDialog"), "kp_home_account_tv").performClick();
        android.app.Dialog centre = shown("accountCenterDialog");
        // Opening the account centre from the home dialog removes the logo: the static goes null.
        assertNull(ReflectionHelpers.getStaticField(BeltatoMainPay.class, "logoFloat"));
        // the closed logo's tip countdown ends with it
        countdown.join(3000);
        assertFalse(countdown.isAlive());
        view(centre, "beltato_center_return").performClick();
        assertFalse(centre.isShowing());
        // Read from the static again rather than the old reference, since the field was null while
        // the centre was open.
        pump(() -> ((View) ReflectionHelpers.getStaticField(BeltatoMainPay.class, "logoFloat")).isAttachedToWindow());
    }
}
