/*
 * Runs each public KPSuperSDK job on a Robolectric activity, with the Xiaomi channel plug-ins
 * chosen by XiaomiBuild, and checks what the game's callbacks get and what PlatformServer records.
 * setUp clears the singletons held in static fields and the shared recording lists, then attaches
 * the SDK, picks the build and calls onCreate, in that order, so each test starts from a fresh
 * SDK. The helpers build on each other: login runs auth first, and payOnTheWeb goes through pay
 * and dialog. Each test passes pump the condition it needs before asserting.
 */
package com.beltato.supersdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.beltato.dkp.DeepCallBackManager;
import com.beltato.supersdk.activity.CustomerServiceActivity;
import com.beltato.supersdk.api.KPSuperConfig;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.components.FloatViewManager;
import com.beltato.supersdk.components.LoginManager;
import com.beltato.supersdk.handler.ParamsCallback;
import com.beltato.supersdk.manager.ComponentFactory;
import com.beltato.supersdk.manager.SuperDialogManager;
import com.beltato.supersdk.model.UpLoadData;
import com.beltato.supersdk.model.UserInfo;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.pay.PayWebDialog;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.KPAppSetting;
import com.beltato.supersdk.utils.MD5Util;
import com.beltato.supersdk.utils.UploadCacheUtils;
import com.prinetro.fire233.R;
import com.telmerio.misdksdk.MIApp;
import com.telmerio.misdksdk.MIOther;
import com.telmerio.misdksdk.MISDK;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import example.SharePlugin;
import example.XiaomiBuild;
import standin.PlatformServer;
import standin.StandInServer;

