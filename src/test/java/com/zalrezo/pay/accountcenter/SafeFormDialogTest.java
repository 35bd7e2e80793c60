/*
 * Checks that three account-safety dialogs catch bad input locally and show the matching tip as a
 * toast. Each dialog is built on a bare activity, shown, filled through its fields and submitted
 * with its ok button.
 */
package com.zalrezo.pay.accountcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.prinetro.fire233.R;
import com.zalrezo.pay.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The account-safety steps refuse bad input with its tip before any request: new passwords that
 * differ, an empty code, a malformed email.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeFormDialogTest {

    @Test
    public void stepsRefuseBadInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Puts a bound phone number into the shared safe-flow info before any dialog is built.
        UserUtil.getSafeFlowInfo().setBindPhoneNum("13800000000");

        ModifyPasswordDialog modify = new ModifyPasswordDialog(activity);
        modify.show();
        modify.firstInput.setText("abc123");
        modify.secondInput.setText("abc124");
        modify.okButton.performClick();
        assertEquals(activity.getString(R.string.kp_centre_pwd_differ), latestToast());

        PhoneNumCheckDialog phoneCheck = new PhoneNumCheckDialog(activity);
        phoneCheck.show();
        // The code field is left untouched, so the empty-code tip is expected.
        phoneCheck.okButton.performClick();
        assertEquals(activity.getString(R.string.kp_centre_code_empty), latestToast());

        SendEmailCheckDialog sendEmail = new SendEmailCheckDialog(activity);
        sendEmail.show();
        sendEmail.firstInput.setText("not-an-email");
        sendEmail.okButton.performClick();
        assertEquals(activity.getString(R.string.kp_centre_email_err), latestToast());
    }

    /**
     * Toasts are posted to the main looper, so it is idled before the latest toast is read;
     * without that the previous toast or none would be returned.
     */
    private static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
