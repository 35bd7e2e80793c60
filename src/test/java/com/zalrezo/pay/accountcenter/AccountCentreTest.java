package com.zalrezo.pay.accountcenter;

import static com.zalrezo.pay.accountcenter.Centre.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beltato.supersdk.utils.KPAppSetting;
import com.zalrezo.pay.activity.HomeDialog;
import com.zalrezo.pay.dialog.LoginAllWayDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.UserUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.PayServer;
import standin.PlatformServer;
import standin.StandInServer;

/** Home, then the account centre after login: each of its parts against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest {

    @Test
    public void homeOpensTheAccountCentreAndEachPartWorks() throws Exception {
        start();
        // Put on the server before login, so the unread count after login and pushService is 1.
        PayServer.messages.add(new JSONObject().put("mid", "m1").put("mtitle", "Hello").put("mtime", "2026-01-01")
                .put("mcontent", "Welcome").put("mstatus", 0));
        login();
        pushService();
        pump(() -> UserUtil.getLoginResult().getMsgCount() == 1);
        // Added after login; the centre opened below fetches it.
        PayServer.adverts.add(new JSONObject().put("adtype", "1").put("adid", "a1").put("pid", "p1").put("adimg", "")
                .put("adurl", "http://127.0.0.1:" + StandInServer.PORT + "/pay/ad"));
        HomeDialog home = DialogManager.getInstance().showHomeDialog(activity, null);
        view(home, "kp_home_account_tv").performClick();
        // DialogManager keeps the centre in a private field, read here by reflection.
        AccountCenterDialog centre = ReflectionHelpers.getField(DialogManager.getInstance(), "accountCenterDialog");
        assertTrue(centre.isShowing());
        assertEquals("player01", ((TextView) view(centre, "beltato_pay_showaccount_tv")).getText().toString());

        // coin balance and VIP level
        view(centre, "kp_kpcion_pay_ly").performClick();
        pump(() -> view(centre, "beltato_coin_value_tv").getVisibility() == View.VISIBLE);
        assertEquals("30", ((TextView) view(centre, "beltato_coin_value_tv")).getText().toString());
        assertEquals("VIP1", ((TextView) view(centre, "kp_vip_level_tv")).getText().toString());

        // the advert: a click is reported, a close is remembered
        pump(() -> view(centre, "beltato_advert_image").getVisibility() == View.VISIBLE);
        view(centre, "beltato_advert_image").performClick();
        // Waits until the platform server has a request starting "337 " that names a1.
        pump(() -> PlatformServer.requests.stream().anyMatch(r -> r.startsWith("337 ") && r.contains("a1")));
        // Closes the page the click opened before the advert itself is closed.
        DialogManager.getInstance().closeAdvertWebDialog();
        view(centre, "beltato_advert_close").performClick();
        // The default is true, so false means the close was saved.
        assertFalse(KPAppSetting.getInstance(activity).loadBooleanKey("uc_adert_status", true));

        // companion app: not installed, its download address opens
        view(centre, "kp_ikaopu_prot_ly").performClick();
        pump(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Not installed, so the opened address is goody_bag.apk under PayServer.PATH.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith(PayServer.PATH + "goody_bag.apk"));

        ToggleButton auto = (ToggleButton) view(centre, "kp_auto_Login_tb");
        boolean wasAuto = auto.isChecked();
        // A click on the row flips the toggle, whichever state it started in.
        view(centre, "auto_login_ly").performClick();
        assertEquals(!wasAuto, auto.isChecked());

        view(centre, "beltato_help_bt").performClick();
        assertEquals(View.VISIBLE, view(centre, "help_content_ly").getVisibility());

        // messages: one unread, opened, read on the server
        TextView badge = ReflectionHelpers.getField(centre, "badgeView");
        // The badge shows the unread count as text.
        assertEquals("1", badge.getText().toString());
        view(centre, "beltato_msg_bt").performClick();
        view(centre, "kp_msg_user_tab").performClick();
        ListView list = (ListView) view(centre, "beltato_user_msg_lv");
        pump(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        row.performClick();
        row.performClick(); // expanded, then collapsed: read once
        assertEquals(0, UserUtil.getLoginResult().getMsgCount());
        pump(() -> PayServer.messages.get(0).optInt("mstatus") == 1);
        // Still 0 once the server has marked it read, so the count is not lowered a second time.
        assertEquals(0, UserUtil.getLoginResult().getMsgCount());

        // back with interception on leaves the centre open once; the next back closes it
        DialogManager.getInstance().refreshAccountCenterDialog(true);
        for (int press = 0; press < 2; press++) {
            assertTrue(centre.isShowing());
            centre.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            centre.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        assertFalse(centre.isShowing());
        // a context with no Activity behind it builds the centre too
        new AccountCenterDialog(new ContextWrapper(activity.getApplication()));

        // switch account: signed out, the login screen opens; an empty password is refused
        view(centre, "beltato_logout_bt").performClick();
        assertNull(UserUtil.getLoginResult());
        pump(() -> top(LoginAllWayDialog.class) != null);
        LoginAllWayDialog login = top(LoginAllWayDialog.class);
        ((TextView) view(login.getView(), "kp_login_pwd_et")).setText("");
        // click returns the refusal shown; the login result stays null.
        assertNotNull(click(view(login.getView(), "kp_login_bt")));
        assertNull(UserUtil.getLoginResult());
    }
}
