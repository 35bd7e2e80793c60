package com.beltato.dkp;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.model.UserInfo;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.model.UpLoadData;
import com.beltato.supersdk.model.params.PayParams;
import com.zalrezo.pay.activity.PayResultWebActivity;
import com.zalrezo.pay.dialog.FormDialog;
import com.zalrezo.pay.dialog.RegisterByTelDialog;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.dialog.LoginAllWayDialog;
import com.zalrezo.pay.dialog.RegisterByNameDialog;
import com.zalrezo.pay.dialog.RegisterDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.util.UserUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game SDK's jobs through the platform's own channel (dkp) and its screens, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DkpJobsTest {
    private Activity activity;
    private UserInfo user;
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

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void setUp() throws Exception {
        PlatformServer.reset();
        PayServer.reset();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ReflectionHelpers.setStaticField(DialogManager.class, "instance", null);
        UserUtil.setLoginResult(null);
        KPSuperSDK.onProxyAttachBaseContext(RuntimeEnvironment.getApplication());
        KPSuperSDK.onProxyCreate();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        KPSuperSDK.onCreate(activity);
        KPSuperSDK.auth(activity, new HashMap<String, String>(), new KPAuthCallBack() {
            public void onAuthSuccess() { answers.add("auth success"); }
            public void onAuthFailed() { answers.add("auth failed"); }
        });
        pump(() -> answers.size() > 0);
        assertEquals("[auth success]", answers.toString());
        answers.clear();
    }

    /** The open screen of this class, once it shows. */
    private FormDialog screen(Class<?> type) throws InterruptedException {
        pump(() -> activity.getFragmentManager().findFragmentByTag(type.getSimpleName()) != null);
        return (FormDialog) activity.getFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /** Types the values into the named fields and clicks the button; gives the toast it shows. */
    private static String submit(FormDialog dialog, String button, String... fieldsAndValues) throws InterruptedException {
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            ((TextView) view(dialog, fieldsAndValues[i])).setText(fieldsAndValues[i + 1]);
        }
        ShadowToast.reset();
        view(dialog, button).performClick();
        pump(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    static void pump(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private static android.view.View view(DialogFragment dialog, String name) {
        return dialog.getView().findViewById(dialog.getResources().getIdentifier(name, "id", dialog.getActivity().getPackageName()));
    }

    /** The login screen the game's login opens. */
    private FormDialog loginScreen() throws InterruptedException {
        KPSuperSDK.login(activity, loginCallBack, "");
        return screen(LoginAllWayDialog.class);
    }

    /** Registers player01 on the by-name screen; the new account logs in. */
    private void registerByName() throws Exception {
        view(loginScreen(), "kp_login_register_bt").performClick();
        view(screen(RegisterDialog.class), "kp_reg_other_bt").performClick();
        FormDialog register = screen(RegisterByNameDialog.class);
        pump(() -> PayServer.codes.size() > 0);
        String captcha = ((TextView) view(register, "kp_reg_code_tv")).getText().toString();
        submit(register, "kp_reg_bt", "kp_reg_account_et", "player01", "kp_reg_pwd_et", "abc_123", "kp_reg_code_et", captcha);
        pump(() -> user != null);
    }

    @Test
    public void registerByNameLogsTheNewAccountInAndShowsTheFloatLogo() throws Exception {
        registerByName();
        assertEquals(PayServer.accounts.get("player01").get("openid"), user.getOpenid());
        assertEquals(PlatformServer.tokens.get(user.getOpenid()), user.getToken());
        assertTrue(KPSuperSDK.isLogin());
        assertTrue(((View) ReflectionHelpers.getStaticField(BeltatoMainPay.class, "logoFloat")).isAttachedToWindow());
    }

    @Test
    public void registerByPhoneLogoutRefusedLoginsLoginAgeAndSwitch() throws Exception {
        KPSuperSDK.registerLogoutCallBack(isSwitch -> answers.add("logout " + isSwitch));
        view(loginScreen(), "kp_login_register_bt").performClick();
        view(screen(RegisterDialog.class), "kp_reg_tel_bt").performClick();
        FormDialog register = screen(RegisterByTelDialog.class);
        submit(register, "kp_reg_getcode_bt", "kp_reg_phone_et", "13800138000");
        pump(() -> PayServer.codes.containsKey("13800138000"));
        submit(register, "kp_reg_bt", "kp_reg_pwd_et", "abc_123", "kp_reg_code_et", PayServer.codes.get("13800138000"));
        pump(() -> user != null);
        assertEquals(PayServer.accounts.get("13800138000").get("openid"), user.getOpenid());

        KPSuperSDK.logoutAccount();
        assertEquals("[logout false]", answers.toString());
        assertFalse(KPSuperSDK.isLogin());
        user = null;
        PayServer.accounts.get("13800138000").put("IDCard", "110101200001011234");
        FormDialog login = loginScreen();
        assertEquals(login.getString(login.getResources().getIdentifier("beltato_msg_password_is_null", "string",
                activity.getPackageName())), submit(login, "kp_login_bt", "kp_login_account_et", "13800138000", "kp_login_pwd_et", ""));
        submit(login, "kp_login_bt", "kp_login_pwd_et", "abc_124");
        pump(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        submit(screen(LoginAllWayDialog.class), "kp_login_bt", "kp_login_pwd_et", "abc_123");
        pump(() -> user != null);
        assertTrue(UserUtil.getLoginResult().isTelLogin());
        int[] age = {0};
        KPSuperSDK.getAddictionInfo(activity, years -> age[0] = years);
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2000, age[0]);

        android.app.Dialog centre = DialogManager.getInstance().showAccountCenterDialog(activity, 0);
        centre.findViewById(activity.getResources().getIdentifier("beltato_logout_bt", "id", activity.getPackageName())).performClick();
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
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        pump(() -> answers.size() > 0);
        pay("O2");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        pump(() -> answers.size() > 1);
        PayResultWebActivity page = pay("O3");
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
        pump(() -> PlatformServer.requests.stream().anyMatch(r -> r.startsWith("22 ") && r.contains("\"RoleID\":\"r1\"")));
    }
}