import static com.beltato.supersdk.SuperSdkTest.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each public job of KPSuperSDK through the Xiaomi channel (a Xiaomi build: XiaomiBuild) against
 * the stand-ins, and the branches they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    private Application app;
    private Activity activity;
    /**
     * Set only by a successful login; login() waits for it to be non-null.
     */
    private UserInfo user;
    /**
     * The WebView of the last pay page opened by payOnTheWeb; payPage reads its JS interface.
     */
    private WebView web;
    /**
     * Callback outcomes in the order they arrive; tests compare its toString with the expected
     * list.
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
     * One server serves the whole class; PlatformServer.reset clears what it recorded before each
     * test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void setUp() throws Exception {
        PlatformServer.reset();
        RecordingChannel.calls.clear();
        SharePlugin.shared.clear();
        // AsyncTask bodies run inline on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each of these keeps its singleton in a static field named instance; nulling it means no
        // test reuses the object an earlier test built.
        for (Class<?> single : new Class<?>[]{SuperDialogManager.class, MiCommplatform.class, KPSuperConfig.class, LoginManager.class}) {
            ReflectionHelpers.setStaticField(single, "instance", null);
        }
        // These two keep their singleton in mInstance instead.
        ReflectionHelpers.setStaticField(UploadCacheUtils.class, "mInstance", null);
        ReflectionHelpers.setStaticField(KPAppSetting.class, "mInstance", null);
        ReflectionHelpers.setStaticField(MISDK.class, "instance", null);
        ParamsCallback.sdkLoginSwitch = null;
        app = RuntimeEnvironment.getApplication();
        // The SDK is attached to the application before XiaomiBuild.use picks the build and the
        // share plug-in, and before the activity's onCreate.
        KPSuperSDK.onProxyAttachBaseContext(app);
        XiaomiBuild.use(app, SharePlugin.class.getName());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        KPSuperSDK.onCreate(activity);
    }

    @After
    public void tearDown() {
        // the other tests start from the shipped plug-in config
        ReflectionHelpers.setStaticField(ComponentFactory.class, "instance", null);
    }

    private void auth() throws InterruptedException {
        KPSuperSDK.auth(activity, new HashMap<String, String>(), new com.beltato.supersdk.callback.KPAuthCallBack() {
            public void onAuthSuccess() { answers.add("auth success"); }
            public void onAuthFailed() { answers.add("auth failed"); }
        });
        // Waits until an auth answer has arrived and PlatformServer has logged a request starting
        // with 312.
        pump(() -> answers.size() > 0 && PlatformServer.requests.stream().anyMatch(r -> r.startsWith("312")));
    }

    private void login() throws InterruptedException {
        auth();
        // Drops the auth answer so the list holds only login and logout outcomes.
        answers.clear();
        // Each logout appends "logout" plus the isSwitch flag, which the logout test checks.
        KPSuperSDK.registerLogoutCallBack(isSwitch -> answers.add("logout " + isSwitch));
        KPSuperSDK.login(activity, loginCallBack, "");
        pump(() -> user != null);
    }

    private void pay(String orderid) throws Exception {
        PayParams params = new PayParams();
        params.setOrderid(orderid);
        params.setAmount(6);
        // Worked example: amount 6 times proportion 10 gives the 60 shown before "gems" in
        // payOnTheWeb's check.
        params.setProportion(10);
        params.setCurrencyname("gems");
        KPSuperSDK.pay(activity, params, "", payCallBack);
    }

    private View dialog(String tag) throws InterruptedException {
        // Fragments appear only after queued work runs, so this waits for the tag before reading
        // the view.
        pump(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Web pay up to its page: the pay ways shown, a way clicked (if any), and the page's request. */
    private JSONObject payOnTheWeb(String orderid, int way) throws Exception {
        pay(orderid);
        View ways = dialog("PayWaysDialog");
        assertEquals("60gems", ((TextView) ways.findViewById(R.id.kp_pay_name)).getText().toString());
        // A way of 0 keeps the default way, which the page reports as paytype "1".
        if (way != 0) {
            ways.findViewById(way).performClick();
        }
        ways.findViewById(R.id.kp_btn_pay).performClick();
        web = (WebView) dialog("PayWebDialog").findViewById(R.id.beltato_advert_wb);
        // The page's data query parameter is DES-decoded into the JSON the page got, which holds
        // the paytype and the server's orderid.
        return new JSONObject(DesUtil.decode(Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("data")));
    }

    /** The page's JS object, which its buttons and script call. */
    private PayWebDialog payPage() {
        return (PayWebDialog) shadowOf(web).getJavascriptInterface("beltato");
    }

    @Test
    public void authFinishesThroughTheXiaomiChannelOnceItsPlatformIsInitialised() throws Exception {
        // Channel key "6" maps to the Xiaomi other plug-in in this build.
        assertTrue(ComponentFactory.getInstance().createComponent("6") instanceof MIOther);
        assertEquals("fire233-mi-appid", KPSuperSDK.getGameId());
        auth();
        assertEquals("[auth success]", answers.toString());
        // With the Xiaomi platform marked uninitialised, the same auth now fails.
        MIApp.initialized = false;
        answers.clear();
        auth();
        assertEquals("[auth failed]", answers.toString());
    }

    @Test
    public void loginGivesTheGameTheSignedUserFromTheDeepLoginAndShowsTheFloatView() throws Exception {
        Map<String, String> names = ReflectionHelpers.getField(ComponentFactory.getInstance(), "classNames");
        // Puts RecordingChannel under "5" in the factory's classNames, where the float view call
        // reaches it; tearDown drops the factory so the change does not carry over.
        names.put("5", RecordingChannel.class.getName());
        FloatViewManager.getInstance().init();
        login();
        // The request starting with 301 must carry the openid of the user the game got.
        assertTrue(PlatformServer.requests.stream().anyMatch(r -> r.startsWith("301 ") && r.contains("\"useropenid\":\"" + user.getOpenid() + "\"")));
        assertEquals(PlatformServer.tokens.get(user.getOpenid()), user.getToken());
        // The sign is the MD5 of app id, channel key, "android", imei, openid, r, tag, tag id,
        // token and the oauth key picked by r, joined in that order.
        assertEquals(MD5Util.MD5(KPSuperConstants.APPID + KPSuperConstants.CHANNEL_KEY + "android" + KPSuperConstants.IMEI + user.getOpenid()
                + user.getR() + KPSuperConstants.TAG + KPSuperConstants.TAG_ID + user.getToken() + KPSuperConstants.oauthkeys[user.getR()]), user.getSign());
        assertTrue(KPSuperSDK.isLogin());
        assertEquals("[showFloatView]", RecordingChannel.calls.toString());
    }

    @Test
    public void loginWaitsForAForcedUpdateAndFailsWhenTheChannelLoginFails() throws Exception {
        auth();
        // With a forced update pending, login returns without calling back; finally restores the
        // flag.
        LoginManager.getInstance().isLatestVersion = false;
        try {
            KPSuperSDK.login(activity, loginCallBack, "");
        } finally {
            LoginManager.getInstance().isLatestVersion = true;
        }
        // With no Xiaomi platform instance the channel login fails, so the game hears login failed
        // and no 301 request is made.
        ReflectionHelpers.setStaticField(MiCommplatform.class, "instance", null);
        KPSuperSDK.login(activity, loginCallBack, "");
        // Two answers are expected: the auth success kept from auth() and the login outcome.
        pump(() -> answers.size() > 1);
        assertEquals("[auth success, login failed]", answers.toString());
        assertFalse(KPSuperSDK.isLogin());
        assertFalse(PlatformServer.requests.stream().anyMatch(r -> r.startsWith("301")));
    }

    @Test
    public void logoutAndSwitchReachTheRegisteredLogoutCallBack() throws Exception {
        login();
        KPSuperSDK.logoutAccount();
        assertFalse(KPSuperSDK.isLogin());
        DeepCallBackManager.getIncetance().getLogoutCallBack().onSwitch();
        DeepCallBackManager.getIncetance().getLogoutCallBack().onLogout();
        // logoutAccount gives false, onSwitch gives true, and onLogout gives false.
        assertEquals("[logout false, logout true, logout false]", answers.toString());
    }

    @Test
    public void withThePaySwitchOffTheXiaomiGameCentreTakesThePay() throws Exception {
        login();
        // The game centre fails the first pay; after setPaid marks T1 paid, the same order
        // succeeds.
        pay("T1");
        MiCommplatform.setPaid("T1");
        pay("T1");
        assertEquals("[pay failed, paid]", answers.toString());
        // No request starting with 304 means the server took no part in the pay.
        assertFalse(PlatformServer.requests.stream().anyMatch(r -> r.startsWith("304")));
    }

    @Test
    public void withThePaySwitchOnTheOrderIsMadeOnTheServerAndPaidOnItsPage() throws Exception {
        // Setting this extend parameter to "1" sends the pay through a server order and its web
        // page.
        PlatformServer.extendParams.put("1002006", "1");
        login();
        JSONObject page = payOnTheWeb("G2", 0);
        assertEquals("1", page.getString("paytype"));
        // The server keeps the order under its own id, with the game's orderid G2 inside it.
        assertEquals("G2", PlatformServer.orders.get(page.getString("orderid")).get("orderid"));
        // Marks the order paid on the server before the page reports success.
        PlatformServer.markPaid(page.getString("orderid"));
        payPage().onPaySuccess();
        payPage().returnBussiness();
        // returnBussiness closes the page, and the game hears paid and nothing else.
        pump(() -> activity.getFragmentManager().findFragmentByTag("PayWebDialog") == null);
        assertEquals("[paid]", answers.toString());
    }

    @Test
    public void aWebPayLeftOnItsWaysOrItsPageIsCancelledAndAFailedOneFails() throws Exception {
        PlatformServer.extendParams.put("1002006", "1");
        login();
        pay("G3");
        View ways = dialog("PayWaysDialog");
        // The first back opens ExitDialog and cancel keeps the ways dialog; only quit, after the
        // second back, closes it and cancels the pay.
        ways.findViewById(R.id.kp_btn_back).performClick();
        dialog("ExitDialog").findViewById(R.id.kp_btn_cancel).performClick();
        ways.findViewById(R.id.kp_btn_back).performClick();
        dialog("ExitDialog").findViewById(R.id.kp_btn_quit).performClick();
        pump(() -> activity.getFragmentManager().findFragmentByTag("PayWaysDialog") == null);
        assertEquals("[pay cancelled]", answers.toString());

        // Choosing the bank way sends paytype "6".
        assertEquals("6", payOnTheWeb("G4", R.id.kp_ll_bank).getString("paytype"));
        // Leaving the page without paying counts as cancelled.
        payPage().returnBussiness();
        pump(() -> answers.size() > 1);
        payOnTheWeb("G5", 0);
        // the page's redirect to the pay app opens it
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startApp?appId=1"));
        assertEquals("alipays", shadowOf(activity).getNextStartedActivity().getScheme());
        assertTrue(new com.beltato.supersdk.plugin.PayWebDialog(activity, "1", null, "", null).new PayWebViewClient()
                .shouldOverrideUrlLoading(web, "intent://pay#Intent;scheme=alipays;end"));
        assertEquals("alipays", shadowOf(activity).getNextStartedActivity().getScheme());
        // A failure from the page reports pay failed.
        payPage().onPayFailed();
        assertEquals("[pay cancelled, pay cancelled, pay failed]", answers.toString());
    }

    @Test
    public void exitEndsTheGameWhenTheGameCentreAnswers10001() {
        // exitStatus returns 0 for this exit, and the activity finishes.
        assertEquals(0, XiaomiBuild.exitStatus(() -> KPSuperSDK.exitGame(activity, () -> answers.add("exit"))));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ageComesFromTheChannel() {
        KPSuperSDK.getAddictionInfo(activity, age -> answers.add("age " + age));
        // The channel reports an age of -1.
        assertEquals("[age -1]", answers.toString());
    }

    @Test
    public void roleDataGoesToTheChannelAndIsSentOncePerChange() throws Exception {
        // Before any role is stored, any data counts as new.
        assertTrue(UploadCacheUtils.getInstance(app).isUpdata(null));
        auth();
        UpLoadData data = new UpLoadData();
        data.setRoleId("r1");
        data.setRoleName("Hero");
        data.setRoleLevel(10);
        KPSuperSDK.upLoadUserGameData(activity, data, 1);
        // An empty guild name is not expected to count as a change: only two reports reach the
        // server.
        data.setGuildName("");
        KPSuperSDK.upLoadUserGameData(activity, data, 1);
        data.setRoleLevel(11);
        KPSuperSDK.upLoadUserGameData(activity, data, 1);
        // Waits for the two reports: one at level 10, one at level 11.
        pump(() -> PlatformServer.roles.size() == 2);
        assertEquals("10", PlatformServer.roles.get(0).get("rolelevel"));
        assertEquals("11", PlatformServer.roles.get(1).get("rolelevel"));
        // The channel's bundle holds the latest role values.
        assertEquals("11", MISDK.mBundle.getString("lv"));
        assertEquals("Hero", MISDK.mBundle.getString("roleName"));
    }

    @Test
    public void theOnlineHeartbeatStartsAtLoginAndReportsOnEachAlarm() throws Exception {
        login();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // Worked example: 5 * 60 * 1000 = 300000 ms, a five-minute repeat.
        assertEquals(5 * 60 * 1000L, alarm.interval);
        // Fires the alarm's PendingIntent as the system would.
        alarm.operation.send();
        // The report stores status_time_end once it finishes, so the test waits for that key.
        pump(() -> KPAppSetting.getInstance(app).contains("status_time_end"));
        assertEquals(1, PlatformServer.online.size());
        assertTrue(KPAppSetting.getInstance(app).loadBooleanKey("analys_status", false));
    }

    @Test
    public void customerServiceOpensForALoggedInPlayerWithTheRole() throws Exception {
        // Refused before login, even with full role data.
        assertFalse(KPSuperSDK.openService(activity, "1", "Server 1", "r1", "Hero", ""));
        login();
        // An empty role id refuses the open and starts nothing.
        assertFalse(KPSuperSDK.openService(activity, "1", "Server 1", "", "Hero", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(KPSuperSDK.openService(activity, "1", "Server 1", "r1", "Hero", "a.png"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerServiceActivity.class.getName(), intent.getComponent().getClassName());
        Bundle data = intent.getBundleExtra("data");
        // All five values reach CustomerServiceActivity in the data bundle.
        assertEquals("1 Server 1 r1 Hero a.png", data.getString("serverid") + " " + data.getString("servername") + " "
                + data.getString("roleid") + " " + data.getString("rolename") + " " + data.getString("avatar"));
    }

    @Test
    public void shareReachesThePlugInsOfThatType() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("title", "Example");
        // The share goes to SharePlugin, which XiaomiBuild.use registered as the share plug-in in
        // setUp.
        KPSuperSDK.shareGame(activity, params, null);
        assertEquals("[{title=Example}]", SharePlugin.shared.toString());
    }
}
