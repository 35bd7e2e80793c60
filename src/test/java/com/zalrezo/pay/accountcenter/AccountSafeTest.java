/*
 * Takes one logged-in account through the account-safety dialogs in a fixed order, using the
 * shared Centre helpers. Each step is checked in two places: the server-side account map that
 * PayServer keeps for player01, and the views of the safety dialog shown afterwards. The order
 * matters because later steps build on earlier ones. Changing the mail address needs an address
 * already bound, and changing the password needs the phone bound first.
 */
package com.zalrezo.pay.accountcenter;

import static com.zalrezo.pay.accountcenter.Centre.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import com.zalrezo.pay.manager.DialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.PayServer;

/**
 * Account safety from the account centre: completion, binding a phone and a mail address after
 * checking the password, changing the checked mail address, changing the password through the
 * bound phone, and the real-name info, which the open safety screen then counts.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeTest {

    @Test
    public void bindPhoneAndEmailChangePasswordAndSaveRealName() throws Exception {
        start();
        login();
        // The test reads this same map after each step, so it relies on the server updating the
        // account in place rather than replacing it.
        Map<String, String> account = PayServer.accounts.get("player01");
        DialogManager.getInstance().showAccountCenterDialog(activity, 1);
        view(shown("accountCenterDialog"), "beltato_account_safe_bt").performClick();
        AccountSafeDialog safe = shown("accountSafeDialog");
        // This is read before anything is bound. The same view is checked again at the end, after
        // the phone, the mail address and the real-name info have been saved.
        assertEquals("20%", ((TextView) view(safe, "kp_vip_info_tv")).getText().toString());

        // bind a phone: the password is asked first (an empty one is refused), then a code
        view(safe, "beltato_modify_phonenum").performClick();
        CheckPasswordDialog password = shown("checkPasswordDialog");
        // The refusal is checked by matching what click returns against the dialog's own string
        // resource, so the wording is not hard-coded here.
        assertEquals(password.string("kp_centre_pwd_empty"), click(password.okButton));
        password.firstInput.setText("abc_123");
        password.okButton.performClick();
        PhoneNumBindingAlterDialog phone = shown("phoneNumBindingAlterDialog");
        phone.firstInput.setText("13800000001");
        phone.codeButton.performClick();
        // The code arrives asynchronously. Reading PayServer.codes before it is there would give
        // null and leave the code field empty.
        pump(() -> PayServer.codes.containsKey("13800000001"));
        phone.secondInput.setText(PayServer.codes.get("13800000001"));
        phone.okButton.performClick();
        CheckEmaillFinishDialog finish = shown("checkEmaillFinishDialog");
        // No wait is needed here: by the time the finish dialog shows, the number is already
        // stored on the server account.
        assertEquals("13800000001", account.get("tele"));
        finish.okButton.performClick();
        safe = shown("accountSafeDialog");
        // This is a final copy of the reassigned safe variable, because the lambda passed to pump
        // may only capture effectively final locals.
        AccountSafeDialog reopened = safe;
        pump(() -> "13800000001".equals(((TextView) view(reopened, "pay_phone_num")).getText().toString()));

        // bind a mail address
        view(safe, "beltato_modify_email").performClick();
        password = shown("checkPasswordDialog");
        password.firstInput.setText("abc_123");
        password.okButton.performClick();
        SendEmailCheckDialog email = shown("sendEmaillCheckDialog");
        email.firstInput.setText("p1@example.com");
        email.okButton.performClick();
        finish = shown("checkEmaillFinishDialog");
        assertEquals("p1@example.com", account.get("email"));

        // change it: the bound address is checked with a code first
        finish.okButton.performClick();
        safe = shown("accountSafeDialog");
        // It gets its own final name for the same lambda rule. This instance is also the one the
        // closing percentage check reads.
        AccountSafeDialog bound = safe;
        pump(() -> "p1@example.com".equals(((TextView) view(bound, "beltato_edit_emaill_tv")).getText().toString()));
        view(safe, "beltato_modify_email").performClick();
        ((EmailCheckDialog) shown("emailCheckDialog")).okButton.performClick();
        EmailCodevalidDialog code = shown("emailCodevalidDialog");
        code.firstInput.setText(PayServer.codes.get("p1@example.com"));
        code.okButton.performClick();
        email = shown("sendEmaillCheckDialog");
        email.firstInput.setText("p9@example.com");
        email.okButton.performClick();
        // Only its appearance is checked. The finish dialog is not confirmed, and the next click
        // goes straight to the safety dialog.
        shown("checkEmaillFinishDialog");
        assertEquals("p9@example.com", account.get("email"));

        // change the password through the bound phone's code
        view(safe, "beltato_modify_pwd_bt").performClick();
        ((ChooseCheckWayDialog) shown("chooseCheckWayDialog")).codeButton.performClick();
        // The code way of checking uses the phone bound in the first step.
        PhoneNumCheckDialog check = shown("phoneNumCheckDialog");
        check.codeButton.performClick();
        pump(() -> PayServer.codes.containsKey("13800000001"));
        check.firstInput.setText(PayServer.codes.get("13800000001"));
        check.okButton.performClick();
        ModifyPwdDialog modify = shown("modifyPwdDialog");
        modify.firstInput.setText("new_456");
        modify.secondInput.setText("new_456");
        modify.okButton.performClick();
        // The new password is confirmed on the server account and polled, because the update lands
        // after the dialog's request.
        pump(() -> "new_456".equals(account.get("password")));

        // real-name info: the ID card fills birthday and sex, and all is saved
        view(safe, "beltato_link_personal_info").performClick();
        VipUserInfoDialog info = shown("vipUserInfoRecordDialog");
        ((TextView) view(info, "username_input_et")).setText("Li Lei");
        ((TextView) view(info, "kp_idcard_et")).setText("110101199003071241");
        // Digits 7 to 14 of the ID number give year, month and day. The birthday field must
        // already show them in this form before anything is saved.
        assertEquals("1990-03-07", ((TextView) view(info, "kp_user_brith")).getText().toString());
        view(info, "kp_link_pay_save_tv").performClick();
        // Only the name is polled. The other fields are then read directly, on the assumption that
        // one save writes them all together.
        pump(() -> "Li Lei".equals(account.get("CNName")));
        assertEquals("110101199003071241", account.get("IDCard"));
        assertEquals("1990-03-07", account.get("Birthday"));
        assertEquals("0", account.get("Sex"));
        // The figure is read on the dialog captured after the mail binding, and must rise from the
        // 20% seen at the start.
        pump(() -> "80%".equals(((TextView) view(bound, "kp_vip_info_tv")).getText().toString()));
    }
}
