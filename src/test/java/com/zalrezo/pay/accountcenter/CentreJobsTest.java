/*
 * Runs each account-centre job against PayServer and PlatformServer on a local port, each test
 * starting from a fresh setup. The setup resets both servers and clears the DialogManager and
 * ScreenStateManager singletons and the stored login. It then builds a new activity, authorises
 * the SDK and logs player1 in. Each test opens dialogs through DialogManager and waits on
 * asynchronous replies with pump. It reads the dialogs the manager keeps in private fields with
 * shown, and asserts on both the views and the server-side maps. Server data is sometimes changed
 * mid-test, and the next dialog opened must reflect it.
 */
package com.zalrezo.pay.accountcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetro.fire233.R;
import com.zalrezo.pay.account.KPCoinRecordAdapter;
import com.zalrezo.pay.activity.PayCenterActivity;
import com.zalrezo.pay.callback.PayCallBack;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.UserSignInfo;
import com.zalrezo.pay.widget.pullrefresh.RefreshListView;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.zalrezo.pay.http.callback.LoginCallback;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.ScreenStateManager;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.PaySetting;
import com.zalrezo.pay.model.ScreenType;
import com.zalrezo.pay.util.KPSDKParams;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.PayServer;
import standin.PlatformServer;
import standin.StandInServer;

