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
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.widget.pullrefresh.RefreshListView;

import com.zalrezo.pay.callback.AuthCallBack;
import com.zalrezo.pay.http.callback.LoginCallback;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.SDKConfigInfo;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
    private Activity activity;
    private final boolean[] authorised = {false};

    @Before
    public void logIn() throws Exception {
        StandInServer.start();
        PayServer.reset();
        PlatformServer.reset();
        ReflectionHelpers.setStaticField(DialogManager.class, "instance", null);
        UserUtil.setLoginResult(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKConfigInfo info = new SDKConfigInfo();
        info.setAppId("1");
        info.setGameId("7");
        info.setChannelKey("kp");
        BeltatoMainPay.authorization(activity, info, new AuthCallBack() {
            public void onAuthSuccess() {
                authorised[0] = true;
            }

            public void onAuthFailed() {
            }
        });
        pump(() -> authorised[0]);
        PayServer.register("player1", "", "secret1");
        AccountViewHolder.loginByPassword(activity, "player1", "secret1", new LoginCallback(activity));
        pump(() -> UserUtil.getLoginResult() != null);
    }

    static void pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static View view(android.app.Dialog dialog, String name) {
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName()));
    }

    private static <T> T shown(String field) {
        return ReflectionHelpers.getField(DialogManager.getInstance(), field);
    }

    /** The page a web dialog loads, as the stand-in serves it. */
    private static String page(String field) throws Exception {
        WebView web = ReflectionHelpers.getField(shown(field), "mWebView");
        return HttpToolkit.getInstance().doGet(shadowOf(web).getLastLoadedUrl());
    }

    private static void loadMore(RefreshListView list) {
        ReflectionHelpers.callInstanceMethod(list, "startLoad");
    }

    private static JSONObject voucher(int status, String price) throws Exception {
        return new JSONObject().put("vcode", "V" + PayServer.vouchers.size()).put("vstauts", "" + status).put("price", price)
                .put("residual", price).put("singlepurchase", "0.00").put("timeout", "2026-12-31");
    }

    @Test
    public void vouchersPageTheListShowHistoryTipsAndHowToUse() throws Exception {
        for (int i = 0; i < 25; i++) {
            PayServer.vouchers.add(voucher(1, "10"));
        }
        PayServer.vouchers.add(voucher(2, "5"));
        PayServer.vouchers.add(voucher(3, "8"));
        VoucherListView list = DialogManager.getInstance().showMyVouchersDialog(activity);
        pump(() -> list.vouchers.size() == 20);
        loadMore(list.voucherListView);
        pump(() -> list.vouchers.size() == 26);
        assertFalse(list.vouchers.get(25).isCanuse());

        view(list, "tv_howtouse").performClick();
        assertTrue(page("advertWebDialog").contains("使用贴士"));
        view(list, "tv_history").performClick();
        HistoryVoucherDialog history = shown("historyVouchersDialog");
        pump(() -> ((ListView) view(history, "beltato_my_voucher_gridView_use")).getAdapter().getCount() > 0);

        // The tip opened a second time shows its tickets once: three at most in portrait.
        DialogManager.getInstance().showVouchersTipsDialog(activity, list.vouchers);
        VouchersTipsDialog tips = DialogManager.getInstance().showVouchersTipsDialog(activity, list.vouchers);
        assertEquals(3, ((ViewGroup) view(tips, "kp_ll_tickets")).getChildCount());
    }

    @Test
    public void coinsTopUpUnpaidAndShowRecords() throws Exception {
        CoinPayDialog pay = DialogManager.getInstance().showBeltatoCoinPayDialog(activity);
        ((TextView) view(pay, "beltato_input_pay_number_et")).setText("20000");
        view(pay, "pay_ways_bt").performClick();
        assertEquals(activity.getString(R.string.input_err_msg), toast());
        ((TextView) view(pay, "beltato_input_pay_number_et")).setText("60");
        view(pay, "pay_ways_bt").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(60, intent.getIntExtra("kp_coin_data", 0));
        Activity centre = Robolectric.buildActivity(PayCenterActivity.class, intent).setup().get();
        String url = shadowOf((WebView) ((ViewGroup) centre.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
        assertTrue(HttpToolkit.getInstance().doGet(url).contains("nothing is paid"));

        Map<String, String> order = new HashMap<String, String>();
        order.put("openid", UserUtil.getLoginResult().getOpenid());
        order.put("amount", "30");
        order.put("time", "2026-12-01 10:00");
        order.put("paid", "1");
        order.put("pay", "[{\"payname\":\"代金券\",\"payprice\":\"10\"},{\"payname\":\"支付宝\",\"payprice\":\"20\"}]");
        PlatformServer.orders.put("KP1", order);
        PayServer.coinRecords.add(new JSONObject().put("RechargeTime", "2026-12-02").put("Amount", "5000").put("ChargeType", "1"));
        PayRecordDialog records = DialogManager.getInstance().showPayRecardDialog(activity, false);
        ListView rows = ReflectionHelpers.getField(records, "listView");
        pump(() -> rows.getAdapter() != null);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("2026-12-01 10:00", ((TextView) row.findViewById(R.id.beltato_time_tv)).getText().toString());
        view(records, "kp_centre_record_coin_tab").performClick();
        pump(() -> rows.getAdapter() instanceof KPCoinRecordAdapter);
        assertEquals(1, rows.getAdapter().getCount());
    }
}
