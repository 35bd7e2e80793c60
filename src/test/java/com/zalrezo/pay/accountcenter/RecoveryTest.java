/*
 * Drives the account-recovery and binding dialogs end to end through the helpers imported from
 * Centre, reading and changing the account map that PayServer keeps for "player01". The first test
 * walks find-password by name, phone code and new password, then the by-phone and by-email
 * branches. The second logs in, opens binding from the account centre and binds a phone and then
 * an email. Each step clicks a button, waits with pump for the server-side map to change, and only
 * then reads the next dialog.
 */
package com.zalrezo.pay.accountcenter;

import static com.zalrezo.pay.accountcenter.Centre.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.zalrezo.pay.dialog.ChangePasswdDialog;
import com.zalrezo.pay.dialog.CheckHomeDialog;
import com.zalrezo.pay.dialog.CheckTelDialog;
import com.zalrezo.pay.dialog.FindAccountSuccessDialog;
import com.zalrezo.pay.dialog.FindAccountToEmailDialog;
import com.zalrezo.pay.dialog.FindPasswdOtherDialog;
import com.zalrezo.pay.dialog.FindPwdByNameDialog;
import com.zalrezo.pay.dialog.FindPwdByPhoneDialog;
import com.zalrezo.pay.manager.DialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.PayServer;
import standin.PlatformServer;

/** Recovery from the login screen, and binding from the binding home the account centre opens. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryTest {

    @Test
    public void findPasswordByNameAndPhoneSetANewOneAndFindTheAccountByEmail() throws Exception {
        start();
        Map<String, String> account = PayServer.accounts.get("player01");
        // The phone and email are set before the find flow starts, so that the check-home screen
        // has a bound phone to show and the email lookup has a match.
        account.put("tele", "13800000002");
        account.put("email", "p2@example.com");
        view(loginScreen().getView(), "kp_login_find_bt").performClick();

        // by name: an empty account is refused, then the bound phone gets a code
        View byName = screen(FindPwdByNameDialog.class);
        // The account field is still empty here, so the click's result must be non-null and no
        // CheckHomeDialog may appear.
        assertNotNull(click(view(byName, "kp_find_next_bt")));
        assertNull(top(CheckHomeDialog.class));
        type(byName, "kp_find_account_et", "player01");
        view(byName, "kp_find_next_bt").performClick();
        View home = screen(CheckHomeDialog.class);
        assertEquals("13800000002", ((TextView) view(home, "kp_find_tel_tv")).getText().toString());
        view(home, "kp_find_by_tel_bt").performClick();
        View tel = screen(CheckTelDialog.class);
        view(tel, "kp_find_getcode_bt").performClick();
        // The code is only readable once the server has stored it under the phone number, so the
        // test waits for that key before typing it.
        pump(() -> PayServer.codes.containsKey("13800000002"));
        type(tel, "kp_find_code_et", PayServer.codes.get("13800000002"));
        view(tel, "kp_find_next_bt").performClick();
        View change = screen(ChangePasswdDialog.class);
        type(change, "kp_find_pwd_et", "new_789");
        type(change, "kp_find_pwd_again_et", "new_789");
        view(change, "kp_find_next_bt").performClick();
        // The new password counts only once the account map holds it; both fields were given the
        // same value so the change is not refused for differing.
        pump(() -> "new_789".equals(account.get("password")));

        // by phone, then the other ways: the account's details go to its email
        DialogManager.getInstance().showFindPwdByNameDialog(activity);
        view(screen(FindPwdByNameDialog.class), "kp_find_switch_bt").performClick();
        View byPhone = screen(FindPwdByPhoneDialog.class);
        type(byPhone, "kp_find_account_et", "13800000002");
        view(byPhone, "kp_find_next_bt").performClick();
        // Waits for a platform request that starts with "41 " and carries the phone number,
        // showing that the by-phone step reached the server before the other ways are tried.
        pump(() -> PlatformServer.requests.stream().anyMatch(r -> r.startsWith("41 ") && r.contains("13800000002")));
        view(byPhone, "kp_find_other_bt").performClick();
        view(screen(FindPasswdOtherDialog.class), "kp_find_by_email_bt").performClick();
        View toEmail = screen(FindAccountToEmailDialog.class);
        type(toEmail, "kp_find_account_et", "p2@example.com");
        view(toEmail, "kp_find_next_bt").performClick();
        // The success dialog echoes the email the details were sent to.
        assertEquals("p2@example.com", ((TextView) view(screen(FindAccountSuccessDialog.class), "kp_find_target_tv")).getText().toString());
    }

    @Test
    public void bindPhoneAndEmailFromTheBindingHome() throws Exception {
        start();
        login();
        Map<String, String> account = PayServer.accounts.get("player01");
        // Opening the account centre with argument 1 and clicking its link group is the route to
        // the binding home.
        view(DialogManager.getInstance().showAccountCenterDialog(activity, 1), "kp_link_group").performClick();
        BindingHomeDialog home = shown("bindingHomeDialog");
        // The unbound state text is kept so the test can check later that it changed after
        // binding.
        String unbound = ((TextView) view(home, "kp_bind_tel_state_tv")).getText().toString();
        view(home, "kp_bind_tel_bt").performClick();
        BindingTelDialog tel = shown("bindingTelDialog");
        type(tel.getWindow().getDecorView(), "kp_bind_phone_et", "13800000003");
        view(tel, "kp_bind_getcode_bt").performClick();
        pump(() -> PayServer.codes.containsKey("13800000003"));
        // a wrong code is refused by the server: nothing is bound
        type(tel.getWindow().getDecorView(), "kp_bind_code_et", "000000".equals(PayServer.codes.get("13800000003")) ? "111111" : "000000");
        assertNotNull(click(view(tel, "kp_bind_bt")));
        // After the refused code the phone is still the empty string, so a failed bind leaves the
        // account untouched.
        assertEquals("", account.get("tele"));
        type(tel.getWindow().getDecorView(), "kp_bind_code_et", PayServer.codes.get("13800000003"));
        view(tel, "kp_bind_bt").performClick();
        pump(() -> "13800000003".equals(account.get("tele")));
        // A successful bind returns to the binding home, found again by its tag.
        BindingHomeDialog back = shown("bindingHomeDialog");
        assertNotEquals(unbound, ((TextView) view(back, "kp_bind_tel_state_tv")).getText().toString());

        view(back, "kp_bind_email_bt").performClick();
        EmailBindingDialog email = shown("emailBindingDialog");
        type(email.getWindow().getDecorView(), "kp_bind_email_et", "p3@example.com");
        view(email, "kp_bind_bt").performClick();
        // The email binding takes no code; the test only waits for the address to land in the
        // account map.
        pump(() -> "p3@example.com".equals(account.get("email")));
    }
}