/**
 * The account centre's jobs after a login against the stand-in server: vouchers, coins and records,
 * gifts, activities, sign-in and VIP, each opened as the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CentreJobsTest {
    /**
     * A new activity is built in the setup for every test, and every dialog here is opened on it.
     */
    private Activity activity;
    /**
     * A one-element array, so the anonymous auth callback can set it while pump polls it.
     */
    private final boolean[] authorised = {false};

    @Before
    public void logIn() throws Exception {
        StandInServer.start();
        // Both servers are cleared, so lists and accounts added by an earlier test are gone.
        PayServer.reset();
        PlatformServer.reset();
        // Nulling the singletons makes getInstance build new managers, so no dialog or screen
        // state is reused from the previous test. It also means shown gives null for a dialog not
        // yet opened in this test.
        ReflectionHelpers.setStaticField(DialogManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ScreenStateManager.class, "instance", null);
        // The login is cleared so that logIn's wait cannot pass on a login left over from an
        // earlier test.
        UserUtil.setLoginResult(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK is brought up as an application and then an activity would call it, before auth
        // is requested.
        KPSuperSDK.onProxyAttachBaseContext(RuntimeEnvironment.getApplication());
        KPSuperSDK.onProxyCreate();
        KPSuperSDK.onCreate(activity);
        KPSuperSDK.auth(activity, new HashMap<String, String>(), new KPAuthCallBack() {
            public void onAuthSuccess() {
                authorised[0] = true;
            }

            public void onAuthFailed() {
            }
        });
        // Auth completes asynchronously, and the login below runs only after it succeeds.
        pump(() -> authorised[0]);
        // Portrait is set explicitly, because the voucher tip's three-ticket limit is checked in
        // this orientation.
        PayConstants.CURRENT_SCREEN_TYPE = ScreenType.SCREEN_PORT;
        PayServer.register("player1", "", "secret1");
        logIn("player1", "secret1");
    }

    /** Logs the player in as the login screen does. */
    private void logIn(String name, String password) throws InterruptedException {
        AccountViewHolder.loginByPassword(activity, name, password, new LoginCallback(activity));
        // The wait matches the username, not just a non-null result. That way a second logIn as
        // another player waits for the switch instead of passing on the earlier login.
        pump(() -> UserUtil.getLoginResult() != null && name.equals(UserUtil.getLoginResult().getUsername()));
    }

    /** The screens close, and the screen watch stops, within the test that opened them. */
    @After
    public void closeScreens() {
        DialogManager.getInstance().closeProgressDialog();
        DialogManager.getInstance().closeAllDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ScreenStateManager.getInstance().stop();
    }

    /**
     * Polls up to 300 times, running queued main-looper work and sleeping 10 ms each round: at
     * most about 300 × 10 ms = 3 s of sleep. The last idle runs work queued during the final sleep
     * before the assertion fails the test with "timed out".
     */
    static void pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Idles first, so a toast posted by a click is shown before the latest one is read.
     */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Looks a view up by its resource entry name in the dialog's package, so tests can name ids as
     * strings. getIdentifier gives 0 for an unknown name.
     */
    static View view(android.app.Dialog dialog, String name) {
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName()));
    }

    /**
     * Reads a private field of the current DialogManager by name. The result is cast to whatever
     * type the caller assigns it to, so a wrong type fails with a ClassCastException at that
     * assignment.
     */
    private static <T> T shown(String field) {
        return ReflectionHelpers.getField(DialogManager.getInstance(), field);
    }

    /** The page a web dialog loads, as the stand-in serves it. */
    private static String page(String field) throws Exception {
        // The URL the WebView last loaded is fetched over HTTP, since Robolectric's WebView
        // renders nothing; callers then search the returned text.
        WebView web = ReflectionHelpers.getField(shown(field), "mWebView");
        return HttpToolkit.getInstance().doGet(shadowOf(web).getLastLoadedUrl());
    }

    private static void loadMore(RefreshListView list) {
        // The list's private startLoad is called directly, to fetch the next page without a scroll
        // gesture.
        ReflectionHelpers.callInstanceMethod(list, "startLoad");
    }

    private static JSONObject voucher(int status, String price) throws Exception {
        // Codes are numbered from the list's size before the add, so successive calls give V0, V1
        // and so on. The residual starts equal to the price.
        return new JSONObject().put("vcode", "V" + PayServer.vouchers.size()).put("vstauts", "" + status).put("price", price)
                .put("residual", price).put("singlepurchase", "0.00").put("timeout", "2026-12-31");
    }

    @Test
    public void vouchersPageTheListShowHistoryTipsAndHowToUse() throws Exception {
        // 47 vouchers in all: 25 with status 1, 21 with status 2, then one with status 3 at price
        // 8.
        for (int i = 0; i < 46; i++) {
            PayServer.vouchers.add(voucher(i < 25 ? 1 : 2, "10"));
        }
        PayServer.vouchers.add(voucher(3, "8"));
        VoucherListView list = DialogManager.getInstance().showMyVouchersDialog(activity);
        // The list grows to 20, then to 45 after one load, then to 46 after the next. The entry at
        // index 45 is the one asserted unusable.
        pump(() -> list.vouchers.size() == 20);
        loadMore(list.voucherListView);
        pump(() -> list.vouchers.size() == 45);
        loadMore(list.voucherListView);
        pump(() -> list.vouchers.size() == 46);
        assertFalse(list.vouchers.get(45).isCanuse());

        view(list, "tv_howtouse").performClick();
        // The how-to link opens the web advert dialog, whose served page must contain the expected
        // tip text.
        assertTrue(page("advertWebDialog").contains("使用贴士"));
        view(list, "tv_history").performClick();
        HistoryVoucherDialog history = shown("historyVouchersDialog");
        // History counts as shown once its list has at least one row.
        pump(() -> ((ListView) view(history, "beltato_my_voucher_gridView_use")).getAdapter().getCount() > 0);

        // The tip opened a second time shows its tickets once: three at most in portrait.
        DialogManager.getInstance().showVouchersTipsDialog(activity, list.vouchers);
        // list.vouchers holds 46 entries here, so three is a cap on the tickets shown, not their
        // number.
        VouchersTipsDialog tips = DialogManager.getInstance().showVouchersTipsDialog(activity, list.vouchers);
        assertEquals(3, ((ViewGroup) view(tips, "kp_ll_tickets")).getChildCount());
    }

    /** The coin balance that the account centre shows the logged-in player. */
    private String coins() throws InterruptedException {
        AccountCenterDialog centre = DialogManager.getInstance().showAccountCenterDialog(activity, 0);
        // The balance is waited for by its value view becoming visible after the tap.
        view(centre, "kp_kpcion_pay_ly").performClick();
        pump(() -> view(centre, "beltato_coin_value_tv").getVisibility() == View.VISIBLE);
        return ((TextView) view(centre, "beltato_coin_value_tv")).getText().toString();
    }

    /** The rows of the logged-in player's payment records, or of its coin top-ups' tab. */
    private ListView records(boolean coins) throws InterruptedException {
        // an open one's dismissal, once handled, would close the next one too
        DialogManager.getInstance().closePayRecardDialog();
        // Idling runs that dismissal before the new dialog opens.
        shadowOf(Looper.getMainLooper()).idle();
        PayRecordDialog records = DialogManager.getInstance().showPayRecardDialog(activity, false);
        ListView rows = ReflectionHelpers.getField(records, "listView");
        // Waits until every adapter row has a laid-out child, so getChildAt can reach the rows the
        // caller checks.
        pump(() -> rows.getAdapter() != null && rows.getChildCount() == rows.getAdapter().getCount());
        if (coins) {
            view(records, "kp_centre_record_coin_tab").performClick();
            // Switching to the coin tab swaps the adapter. Waiting for KPCoinRecordAdapter keeps
            // the old payment rows from being read.
            pump(() -> rows.getAdapter() instanceof KPCoinRecordAdapter && rows.getChildCount() == rows.getAdapter().getCount());
        }
        return rows;
    }

    @Test
    public void aPaidCoinTopUpIsThePayersAndTheRecordsShowHowEachWasPaid() throws Exception {
        CoinPayDialog pay = DialogManager.getInstance().showBeltatoCoinPayDialog(activity);
        ((TextView) view(pay, "beltato_input_pay_number_et")).setText("20000");
        // 20000 is refused with the input error toast; 60 is then accepted.
        view(pay, "pay_ways_bt").performClick();
        assertEquals(activity.getString(R.string.input_err_msg), toast());
        ((TextView) view(pay, "beltato_input_pay_number_et")).setText("60");
        view(pay, "pay_ways_bt").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The coin amount reaches PayCenterActivity as an int extra.
        assertEquals(60, intent.getIntExtra("kp_coin_data", 0));
        Activity centre = Robolectric.buildActivity(PayCenterActivity.class, intent).setup().get();
        // The payment page is the first child of the content view, a WebView; its last loaded URL
        // includes a query.
        String url = shadowOf((WebView) ((ViewGroup) centre.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
        // on the page the player chooses WeChat, which enters the unpaid top-up
        String choices = HttpToolkit.getInstance().doGet(url);
        // The regex cuts out the href just before the label that is later asserted as the coin
        // record's method; (?s) lets .* cross lines. That href is appended to the URL with its
        // query removed. If the label were missing, replaceAll would return the whole page
        // unchanged.
        String topUp = HttpToolkit.getInstance().doGet(url.replaceAll("\\?.*", "")
                + choices.replaceAll("(?s).*href=\"([^\"]*)\">微信支付.*", "$1"));
        assertTrue(topUp.contains("60 coins, unpaid"));
        // A separate game order, G7 with amount 6, is paid with a custom price. It becomes the
        // payment record checked at the end.
        PayOrder order = new PayOrder();
        order.setOrderid("G7");
        order.setAmount(6);
        order.setGamename("game");
        order.setGameserver("s1");
        order.setRolename("hero");
        PaySetting custom = new PaySetting();
        custom.setCustomPrice(true);
        BeltatoMainPay.pay(activity, order, custom, new PayCallBack() {
            public void onPaySuccess() { }
            public void onPayFailed() { }
            public void onPayCancel() { }
        });
        // PlatformServer records the order asynchronously, so the test waits for it before marking
        // it paid.
        pump(() -> PlatformServer.orders.containsKey("G7"));
        PayServer.markPaid("G7");

        // paid while another player is logged in, the top-up is neither that player's coins nor record
        PayServer.register("player2", "", "secret2");
        logIn("player2", "secret2");
        // The top-up's number, COIN followed by digits, is taken from the top-up page and marked
        // paid only now.
        PayServer.markPaid(topUp.replaceAll("(?s).*order (COIN\\d+).*", "$1"));
        // player2 must see a zero balance and an empty coin tab.
        assertEquals("0", coins());
        assertEquals(0, records(true).getCount());

        logIn("player1", "secret1");
        // Back as player1, the 60-coin top-up appears both in the balance and in the coin records.
        assertEquals("60", coins());
        ListView rows = records(true);
        assertEquals(1, rows.getCount());
        // The amount is shown with two decimals, so 60 becomes 60.00.
        assertEquals("60.00", ((TextView) rows.getChildAt(0).findViewById(R.id.beltato_amount_tv)).getText().toString());
        assertEquals("微信支付", ((TextView) rows.getChildAt(0).findViewById(R.id.beltato_pay_method_tv)).getText().toString());
        rows = records(false);
        // The payment record's time must have the yyyy-MM-dd HH:mm form.
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.beltato_time_tv)).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("支付宝", ((TextView) rows.getChildAt(0).findViewById(R.id.beltato_pay_method_tv)).getText().toString());
        // Tapping the amount opens a popup that splits the payment by method. Its left side shows
        // the order's 6 as 6.00.
        rows.getChildAt(0).findViewById(R.id.beltato_amount_tv).performClick();
        View split = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("支付宝：", ((TextView) split.findViewById(R.id.pay_type_name_left)).getText().toString());
        assertEquals("6.00", ((TextView) split.findViewById(R.id.pay_type_value_left)).getText().toString());
    }

    @Test
    public void giftCentrePagesSearchesAndClaimsThenMyGiftsListTheClaim() throws Exception {
        // 25 gifts with ids 0 to 24; the first five are VIP gifts.
        for (int i = 0; i < 25; i++) {
            PayServer.gifts.add(new JSONObject().put("giftId", i).put("giftName", "gift" + i).put("giftContent", "10 gems")
                    .put("vip", i < 5 ? 1 : 0));
        }
        GiftPackageCenter centre = DialogManager.getInstance().showmGiftPackageCenterDialog(activity);
        // The first page holds 20 gifts and one load brings the rest. Id 24 at index 24 shows the
        // order is kept.
        pump(() -> centre.allGifts.size() == 20);
        loadMore(centre.allListView);
        pump(() -> centre.allGifts.size() == 25);
        assertEquals(24, centre.allGifts.get(24).getGiftId());
        view(centre, "kp_gift_center_vip_tv").performClick();
        pump(() -> centre.vipGifts.size() == 5);

        // A search for a name no gift has shows the no-data layout.
        view(centre, "kp_gift_center_btn_search_tv").performClick();
        centre.searchInput.setText("nothing");
        view(centre, "kp_search_iv").performClick();
        // A name that matches no gift shows the no-data layout. gift12 then gives exactly one
        // result.
        pump(() -> centre.noDataLayout.getVisibility() == View.VISIBLE);
        centre.searchInput.setText("gift12");
        view(centre, "kp_search_iv").performClick();
        pump(() -> centre.searchGifts.size() == 1);

        view(centre, "kp_cancel_search_tv").performClick();
        view(centre, "kp_gift_center_all_tv").performClick();
        // Position 3 opens the gift with id 3, whose claimed code must contain G3-.
        centre.allListView.performItemClick(null, 3, 3);
        GetGiftDetailsDialog details = shown("getGiftDetailsDialog");
        view(details, "kp_centre_gift_get_bt").performClick();
        pump(() -> ((TextView) view(details, "kp_centre_gift_code_tv")).getText().toString().contains("G3-"));
        // After the claim the gift leaves the list: 25 become 24, and index 3 now holds id 4.
        assertEquals(24, centre.allGifts.size());
        assertEquals(4, centre.allGifts.get(3).getGiftId());

        UserGiftPackageDialog mine = DialogManager.getInstance().showUserGiftPackageDIalog(activity);
        ListView rows = (ListView) view(mine, "kp_centre_gift_lv");
        pump(() -> rows.getAdapter() != null);
        // My gifts lists the single claim.
        assertEquals(1, rows.getAdapter().getCount());
    }

    @Test
    public void activityCentreShowsEachTabAndOpensAnActivity() throws Exception {
        // Two activities: one with VIPGrade 0 and an empty Url, and one with VIPGrade 3 pointing
        // at PayConstants.URL_VOUCHERUSE.
        PayServer.activities.add(new JSONObject().put("UID", "1").put("Title", "Spring").put("VIPGrade", "0").put("Url", ""));
        PayServer.activities.add(new JSONObject().put("UID", "2").put("Title", "VIP week").put("VIPGrade", "3")
                .put("Url", PayConstants.URL_VOUCHERUSE));
        ActivityCenterDialog centre = DialogManager.getInstance().showVIPActivityCenterDialog(activity);
        pump(() -> centre.allList.size() == 2);
        view(centre, "kp_activity_center_vip_tv").performClick();
        // Only the VIPGrade 3 activity appears in the VIP tab.
        pump(() -> centre.vipList.size() == 1);
        assertEquals("VIP week", centre.vipList.get(0).getTitle());
        ((ListView) ReflectionHelpers.getField(centre, "vipListView")).performItemClick(null, 0, 0);
        // Opening it loads its Url in the web advert dialog, which is checked by the same text as
        // the voucher test's how-to page.
        assertTrue(page("advertWebDialog").contains("使用贴士"));
    }

    @Test
    public void signInMarksTheDayOnceAndShowsRulesPeriodAndApp() throws Exception {
        // The dialog is closed and reopened twice. Both opens must show only the first of seven
        // days complete, so reopening does not mark another day.
        for (int open = 0; open < 2; open++) {
            DialogManager.getInstance().closeAccountSignInDialog();
            SignInDialog sign = DialogManager.getInstance().showAccountSignInDialog(activity, null);
            pump(() -> sign.signInListView.getAdapter() != null && sign.downloadText.getText().length() > 0);
            assertEquals(7, sign.signInListView.getAdapter().getCount());
            assertEquals(1, ((UserSignInfo) sign.signInListView.getAdapter().getItem(0)).getComplete().intValue());
            assertEquals(0, ((UserSignInfo) sign.signInListView.getAdapter().getItem(1)).getComplete().intValue());
        }
        // The dialog from the second open is the one read.
        SignInDialog sign = shown("accountSignInDialog");
        assertEquals("活动有效期：2026-01-01/2026-12-31", sign.activityTimeText.getText().toString());
        assertTrue(sign.descriptionText.getText().toString().startsWith("Sign in daily"));
        assertEquals("立即下载", sign.downloadText.getText().toString());
        // The stored sign date must equal today's date in the default time zone, formatted
        // yyyy-MM-dd.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                KPSDKParams.getInstance(activity).getSignDate());
    }

    @Test
    public void vipCentrePrivilegesAndButler() throws Exception {
        Map<String, String> account = PayServer.accounts.get("player1");
        // The phone is set directly on the server account; the butler dialog shows it later.
        account.put("tele", "13800000000");
        VipPrivilegeSetDialog settings = DialogManager.getInstance().showVipPrivilegeSetDialog(activity);
        ListView privileges = (ListView) view(settings, "kp_vip_set_lv");
        pump(() -> privileges.getAdapter().getCount() == 5);
        // Without VIP the account-safety privilege is refused.
        privileges.performItemClick(null, 0, 0);
        // The toast is polled rather than read once with toast(), since it may appear only after
        // asynchronous work.
        pump(() -> "你暂时没有此项特权".equals(ShadowToast.getTextOfLatestToast()));

        // vip 3 is set on the server, and the next dialog opened must show VIP3.
        account.put("vip", "3");
        VipCenterDialog centre = DialogManager.getInstance().showVipCenterDialog(activity, true);
        pump(() -> "VIP3".equals(centre.levelText.getText().toString()));
        view(centre, "kp_vip_center_growth_bt").performClick();
        GrowthDetailsDialog growth = shown("growthDetailsDialog");
        pump(() -> ((TextView) view(growth, "kp_vip_growth_content_tv")).getText().toString().startsWith("Growth 300"));
        view(centre, "kp_vip_center_privilege_bt").performClick();
        assertEquals(1, ((ListView) view(shown("privilegeCenterDialog"), "kp_vip_pcenter_lv")).getAdapter().getCount());

        // The settings dialog opened earlier is reused. The leveler dialog's field stays null
        // until it opens, so pump waits for it.
        privileges.performItemClick(null, 1, 1);
        pump(() -> shown("findGameLevelerDialog") != null);
        assertEquals("10001", ((TextView) view(shown("findGameLevelerDialog"), "kp_vip_tips_value_tv")).getText().toString());
        // privilege2 carries the butler's saved time, weekdays and switch as JSON. The dialog must
        // show this time and the account's phone.
        account.put("privilege2", "{\"CallTime\":\"07:30\",\"WeekDay\":\"1,3\",\"IsOpen\":1}");
        privileges.performItemClick(null, 2, 2);
        pump(() -> shown("vipButlerDialog") != null);
        VipStewardDialog butler = shown("vipButlerDialog");
        assertEquals("07:30", ((TextView) view(butler, "kp_time_tv")).getText().toString());
        assertEquals("13800000000", ((TextView) view(butler, "kp_phone_tv")).getText().toString());
        view(butler, "kp_alarm_switch").performClick();
        // Toggling the switch must write the setting back with IsOpen changed from 1 to 0.
        pump(() -> account.get("privilege2").contains("\"IsOpen\":0"));
    }
}
