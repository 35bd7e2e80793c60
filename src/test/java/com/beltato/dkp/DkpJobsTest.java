/*
 * Drives the game SDK's login, registration, account, pay and role-upload jobs end to end in
 * Robolectric against the local PayServer and PlatformServer. Each test starts from setUp, which
 * resets both servers and the SDK's static state, runs the SDK lifecycle and auth, and expects
 * auth to succeed. The tests then press buttons on the SDK's dialog fragments and wait through
 * pump, which runs the main looper until a condition holds. The results reach the shared fields
 * user and answers through the callbacks. Saved accounts are checked in logcat, where savedAccount
 * looks for the SDK's copyAccount lines.
 */
package com.beltato.dkp;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.model.UserInfo;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.model.UpLoadData;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.KPAppSetting;
import com.beltato.log.csl.LogConstants;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.activity.PayResultWebActivity;
import com.zalrezo.pay.dialog.FormDialog;
import com.zalrezo.pay.dialog.RegisterByTelDialog;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.dialog.LoginAllWayDialog;
import com.zalrezo.pay.dialog.RegisterByNameDialog;
import com.zalrezo.pay.dialog.RegisterDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.PayStage;
import com.zalrezo.pay.util.GuideUtil;
import com.zalrezo.pay.util.UserUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.PayServer;
import standin.PlatformServer;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game SDK's jobs through the platform's own channel (dkp) and its screens, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DkpJobsTest {
    private Activity activity;
    private UserInfo user;
    /**
     * Gathers every callback other than a successful login, in call order, so a test can compare
     * the whole sequence as one string.
     */
    private final List<String> answers = new ArrayList<String>();

    private final KPLoginCallBack loginCallBack = new KPLoginCallBack() {
        public void onLoginSuccess(UserInfo info) { user = info; }
        public void onLoginFailed() { answers.add("login failed"); }
        public void onLoginCanceled() { answers.add("login cancelled"); }
    };
    private final KPPayCallBack payCallBack = new KPPayCallBack() {
        public void onPaySuccess() { answers.add("paid"); }
        public void onPayFailed() { answers.add("pay failed"); }
        public void onPayCancel() { answers.add("pay cancelled"); }
    };

    /**
     * Started once for the class; setUp only resets what the servers hold.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void setUp() throws Exception {
        PlatformServer.reset();
        PayServer.reset();
        // Runs AsyncTask work at once on the calling thread, so the SDK's network tasks finish
        // within the looper runs that pump drives.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Clears static state that a previous test in the same process may have left: the screen
        // stack, the settings and guide instances and the login result.
        PayStage.clearScreens();
        ReflectionHelpers.setStaticField(KPAppSetting.class, "mInstance", null);
        ReflectionHelpers.setStaticField(GuideUtil.class, "instance", null);
        UserUtil.setLoginResult(null);
        // Follows the order an app goes through: the proxy hooks first, then the activity's
        // onCreate, then auth, which the later jobs need.
        KPSuperSDK.onProxyAttachBaseContext(RuntimeEnvironment.getApplication());
        KPSuperSDK.onProxyCreate();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        KPSuperSDK.onCreate(activity);
        KPSuperSDK.auth(activity, new HashMap<String, String>(), new KPAuthCallBack() {
            public void onAuthSuccess() { answers.add("auth success"); }
            public void onAuthFailed() { answers.add("auth failed"); }
        });
        // pump asserts, so a missing auth answer fails setUp after about five seconds.
        pump(() -> answers.size() > 0);
        assertEquals("[auth success]", answers.toString());
        // Cleared so that each test's own answers start from an empty list.
        answers.clear();
        // the log module writes to logcat too, where a test reads it
        LogConstants.SWITCH_ANDROID = true;
    }

    /** The open screen of this class, once it shows. */
    private FormDialog screen(Class<?> type) throws InterruptedException {
        // The SDK's screens are looked up under the simple name of their class as the fragment
        // tag.
        pump(() -> activity.getFragmentManager().findFragmentByTag(type.getSimpleName()) != null);
        return (FormDialog) activity.getFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /** Types the values into the named fields and clicks the button; gives the toast it shows. */
    private static String submit(FormDialog dialog, String button, String... fieldsAndValues) throws InterruptedException {
        // The values come in pairs of field id name and text. An odd count throws at i + 1, and
        // with no pairs only the button is clicked.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            ((TextView) view(dialog, fieldsAndValues[i])).setText(fieldsAndValues[i + 1]);
        }
        // Cleared first, so the result is a toast raised by this click, or null if the click
        // raised none.
        ShadowToast.reset();
        view(dialog, button).performClick();
        // The condition is already true, so this is a single looper pass.
        pump(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Up to 500 rounds of idling and 10 ms sleeps, about five seconds plus the work run. The final
     * idle also runs tasks that the last step posted, and the test fails with timed out if the
     * condition is still false.
     */
    static void pump(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Ids are resolved by name at run time, so a wrong name yields id 0 and a null view, and the
     * caller then throws.
     */
    private static android.view.View view(DialogFragment dialog, String name) {
        return dialog.getView().findViewById(dialog.getResources().getIdentifier(name, "id", dialog.getActivity().getPackageName()));
    }

    /** The text of the named view of an SDK dialog. */
    private static String text(Dialog dialog, String name) {
        return ((TextView) dialog.findViewById(dialog.getContext().getResources().getIdentifier(name, "id",
                dialog.getContext().getPackageName()))).getText().toString();
    }

    /** Whether the pay SDK logged that it saved the account of this type on the device. */
    private static boolean savedAccount(String type, String account) {
        // Works only because setUp switches the log module to logcat. The trailing comma in the
        // prefix keeps player0 from matching player01.
        return ShadowLog.getLogsForTag("").stream().anyMatch(log -> log.msg.startsWith("copyAccount:" + type + "," + account + ","));
    }

    /**
     * player01 (password abc_123) as another platform app on the device left it in the shared
     * account table on the SD card; loadAccounts reads a user's attributes by position: account,
     * DES password, phone flag, the packages it last logged in from.
     */
    private static void accountTableOfAnotherApp() throws Exception {
        // The account must also exist on PayServer for the saved login to be accepted.
        PayServer.register("player01", "", "abc_123");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        java.io.File table = new java.io.File(Environment.getExternalStorageDirectory(),
                PayConstants.KP_FOLDER_PATH + PayConstants.KP_DB_PATH + PayConstants.ACCOUNT_TABLE_NAME);
        // Files.write does not create the folders on the path.
        table.getParentFile().mkdirs();
        java.nio.file.Files.write(table.toPath(), ("<root><User account=\"player01\" passwd=\"" + DesUtil.encode("abc_123")
                + "\" tel=\"0\" lastLoginPackageArr=\"com.other.game\"/></root>").getBytes("UTF-8"));
    }

    /** The login screen the game's login opens. */
    private FormDialog loginScreen() throws InterruptedException {
        KPSuperSDK.login(activity, loginCallBack, "");
        return screen(LoginAllWayDialog.class);
    }

    /** Registers player01 on the by-name screen; the new account logs in. */
    private void registerByName() throws Exception {
        // Goes through the login screen, then the register choice, then the by-name form. The
        // captcha is read from the form only after PayServer has issued a code.
        view(loginScreen(), "kp_login_register_bt").performClick();
        view(screen(RegisterDialog.class), "kp_reg_other_bt").performClick();
        FormDialog register = screen(RegisterByNameDialog.class);
        pump(() -> PayServer.codes.size() > 0);
        String captcha = ((TextView) view(register, "kp_reg_code_tv")).getText().toString();
        submit(register, "kp_reg_bt", "kp_reg_account_et", "player01", "kp_reg_pwd_et", "abc_123", "kp_reg_code_et", captcha);
        pump(() -> user != null);
    }

    @Test
    public void registerByNameLogsTheNewAccountInShowsItsSuccessAndTheGuideAndTheFloatLogo() throws Exception {
        registerByName();
        // The openid comes from the pay server's account, and the token is the one PlatformServer
        // issued for that openid, so the login went through both servers.
        assertEquals(PayServer.accounts.get("player01").get("openid"), user.getOpenid());
        assertEquals(PlatformServer.tokens.get(user.getOpenid()), user.getToken());
        assertTrue(KPSuperSDK.isLogin());
        assertTrue(((View) ReflectionHelpers.getStaticField(BeltatoMainPay.class, "logoFloat")).isAttachedToWindow());

        // the success screen with the account and password, and over it the settings guide
        Dialog success = ReflectionHelpers.getField(DialogManager.getInstance(), "registerSuccessDialog");
        assertTrue(success.isShowing());
        assertEquals("player01", text(success, "kp_reg_success_account_tv"));
        assertEquals("abc_123", text(success, "kp_reg_success_pwd_tv"));
        pump(() -> activity.getFragmentManager().findFragmentByTag("GuideDialog") != null);
        view((DialogFragment) activity.getFragmentManager().findFragmentByTag("GuideDialog"), "kp_close_bt").performClick();
        // The guide must be gone before the success screen's button is pressed.
        pump(() -> activity.getFragmentManager().findFragmentByTag("GuideDialog") == null);
        success.findViewById(activity.getResources().getIdentifier("kp_reg_success_bt", "id", activity.getPackageName())).performClick();
        assertFalse(success.isShowing());
        assertTrue(KPSuperSDK.isLogin());
    }

    @Test
    public void anAccountAnotherAppSavedFillsTheLoginScreenAndEachAcceptedLoginSavesIt() throws Exception {
        accountTableOfAnotherApp();
        FormDialog login = loginScreen();
        assertEquals("player01", ((TextView) view(login, "kp_login_account_et")).getText().toString());
        assertEquals("abc_123", ((TextView) view(login, "kp_login_pwd_et")).getText().toString());
        // The saved account also heads the dropdown list of accounts.
        assertEquals("player01", ((ListView) view(login, "kp_login_account_lv")).getAdapter().getItem(0));
        // Only the button is clicked, so the login uses the prefilled account and password.
        submit(login, "kp_login_bt");
        pump(() -> user != null);
        assertTrue(savedAccount("login_from_name", "player01"));
    }

    @Test
    public void withAutoLoginOnTheLastSavedAccountLogsInWithoutTheLoginScreen() throws Exception {
        accountTableOfAnotherApp();
        submit(loginScreen(), "kp_login_bt");
        pump(() -> user != null);
        Dialog centre = DialogManager.getInstance().showAccountCenterDialog(activity, 0);
        // Switches auto login on in the account centre before logging out.
        centre.findViewById(activity.getResources().getIdentifier("auto_login_ly", "id", activity.getPackageName())).performClick();
        KPSuperSDK.logoutAccount();
        user = null;
        KPSuperSDK.login(activity, loginCallBack, "");
        pump(() -> user != null);
        assertEquals(PayServer.accounts.get("player01").get("openid"), user.getOpenid());
        // No login screen was added, so the second login came from the saved account alone.
        assertNull(activity.getFragmentManager().findFragmentByTag("LoginAllWayDialog"));
    }

    @Test
    public void registerByPhoneLogoutRefusedLoginsLoginAgeAndSwitch() throws Exception {
        // The flag tells a plain logout (false) from the account centre's switch (true).
        KPSuperSDK.registerLogoutCallBack(isSwitch -> answers.add("logout " + isSwitch));
        view(loginScreen(), "kp_login_register_bt").performClick();
        view(screen(RegisterDialog.class), "kp_reg_tel_bt").performClick();
        FormDialog register = screen(RegisterByTelDialog.class);
        submit(register, "kp_reg_getcode_bt", "kp_reg_phone_et", "13800138000");
        pump(() -> PayServer.codes.containsKey("13800138000"));
        submit(register, "kp_reg_bt", "kp_reg_pwd_et", "abc_123", "kp_reg_code_et", PayServer.codes.get("13800138000"));
        pump(() -> user != null);
        assertEquals(PayServer.accounts.get("13800138000").get("openid"), user.getOpenid());
        assertEquals("13800138000", text(ReflectionHelpers.getField(DialogManager.getInstance(), "registerSuccessDialog"),
                "kp_reg_success_account_tv"));
        assertTrue(savedAccount("login_from_tel", "13800138000"));

        KPSuperSDK.logoutAccount();
        assertEquals("[logout false]", answers.toString());
        assertFalse(KPSuperSDK.isLogin());
        user = null;
        // Gives the account an ID card number, so getAddictionInfo reports an age rather than -1.
        PayServer.accounts.get("13800138000").put("IDCard", "110101200001011234");
        FormDialog login = loginScreen();
        // An empty password is refused on the device with this string resource as the toast,
        // before any request.
        assertEquals(login.getString(login.getResources().getIdentifier("beltato_msg_password_is_null", "string",
                activity.getPackageName())), submit(login, "kp_login_bt", "kp_login_account_et", "13800138000", "kp_login_pwd_et", ""));
        submit(login, "kp_login_bt", "kp_login_pwd_et", "abc_124");
        // The wrong password goes to the server, so its toast only comes after the looper runs;
        // pump waits for that exact text.
        pump(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        submit(screen(LoginAllWayDialog.class), "kp_login_bt", "kp_login_pwd_et", "abc_123");
        pump(() -> user != null);
        assertTrue(UserUtil.getLoginResult().isTelLogin());
        int[] age = {0};
        KPSuperSDK.getAddictionInfo(activity, years -> age[0] = years);
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2000, age[0]);

        android.app.Dialog centre = DialogManager.getInstance().showAccountCenterDialog(activity, 0);
        centre.findViewById(activity.getResources().getIdentifier("beltato_logout_bt", "id", activity.getPackageName())).performClick();
        // The centre's logout sends a switch logout and opens the login screen again, which the
        // next line waits for.
        assertEquals("[logout false, logout true]", answers.toString());
        screen(LoginAllWayDialog.class);
    }

    /** Pays 6 for gems on the pay page of order O; back on the page quits it when asked. */
    private PayResultWebActivity pay(String orderid) throws Exception {
        PayParams params = new PayParams();
        params.setOrderid(orderid);
        params.setAmount(6);
        params.setProportion(10);
        params.setCurrencyname("gems");
        params.setGamename("game");
        params.setGameserver("s1");
        params.setRolename("hero");
        KPSuperSDK.pay(activity, params, "", payCallBack);
        pump(() -> shadowOf(activity).peekNextStartedActivity() != null);
        PayResultWebActivity page = Robolectric.buildActivity(PayResultWebActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("orderid=" + orderid));
        return page;
    }

    @Test
    public void payEndsAsTheServerSaysOrCancelsWhenThePageIsLeft() throws Exception {
        registerByName();
        pay("O1");
        PayServer.markPaid("O1");
        // Moves the looper clock three seconds, so the SDK's delayed order check runs and
        // PayServer reports O1 as paid.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        pump(() -> answers.size() > 0);
        pay("O2");
        // O2 is never marked paid, so the same check ends in pay failed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        pump(() -> answers.size() > 1);
        PayResultWebActivity page = pay("O3");
        // Back on the page opens QuickPayDialog, and its quit button ends the pay as cancelled and
        // finishes the page.
        page.onBackPressed();
        pump(() -> page.getFragmentManager().findFragmentByTag("QuickPayDialog") != null);
        DialogFragment quick = (DialogFragment) page.getFragmentManager().findFragmentByTag("QuickPayDialog");
        view(quick, "kp_btn_quit").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        pump(() -> page.isFinishing());
        assertEquals("[paid, pay failed, pay cancelled]", answers.toString());
    }

    @Test
    public void roleUploadGoesThroughThePlatformChannel() throws Exception {
        registerByName();
        UpLoadData role = new UpLoadData();
        role.setServerID("s1");
        role.setServerName("one");
        role.setRoleId("r1");
        role.setRoleLevel(7);
        KPSuperSDK.upLoadUserGameData(activity, role, 1);
        // PlatformServer records each request starting with its code and a space; the test passes
        // once a request with code 22 carries role r1.
        pump(() -> PlatformServer.requests.stream().anyMatch(r -> r.startsWith("22 ") && r.contains("\"RoleID\":\"r1\"")));
    }
}
