/*
 * Covers the settings guide shown by BeltatoMainPay and the quit confirm on the pay result page,
 * both shown as DialogFragments found by tag. The guide's first flag is set before each start, so
 * the "never remind" box alone decides whether it shows.
 */
package com.zalrezo.pay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prinetro.fire233.R;
import com.zalrezo.pay.activity.PayResultWebActivity;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.util.GuideUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings guide ("never remind" kept) and the confirm before leaving the pay page. */
@RunWith(RobolectricTestRunner.class)
public class GuideAndQuickPayTest {

    /**
     * Idles the main looper so fragment transactions commit, then looks the dialog up by tag; null
     * means it was dismissed or never shown.
     */
    private static DialogFragment shown(Activity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void theGuideOpensTheAppSettingsUntilNeverRemindIsTicked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GuideUtil.getInstance().setFirst(true);
        BeltatoMainPay.startGuideForDialog(activity);
        // Going to settings starts the app-details screen and dismisses the guide.
        shown(activity, "GuideDialog").getView().findViewById(R.id.beltato_pay_gosetting_bt).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI's scheme-specific part is the package name, as in "package:<name>".
        assertEquals(activity.getPackageName(), settings.getData().getSchemeSpecificPart());
        assertNull(shown(activity, "GuideDialog"));

        GuideUtil.getInstance().setFirst(true);
        BeltatoMainPay.startGuideForDialog(activity);
        DialogFragment guide = shown(activity, "GuideDialog");
        ((CheckBox) guide.getView().findViewById(R.id.beltato_pay_nervernotify_cb)).setChecked(true);
        guide.getView().findViewById(R.id.kp_close_bt).performClick();
        assertNull(shown(activity, "GuideDialog"));
        GuideUtil.getInstance().setFirst(true);
        BeltatoMainPay.startGuideForDialog(activity);
        // Even with the first flag set again, no guide is shown after "never remind" was ticked.
        assertNull(shown(activity, "GuideDialog"));
    }

    @Test
    public void leavingThePayPageAsksFirst() {
        PayResultWebActivity page = Robolectric.buildActivity(PayResultWebActivity.class).setup().get();
        // Back on the pay page shows the confirm instead of finishing at once.
        page.onBackPressed();
        DialogFragment quick = shown(page, "QuickPayDialog");
        assertEquals(page.getString(R.string.beltato_pay_quick_title),
                ((TextView) quick.getView().findViewById(R.id.kp_supersdk_quickbox_title)).getText().toString());
        // Cancel dismisses the confirm and the page keeps running.
        quick.getView().findViewById(R.id.kp_btn_cancel).performClick();
        assertNull(shown(page, "QuickPayDialog"));
        assertFalse(page.isFinishing());
        page.onBackPressed();
        // Quit from a second confirm finishes the page.
        shown(page, "QuickPayDialog").getView().findViewById(R.id.kp_btn_quit).performClick();
        assertTrue(page.isFinishing());
    }
}
