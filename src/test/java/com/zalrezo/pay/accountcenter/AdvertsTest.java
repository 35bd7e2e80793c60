/*
 * Runs one test through four advert-related flows. First it fetches adverts with the home-ads
 * request and shows them in the advert dialog. It then taps one, follows its report to
 * PlatformServer, and checks the web dialog the tap opens. Last, it checks a custom tip dialog and
 * the carousel's tabs. The bridge check reads the current login result, so one must exist after
 * PayStage.start.
 */
package com.zalrezo.pay.accountcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetro.fire233.R;
import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;
import com.zalrezo.pay.http.callback.HomeAdsCallback;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.PayStage;
import com.zalrezo.pay.model.JSObject;
import com.zalrezo.pay.model.response.AdvertResult;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.carousel.CarouselView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.PlatformServer;
import standin.PayServer;
import standin.StandInServer;

/** Adverts: the list, a tap reported and its page opened with the game-info bridge, custom tips, the carousel. */
@RunWith(RobolectricTestRunner.class)
public class AdvertsTest {

    @Test
    public void anAdvertTappedOpensItsPageWithTheBridge() throws Exception {
        Activity activity = PayStage.start();
        // Both adverts point at this page on the local server, so the URL the web view loads can
        // be compared with it exactly.
        String page = "http://127.0.0.1:" + StandInServer.PORT + "/ad7";
        PayServer.adverts.add(new JSONObject().put("adtype", "2").put("adid", "7").put("pid", "1").put("adimg", "").put("adurl", page));
        PayServer.adverts.add(new JSONObject().put("adtype", "3").put("adid", "8").put("pid", "1").put("adimg", "").put("adurl", page));
        // A one-element array lets the anonymous callback hand its result back, since it cannot
        // assign a local variable.
        final AdvertResult[][] adverts = {null};
        AccountViewHolder.requestHomeAds(activity, "2", new HomeAdsCallback(activity) {
            @Override
            public void onSuccess(AdvertResult[] data) {
                adverts[0] = data;
            }
        });
        // This waits for the callback; until it runs, adverts[0] stays null.
        PayStage.pump(() -> adverts[0] != null);
        AdvertDialog list = DialogManager.getInstance().showAdvertDialog(activity, new ArrayList<AdvertResult>(Arrays.asList(adverts[0])));
        LinearLayout images = list.findViewById(R.id.kp_centre_advert_ly);
        // Two adverts were added but only one image is laid out. The tap below reports adid 7, so
        // the entry shown is the adtype 2 one.
        assertEquals(1, images.getChildCount());
        images.getChildAt(0).performClick();
        // The tap is confirmed in PlatformServer's request log, by a record that starts with "337
        // " and contains adid 7.
        PayStage.pump(() -> PlatformServer.requests.stream().anyMatch(r -> r.startsWith("337 ") && r.contains("\"adid\":\"7\"")));
        // The dialog is searched for among all dialogs shown so far; get throws if the tap opened
        // no WebAdvertDialog.
        WebView web = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WebAdvertDialog).findFirst().get()
                .findViewById(R.id.beltato_advert_wb);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // The page receives a JavaScript object under the name beltato. Its getGameInfo JSON must
        // carry the access token of the current login.
        JSObject bridge = (JSObject) shadowOf(web).getJavascriptInterface("beltato");
        assertEquals(UserUtil.getLoginResult().getAccesstoken(), new JSONObject(bridge.getGameInfo()).getString("accesstoken"));

        CustomTipsDialog tips = DialogManager.getInstance().showCustomTipsDialog(activity, "tip text", null);
        // Idling lets the tip's fragment transaction run, so its view exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tip text", ((TextView) tips.getView().findViewById(R.id.kp_centre_tip)).getText().toString());
        tips.getView().findViewById(R.id.kp_centre_ok_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After OK and another idle, no fragment remains under that tag, so the tip was removed
        // and not merely hidden.
        assertNull(activity.getFragmentManager().findFragmentByTag("CustomTipsDialog"));

        CarouselView carousel = new CarouselView(activity);
        String png = "http://127.0.0.1:" + StandInServer.PORT + "/";
        carousel.setData(Arrays.asList(png + "a.png", png + "b.png", png + "c.png"));
        // This second, shorter list replaces the first one. With two images, the third tab left
        // over from the earlier three must become GONE.
        carousel.setData(Arrays.asList(png + "a.png", png + "b.png"));
        assertEquals(View.GONE, carousel.findViewById(R.id.tab_3).getVisibility());
        carousel.findViewById(R.id.tab_2).performClick();
        // Tabs map to zero-based pages, so the second tab selects page 1.
        assertEquals(1, ((ViewPager) carousel.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
