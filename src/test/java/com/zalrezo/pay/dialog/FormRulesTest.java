/*
 * Checks the input rules of the register and recovery dialogs: each bad entry must produce its own
 * toast, and buttons that start a request stay enabled when refused. The show and submit helpers
 * idle the main looper so posted toasts are seen, and field values persist between submits on the
 * same dialog.
 */
package com.zalrezo.pay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.zalrezo.pay.http.callback.RefreshCodeCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the login-side screens check on what is typed before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class FormRulesTest {

    /**
     * customShow is followed by an idle so the layout and anything it posts are in place before
     * fields are looked up.
     */
    private static FormDialog show(FormDialog dialog) {
        dialog.customShow();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Types the values into the named fields, clicks the button, and gives the toast it shows. */
    private static String submit(FormDialog dialog, String button, String... fieldsAndValues) {
        // The varargs are read as pairs, field id then value; an odd count throws on the last
        // field, which has no value.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            ((TextView) dialog.view(fieldsAndValues[i])).setText(fieldsAndValues[i + 1]);
        }
        // Toasts are reset first, so a toast left from an earlier submit cannot be mistaken for
        // this one; if none shows, null is returned.
        ShadowToast.reset();
        dialog.view(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerAndRecoveryRefuseBadInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FormDialog byName = show(new RegisterByNameDialog(activity));
        // An account of a single space counts as empty, so the empty-account tip comes first even
        // though the password and code are filled.
        assertEquals("账号不能为空", submit(byName, "kp_reg_bt", "kp_reg_account_et", " ", "kp_reg_pwd_et", "abc_123",
                "kp_reg_code_et", "1234"));
        // "abc-123" breaks the password rule; the expected tip is looked up by resource name in
        // the running package.
        assertEquals(activity.getString(activity.getResources().getIdentifier("beltato_pwd_rex_check", "string",
                activity.getPackageName())), submit(byName, "kp_reg_bt", "kp_reg_account_et", "player01", "kp_reg_pwd_et",
                "abc-123"));
        // The account keeps "player01" from the previous submit, so only the empty code is wrong
        // here.
        assertEquals("请输入验证码", submit(byName, "kp_reg_bt", "kp_reg_pwd_et", "abc_123", "kp_reg_code_et", ""));
        // a captcha reply that can't be read says so
        ShadowToast.reset();
        // A status 200 body that is not a reply envelope must still end in the get-code-failed
        // tip.
        new RefreshCodeCallback(activity).onHttpResult(200, "not an envelope");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(activity.getResources().getIdentifier("beltato_check_get_code_failed", "string",
                activity.getPackageName())), ShadowToast.getTextOfLatestToast());

        FormDialog byTel = show(new RegisterByTelDialog(activity));
        // A seven-digit phone is refused before any code is sent, and the get-code button is not
        // disabled.
        assertEquals("手机号位数不对", submit(byTel, "kp_reg_getcode_bt", "kp_reg_phone_et", "1380013"));
        assertTrue(byTel.view("kp_reg_getcode_bt").isEnabled());

        FormDialog change = show(new ChangePasswdDialog(activity));
        assertEquals("两次输入的密码不一致", submit(change, "kp_find_next_bt", "kp_find_pwd_et", "abc_123",
                "kp_find_pwd_again_et", "abc_124"));

        FormDialog findAccount = show(new FindAccountToEmailDialog(activity));
        assertEquals("请输入账号", submit(findAccount, "kp_find_next_bt", "kp_find_account_et", ""));
        // The next button stays enabled after the empty-account refusal, so the user can retry.
        assertTrue(findAccount.view("kp_find_next_bt").isEnabled());
    }
}
