/*
 * Runs MainActivity under Robolectric against StandInServer and follows its loading screen, whose
 * title and message texts are recorded by text watchers as they change. open starts the activity
 * and waits for the LOADING title, so each test begins with the game package already fetched, and
 * tearDown destroys the activity afterwards. The tests cover the runtime download, the early start
 * button on Wi-Fi, and the exit confirm with its adverts, reached by back or by the page. They
 * also cover how key presses and login results reach the page as JavaScript. Waits idle the main
 * looper between short sleeps so that work on other threads can post back.
 */
package com.prinetro.fire233.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.prinetro.fire233.MainActivity;
import com.prinetro.fire233.R;
import com.prinetro.fire233.download.DownloadService;
import com.prinetro.fire233.sdk.plugin.core.GamePluginResult;
import com.prinetro.fire233.sdk.plugin.ext.login.GameHuoshuLoginResult;
import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;
import com.zalrezo.pay.accountcenter.WebAdvertDialog;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.util.UserUtil;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.PayServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Loading-screen titles the checks rely on: the first one shown, the one that open waits for,
     * and the one shown when the game opens.
     */
    private static final String INIT = "\u6b63\u5728\u521d\u59cb\u5316";
    private static final String LOADING = "\u6e38\u620f\u52a0\u8f7d\u4e2d";
    private static final String OPEN = "\u6253\u5f00\u6e38\u620f";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private final List<String> titles = new ArrayList<String>();
    private final List<String> messages = new ArrayList<String>();
    /**
     * Uptime when the LOADING title appeared; the Wi-Fi test times the start button from it.
     */
    private long loadingAt;

    /** Starts MainActivity against the stand-in game server, recording what its loading screen shows. */
    private void open() throws Exception {
        StandInServer.start();
        controller = Robolectric.buildActivity(MainActivity.class).create();
        activity = controller.get();
        // The watchers go on after create, when the views exist, and before start, so the first
        // title is caught.
        record(R.id.info_text_title, titles);
        record(R.id.info_text_message, messages);
        controller.start().resume().visible();
        // The game package is fetched first: a progress event of its download still queued when the test ends is
        // dropped with the looper's queue, and EventBus, waiting on it, would deliver the next test none.
        waitFor(LOADING);
    }

    @After
    public void tearDown() {
        // Each test's activity is taken down here, including the second one that the runtime test
        // opens.
        controller.pause().stop().destroy();
    }

    @Test
    public void loadingScreenShowsEachStatusAndTheDownloadProgressWhileTheGameIsFetched() throws Exception {
        open();
        // Six titles in order on a first start, ending with LOADING.
        assertEquals(Arrays.asList(INIT, "\u8bf7\u6c42\u7248\u672c\u66f4\u65b0",
                "\u4e0b\u8f7d\u6700\u65b0\u7248\u672c", "\u5f00\u59cb\u5b89\u88c5\u6e38\u620f",
                "\u8bf7\u6c42\u6e38\u620f", LOADING), titles);
        // The download progress reached 100 % in the message line.
        assertTrue(messages.toString(), messages.contains("100 %  (0M)"));
        // The installed game's page is loading in the game view, its files from the installed package.
        ShadowWebView.LoadDataWithBaseURL page = Shadows.shadowOf(activity.appView).getLastLoadDataWithBaseURL();
        assertTrue(page.data.contains("game.js"));
        // The base URL is a file: URL; without the scheme it names the folder holding game.js.
        assertTrue(new File(page.baseUrl.substring("file:".length()), "game.js").isFile());
        // Off Wi-Fi there is no early start.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, activity.findViewById(R.id.start_game).getVisibility());
    }

    @Test
    public void downloadedRuntimeIsInstalledAndTheNextStartOpensTheInstalledGameAtOnce() throws Exception {
        open();
        // Robolectric records started services without running them, so the download service is
        // built and started here with the recorded intent.
        Intent download = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        waitFor(OPEN);
        // The installed runtime leaves runtime.properties under xwalk in the files dir.
        assertTrue(new File(activity.getFilesDir(), "xwalk/runtime.properties").isFile());
        assertNotNull(activity.appView.getParent());

        controller.pause().stop().destroy();
        // Only the second start's titles are compared.
        titles.clear();
        open();
        waitFor(OPEN);
        // With the runtime and game already installed, the second start skips the download and
        // install titles and ends at OPEN.
        assertEquals(Arrays.asList(INIT, "\u8bf7\u6c42\u7248\u672c\u66f4\u65b0", "\u8bf7\u6c42\u6e38\u620f", LOADING, OPEN), titles);
    }

    @Test
    public void onWifiStartButtonAppearsFiveSecondsAfterLoadingAndStartsTheGameAtOnce() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is what enables the early start.
        Shadows.shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        open();
        TextView start = (TextView) activity.findViewById(R.id.start_game);
        // The looper idles until 1 ms before five seconds after LOADING and then 1 ms more, so the
        // button appears exactly 5000 ms after that title.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(loadingAt + 4999 - SystemClock.uptimeMillis()));
        assertEquals(View.GONE, start.getVisibility());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.VISIBLE, start.getVisibility());

        // A click opens the game at once: OPEN is the last title, the button hides and the game
        // view is attached.
        start.performClick();
        assertEquals(OPEN, titles.get(titles.size() - 1));
        assertEquals(View.GONE, start.getVisibility());
        assertNotNull(activity.appView.getParent());
    }

    @Test
    public void closeAskedByThePageGoesThroughThePlatformsExitConfirm() throws Exception {
        open();
        // The login dialog shows that the platform has started; the page's closeApp is then called
        // through the GameSDKAndroid JavaScript interface.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("LoginAllWayDialog") != null);
        ((GameSDKAndroid) Shadows.shadowOf(activity.appView).getJavascriptInterface("GameSDKAndroid")).closeApp();
        // Only the confirm's quit button finishes the activity.
        exitConfirm().findViewById(R.id.kp_btn_quit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksThePlatformsExitConfirmWithItsAdvertsAndOnlyItsQuitEndsTheGame() throws Exception {
        // The pay server state, the stored login and the floating logo are static, so they are
        // cleared in case earlier tests set them.
        PayServer.reset();
        UserUtil.setLoginResult(null);
        ReflectionHelpers.setStaticField(BeltatoMainPay.class, "logoFloat", null);
        for (String id : new String[] {"1", "2"}) {
            // Two adverts of type 2 with ids 1 and 2, each linking to a local page.
            PayServer.adverts.add(new JSONObject().put("adtype", "2").put("adid", id).put("pid", "1").put("adimg", "")
                    .put("adurl", "http://127.0.0.1:" + StandInServer.PORT + "/ad" + id));
        }
        open();
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("LoginAllWayDialog") != null);
        // Verify code 1 is registered under this device's IMEI and then submitted with the login,
        // which sets the logo once it succeeds.
        PayServer.codes.put("captcha" + PayConstants.IMEI, "1");
        AccountViewHolder.submitVerifyCode(activity, "player1", null, "secret1", "1");
        waitFor(() -> ReflectionHelpers.getStaticField(BeltatoMainPay.class, "logoFloat") != null);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        View confirm = exitConfirm();
        ViewPager adverts = (ViewPager) confirm.findViewById(R.id.view_pager);
        // The adverts load on their own, so the pager's adapter is polled.
        waitFor(() -> adverts.getAdapter() != null);
        assertEquals(2, adverts.getAdapter().getCount());
        // A tap on the second advert reports it and opens its page.
        adverts.findViewWithTag(1).performClick();
        // Only the second advert's click count rises.
        waitFor(() -> PayServer.adverts.get(1).optInt("clicks") == 1);
        assertEquals(0, PayServer.adverts.get(0).optInt("clicks"));
        WebView page = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WebAdvertDialog).findFirst().get()
                .findViewById(R.id.beltato_advert_wb);
        assertEquals("http://127.0.0.1:" + StandInServer.PORT + "/ad2", Shadows.shadowOf(page).getLastLoadedUrl());
        // Cancel closes the confirm and leaves the game, the login and the logo in place.
        confirm.findViewById(R.id.kp_btn_cancel).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("GameExitDialog"));
        assertFalse(activity.isFinishing());
        assertNotNull(UserUtil.getLoginResult());
        assertNotNull(ReflectionHelpers.getStaticField(BeltatoMainPay.class, "logoFloat"));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Quit finishes the activity and clears the logo.
        exitConfirm().findViewById(R.id.kp_btn_quit).performClick();
        assertTrue(activity.isFinishing());
        assertNull(ReflectionHelpers.getStaticField(BeltatoMainPay.class, "logoFloat"));
    }

    /** The platform's exit confirm, once it shows. */
    private View exitConfirm() throws InterruptedException {
        // Both the fragment and its view are waited for, since the view exists only once the
        // fragment has created it.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("GameExitDialog") != null
                && ((DialogFragment) activity.getFragmentManager().findFragmentByTag("GameExitDialog")).getView() != null);
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag("GameExitDialog")).getView();
    }

    @Test
    public void menuSearchAndVolumeKeysReachTheGamePage() throws Exception {
        open();
        ShadowWebView page = Shadows.shadowOf(activity.appView);
        // onPageFinished is called by hand, so the page counts as loaded and messages are
        // evaluated at once.
        page.getWebViewClient().onPageFinished(activity.appView, null);
        int[] keys = {KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_SEARCH, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN};
        String[] messages = {"\"menuButton\",null", "\"searchButton\",null", "\"volumeButton\",\"up\"", "\"volumeButton\",\"down\""};
        for (int i = 0; i < keys.length; i++) {
            activity.onKeyDown(keys[i], new KeyEvent(KeyEvent.ACTION_DOWN, keys[i]));
            // Each key posts a message to window.onMessage: menu and search with null, the volume
            // keys with up or down.
            assertEquals("window.onMessage && window.onMessage(" + messages[i] + ")", page.getLastEvaluatedJavascript());
        }
    }

    @Test
    public void loginResultReachesTheGamePageOnceItHasLoaded() throws Exception {
        open();
        GameHuoshuLoginResult.HGameHuoshuLoginResultData data = new GameHuoshuLoginResult.HGameHuoshuLoginResultData();
        data.setOpenId("u1");
        // The login result is posted before the page has loaded, so nothing is evaluated yet.
        GameSDKAndroid.onPostResult("loginCallback", new GameHuoshuLoginResult(GamePluginResult.Status.SUCCESS, data));
        ShadowWebView page = Shadows.shadowOf(activity.appView);
        assertNull(page.getLastEvaluatedJavascript());
        // Once the page finishes, the held result goes to window.loginCallback as JSON with its
        // status and data.
        page.getWebViewClient().onPageFinished(activity.appView, null);
        assertEquals("window.loginCallback && window.loginCallback({\"status\":\"SUCCESS\",\"data\":{\"code\":0,\"openId\":\"u1\"}})",
                page.getLastEvaluatedJavascript());
    }

    private void record(int id, final List<String> texts) {
        ((TextView) activity.findViewById(id)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Every text set is kept, repeats included, so tests compare whole sequences.
                texts.add(s.toString());
                if (s.toString().equals(LOADING)) {
                    // The moment LOADING appears is kept for the Wi-Fi test's timing.
                    loadingAt = SystemClock.uptimeMillis();
                }
            }
        });
    }

    /** Runs the main looper until the loading screen has shown the title. */
    private void waitFor(String title) throws InterruptedException {
        waitFor(() -> titles.contains(title));
        // The wait returns quietly on timeout, so the title is asserted here, and a failure shows
        // all recorded titles.
        assertTrue(titles.toString(), titles.contains(title));
    }

    /** Runs the main looper until done holds, 10 s at most. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten seconds of wall time; on timeout it returns without failing, so callers check the
        // condition themselves or fail at their next step.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round idles the looper and then sleeps 10 ms for the server and download
            // threads.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
