/*
 * Drives the SDK's startup hooks and auth flow under Robolectric against StandInServer, where
 * PlatformServer shapes the answers and records each request. setUp resets that server, the
 * RecordingChannel call log and the dialog manager singleton. It also makes AsyncTask work run
 * inline and runs the proxy base-context hook, so each test starts from freshly read configs.
 * Tests that need a channel swap the configured component classes for RecordingChannel and
 * re-initialise the clients, then authenticate through authed(). authed() waits in pump until the
 * last auth request has reached the server. pump idles the main looper between short sleeps, so
 * work finished on other threads can post its results back.
 */
package com.beltato.supersdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.beltato.supersdk.api.KPSuperConfig;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.components.ChannelSdkManager;
import com.beltato.supersdk.components.KPApp;
import com.beltato.supersdk.components.SuperApiClient;
import com.beltato.supersdk.dialog.NotifyDialog;
import com.beltato.supersdk.callback.UpdataVersionCallBack;
import com.beltato.supersdk.handler.GoodsCallback;
import com.beltato.supersdk.handler.ParentCallback;
import com.beltato.supersdk.handler.PayTypeCallback;
import com.beltato.supersdk.handler.UpdateAppCallback;
import com.beltato.supersdk.manager.AuthCallBackManager;
import com.beltato.supersdk.manager.ComponentFactory;
import com.beltato.supersdk.manager.SuperDialogManager;
import com.beltato.supersdk.manager.UpdateVersionCallBackHolder;
import com.beltato.supersdk.model.GoodsInfo;
import com.beltato.supersdk.utils.DesUtil;
import com.prinetro.fire233.R;
import com.zalrezo.cjsdkencrypt.SDKCJEncrypt;
import com.zalrezo.cjsdkencrypt.SDKEncryptJni;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.StatusHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.PlatformServer;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game SDK's start against the stand-in server: proxy hooks, auth up to the channel's IAuth,
 * notices, extend params, the forced update, the hot-fix patch, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperSdkTest {
    /**
     * The application Robolectric provides, after the proxy hook in setUp has run on it.
     */
    private Application app;
    /**
     * Outcomes in arrival order: auth results from authCallBack, plus what the tests' own update,
     * pay-type and goods callbacks add.
     */
    private final List<String> results = new ArrayList<String>();
    /**
     * Registered with auth and with ParentCallback; it adds one entry per result, so tests check
     * both the outcome and how many times it was reported.
     */
    private final KPAuthCallBack authCallBack = new KPAuthCallBack() {
        public void onAuthSuccess() { results.add("success"); }
        public void onAuthFailed() { results.add("failed"); }
    };

    /**
     * The server starts once for the class; per-test state lives in PlatformServer and is reset in
     * setUp.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        // Tests add notices, params, a version and a package to PlatformServer and read its
        // request list, so none of that may carry over.
        PlatformServer.reset();
        // The first two tests compare the whole call log, so calls from earlier tests must be
        // gone.
        RecordingChannel.calls.clear();
        // AsyncTask bodies then run on the thread that executes them instead of a pool, so only
        // what they post waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Dropping the singleton gives each test a fresh dialog manager, so download info and
        // dialogs from an earlier test aren't reused.
        ReflectionHelpers.setStaticField(SuperDialogManager.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        // Reads the SDK configs into static state; the first test checks the values it sets.
        KPSuperSDK.onProxyAttachBaseContext(app);
    }

    /** The config's channel classes are swapped for the recording one, as a built channel would be. */
    private static void useRecordingChannel() {
        // classNames maps component type keys to class names; it is edited in place by reflection,
        // so the factory sees the change without being rebuilt.
        Map<String, String> names = ReflectionHelpers.getField(ComponentFactory.getInstance(), "classNames");
        // Types 1, 6 and 7 become RecordingChannel; a type with no entry, such as 0, still yields
        // null.
        for (String type : new String[]{"1", "6", "7"}) {
            names.put(type, RecordingChannel.class.getName());
        }
        // The clients are re-initialised after the swap, so that the components they create come
        // from RecordingChannel.
        SuperApiClient.getInstance().init();
        ChannelSdkManager.getInstance().init();
        KPApp.getInstance().init();
    }

    /**
     * Idles the main looper up to 1000 times with 10 ms sleeps (about 10 s plus idle time) and
     * stops as soon as done holds; the sleeps let server and download threads finish.
     */
    static void pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle delivers what was posted during the final round; the check then fails with
        // "timed out" if done still doesn't hold.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Authenticates a fresh activity through RecordingChannel and returns once a request keyed 312
     * has reached the server, the last of the four the second test expects.
     */
    private Activity authed() throws InterruptedException {
        useRecordingChannel();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        java.util.HashMap<String, String> settings = new java.util.HashMap<String, String>();
        // The gameName passed here replaces the configured one: the second test reads back
        // Example, where the config gave fire233.
        settings.put("gameName", "Example");
        KPSuperSDK.auth(activity, settings, authCallBack);
        // Requests are recorded as their key, a space, then the rest, so the prefix identifies the
        // request.
        pump(() -> PlatformServer.requests.stream().anyMatch(r -> r.startsWith("312")));
        return activity;
    }

    @Test
    public void proxyHooksReadTheConfigsAndHandOnToThePlugins() {
        // The address-table URL comes from the configs read in setUp and points at the local
        // server's port.
        assertEquals("http://127.0.0.1:" + StandInServer.PORT + "/GetSdkURLApi/URLData", KPSuperConstants.GET_NET_ADDRESS_URL);
        Map<String, String> names = ReflectionHelpers.getField(ComponentFactory.getInstance(), "classNames");
        // Before the swap, the factory holds the config's channel classes.
        assertEquals("com.beltato.dkp.DKPAuth", names.get("1"));
        assertEquals("com.beltato.dkp.DKPApp", names.get("7"));
        // Ten config values in one list; the screen type and the two booleans are turned into
        // strings so that a single comparison covers them all.
        assertEquals(Arrays.asList("10001", "fire233appkey", "1.0.0", "233", "dkp", "beltato", "fire233", "1", "true", "true"),
                Arrays.asList(KPSuperSDK.getKPAppId(), KPSuperSDK.getKPAppKey(), KPSuperSDK.getKPAppVersion(),
                        KPSuperSDK.getKPGameId(), KPSuperSDK.getDeepChannel(), KPSuperSDK.getNextChannel(), KPSuperSDK.getGameName(),
                        "" + KPSuperSDK.getScreenType(), "" + KPSuperSDK.getFullScreen(), "" + KPSuperSDK.getSwitchAccount()));
        assertEquals("fire233secret", KPSuperSDK.getKPSecretKey());

        useRecordingChannel();
        // Even with the recording channel in place, a type with no mapping creates nothing.
        assertNull(ComponentFactory.getInstance().createComponent("0"));
        // From here each hook reaches the channel, whose log keeps call order: create from
        // onProxyCreate, then onCreate, onResume and onKeyDown.
        KPSuperSDK.onProxyCreate();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KPSuperSDK.onCreate(activity);
        KPSuperSDK.onResume(activity);
        // Key code 4 is Android's KEYCODE_BACK; the hook reports it as handled.
        assertTrue(KPSuperSDK.onKeyDown(4, null));
        assertEquals("[create, onCreate, onResume, onKeyDown]", RecordingChannel.calls.toString());
        // getGameId gives 7, apart from the config's game id 233 that getKPGameId returns.
        assertEquals("7", KPSuperSDK.getGameId());
    }

    @Test
    public void authFetchesTheAddressTableShowsNoticesReadsExtendParamsAndHandsOnToTheChannel() throws Exception {
        // close 1 makes a notice closable and close 0 makes it blocking, as the dialog checks
        // below show.
        PlatformServer.notices.add(new JSONObject().put("close", "1").put("scontent", "New event").put("stitle", "Event").put("shadetype", "1"));
        PlatformServer.notices.add(new JSONObject().put("close", "0").put("scontent", "Down for upkeep").put("stitle", "Upkeep").put("shadetype", "1"));
        // Extend param 1002006 set to 1 is what the pump below waits for in the saved config map.
        PlatformServer.extendParams.put("1002006", "1");
        Activity activity = authed();
        // When authed returns, the map may still be null or lack the key, so it is polled until
        // the param is stored.
        pump(() -> KPSuperConfig.getKPSuperConfig().getConfigMap(app, false) != null
                && "1".equals(KPSuperConfig.getKPSuperConfig().getConfigMap(app, false).get("1002006")));

        assertEquals("[success]", results.toString());
        // The channel gets exactly one auth call, after the platform's requests.
        assertEquals("[auth]", RecordingChannel.calls.toString());
        // Key 307's address comes from the table that the first request fetched.
        assertEquals("http://127.0.0.1:" + StandInServer.PORT + "/sdk/307", NetAddressUriSetting.getInstance(activity).loadKey("307"));
        assertEquals("http://127.0.0.1:" + StandInServer.PORT + "/sdk/paycallback", KPSuperSDK.getPayCallBackUrl(activity));
        assertFalse(KPSuperSDK.getDebug(activity));
        assertEquals("Example", KPSuperSDK.getGameName());
        List<String> keys = new ArrayList<String>();
        for (String request : PlatformServer.requests) {
            keys.add(request.substring(0, request.indexOf(' ')));
        }
        // Four requests in this order: the address table, then 307, 309 and 312; each key is the
        // text before the request's first space.
        assertEquals("[urls, 307, 309, 312]", keys.toString());
        // The first request carries the config's app key as its tag.
        assertTrue(PlatformServer.requests.get(0).contains("\"tag\":\"fire233appkey\""));

        // The two notices are the last two dialogs shown, in the order the server listed them.
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        NotifyDialog closable = (NotifyDialog) shown.get(shown.size() - 2);
        NotifyDialog blocking = (NotifyDialog) shown.get(shown.size() - 1);
        assertEquals("Upkeep", ((TextView) blocking.findViewById(R.id.kp_notify_title_tv)).getText().toString());
        assertEquals("Down for upkeep", ((TextView) blocking.findViewById(R.id.kp_notify_content_tv)).getText().toString());
        // The blocking notice can't be cancelled and hides its close control.
        assertFalse(shadowOf(blocking).isCancelable());
        assertEquals(View.GONE, blocking.findViewById(R.id.kp_notify_close_tv).getVisibility());
        assertTrue(shadowOf(closable).isCancelable());
        // A click on close dismisses the closable notice.
        closable.findViewById(R.id.kp_notify_close_tv).performClick();
        assertFalse(closable.isShowing());
        // the same version: no update dialog
        activity.getFragmentManager().executePendingTransactions();
        assertNull(activity.getFragmentManager().findFragmentByTag("UpdataStartDialog"));
    }

    @Test
    public void answersThatFailAreWronglySignedOrStaleEndTheirRequest() throws Exception {
        // ParentCallback reports to the registered auth callback, so its failures land in results.
        AuthCallBackManager.getInstance().setAuthCallBack(authCallBack);
        // TAG and IMEI take part in the signature check; the signed source 1tagimei matches the
        // envelope's code 1 followed by these two values.
        KPSuperConstants.TAG = "tag";
        KPSuperConstants.IMEI = "imei";
        // An HTTP 500 fails the request.
        new ParentCallback(app).onHttpResult(500, "");
        // A valid signature with one extra character appended fails the check.
        new ParentCallback(app).onHttpResult(200, envelope(signature("1tagimei", 2) + "0"));
        // A correctly signed answer, with index 2 matching the envelope's r, adds nothing to
        // results but stores its decoded data.
        new ParentCallback(app).onHttpResult(200, envelope(signature("1tagimei", 2)));
        assertEquals("[failed, failed]", results.toString());
        // The decoded data's 399 address is now in the address table.
        assertEquals("http://127.0.0.1/x", NetAddressUriSetting.getInstance(app).loadKey("399"));

        UpdateVersionCallBackHolder.getInstance().setUpdateCallBack(new UpdataVersionCallBack() {
            public void onFailure() { results.add("update failure"); }
            public void onCancel() { results.add("update cancel"); }
        });
        // Both callbacks exist before either gets an answer; two 500s and one answer signed with
        // index 3 against r 2 add one cancel and then one failure after the two auth failures.
        UpdateAppCallback older = new UpdateAppCallback(app);
        UpdateAppCallback newer = new UpdateAppCallback(app);
        older.onHttpResult(500, "");
        newer.onHttpResult(500, "");
        newer.onHttpResult(200, envelope(signature("1tagimei", 3)));
        assertEquals("[failed, failed, update cancel, update failure]", results.toString());

        // an empty answer ends the pay types' and the goods' requests as failed
        results.clear();
        // An empty body hands onPayTypesLoaded a null array, which the string concatenation prints
        // as null.
        new PayTypeCallback(app) { public void onPayTypesLoaded(String[] types) { results.add("types " + types); } }.onHttpResult(200, "");
        new GoodsCallback(app) {
            public void onGoodsLoaded(Map<String, GoodsInfo> goods) { results.add("goods"); }
            public void onGetFail() { results.add("no goods"); }
        }.onHttpResult(200, "");
        assertEquals("[types null, no goods]", results.toString());
    }

    /**
     * Signs the source through SDKEncryptJni with crypt type 6 and the given index; a matching
     * answer uses the same index as the envelope's r, 2.
     */
    private static String signature(String source, int r) {
        SDKCJEncrypt encrypt = new SDKCJEncrypt();
        encrypt.setSource(source);
        encrypt.setCryptType(6);
        encrypt.setIndex(r);
        return SDKEncryptJni.getInstance().Encrypt(encrypt, null);
    }

    /**
     * Builds an answer with code 1, an empty msg, r 2 and the given sign; its data is the
     * DesUtil-encoded JSON mapping key 399 to a local URL.
     */
    private static String envelope(String sign) throws Exception {
        return new JSONObject().put("code", 1).put("msg", "").put("r", 2).put("sign", sign)
                .put("data", DesUtil.encode("{\"399\":\"http://127.0.0.1/x\"}")).toString();
    }

    @Test
    public void aNewVersionIsDownloadedWithProgressCheckedAndInstalled() throws Exception {
        // A 300 KiB package of 307200 bytes; 307200 / 1048576 is about 0.293, which the start
        // dialog shows as 0.29M.
        byte[] apk = new byte[300 * 1024];
        Arrays.fill(apk, (byte) 7);
        PlatformServer.version = "2.0.0";
        PlatformServer.apk = apk;
        // The active network is a connected mobile one, not Wi-Fi.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
        Activity activity = authed();
        pump(() -> activity.getFragmentManager().findFragmentByTag("UpdataStartDialog") != null);
        View start = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("UpdataStartDialog")).getView();
        // Size and version appear only after the size query has answered, so the text is polled.
        pump(() -> ((TextView) start.findViewById(R.id.app_info_text_tv)).getText().toString().equals("大小 0.29M   版本 2.0.0"));

        // The first step opens an alert, and its positive button goes on with the download.
        start.findViewById(R.id.kp_up_step_one_tv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        List<Integer> progress = new ArrayList<Integer>();
        // A second task on the same download info, with a listener that records each progress
        // value.
        com.beltato.supersdk.utils.download.BaseDownloadOperate.addNewDownloadTask2(activity,
                SuperDialogManager.getInstance().getDownloadInfo(), (value, info) -> progress.add(value));
        pump(() -> activity.getFragmentManager().findFragmentByTag("UpdataInstallDialog") != null);
        // The last two values are 100 and then 101; more than two values shows that earlier
        // progress was reported too.
        assertEquals(Integer.valueOf(101), progress.get(progress.size() - 1));
        assertTrue(progress.toString(), progress.size() > 2 && progress.get(progress.size() - 2) == 100);
        // Once the install dialog is up, the loading dialog is gone.
        assertNull(activity.getFragmentManager().findFragmentByTag("UpdateLoadingDialog"));
        // The whole package is saved in the download dir as game- plus the version plus .apk.
        File file = new File(KPSuperConstants.KP_DOWNLOAD_DIR, "game-2.0.0.apk");
        assertEquals(apk.length, file.length());

        View install = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("UpdataInstallDialog")).getView();
        // Install kills the process and starts a view intent on the saved file.
        install.findViewById(R.id.kp_up_step_install_tv).performClick();
        pump(() -> ShadowProcess.wasKilled(Process.myPid()));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(file.getPath(), intent.getData().getPath());

        // a package whose MD5 differs is thrown away and the download offered again
        SuperDialogManager.getInstance().getDownloadInfo().setIdentification("0123");
        // The install dialog is dismissed and shown anew; both changes are waited for because
        // fragment transactions land on the looper.
        SuperDialogManager.getInstance().dismissInstallDialog();
        pump(() -> activity.getFragmentManager().findFragmentByTag("UpdataInstallDialog") == null);
        SuperDialogManager.getInstance().showInstallDialog(activity);
        pump(() -> activity.getFragmentManager().findFragmentByTag("UpdataInstallDialog") != null);
        ((DialogFragment) activity.getFragmentManager().findFragmentByTag("UpdataInstallDialog")).getView()
                .findViewById(R.id.kp_up_step_install_tv).performClick();
        // The mismatching file is deleted first, then the start dialog returns.
        pump(() -> !file.exists());
        pump(() -> activity.getFragmentManager().findFragmentByTag("UpdataStartDialog") != null);
        // the reopened dialog's size query ends here, not in the next test
        View again = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("UpdataStartDialog")).getView();
        pump(() -> again != null && ((TextView) again.findViewById(R.id.app_info_text_tv)).getText().toString().startsWith("大小"));
    }

    @Test
    public void theHotFixPatchIsInstalledOnlyWhenItIsThere() throws Exception {
        // An empty file is enough here; only its presence at the saved path matters to these
        // checks.
        File patch = new File(app.getFilesDir(), "patch.dex");
        new FileOutputStream(patch).close();
        // patch_path_now tells installDroidPatch where the patch lies.
        StatusHelper.getInstance(app).saveKey("patch_path_now", patch.getPath());
        KPSuperSDK.installDroidPatch(app);
        // A single DroidFix log entry marks the install.
        assertEquals(1, ShadowLog.getLogsForTag("DroidFix").size());
        assertTrue(patch.delete());
        // With the file gone, a second call adds no further log.
        KPSuperSDK.installDroidPatch(app);
        assertEquals(1, ShadowLog.getLogsForTag("DroidFix").size());
    }
}
