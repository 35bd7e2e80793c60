/*
 * Drives GameActivity through each SDK job in one Robolectric test against the local servers and
 * prints every result. pump idles the main looper until a condition holds or about 10 s pass. step
 * clears lastAnswer, runs a job and waits for an answer with a given prefix. Pay dialogs are found
 * by fragment tag and clicked directly, and playPage stands in for the pay page's script.
 * XiaomiBuild.use runs before the activity is built, so onCreate's auth already runs on the
 * components it sets up.
 */
package example;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.beltato.supersdk.activity.CustomerServiceActivity;
import com.beltato.supersdk.api.KPSuperConfig;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.utils.KPAppSetting;
import com.prinetro.fire233.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.PlatformServer;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the README's SDK example in Robolectric against the stand-in servers, as a Xiaomi build
 * (XiaomiBuild): the game's Application starts the SDK, its Activity forwards the lifecycle and
 * calls each job; prints what comes back. Run with {@code mvn -q test -Dtest=SdkExample}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class SdkExample {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * 500 rounds of 20 ms each is about 10 s. Unlike PayStage.pump it never fails on timeout, so a
     * missing answer only shows in the printed output. The final idle runs anything posted during
     * the last round.
     */
    private static void pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void step(GameActivity activity, String answer, Runnable job) throws InterruptedException {
        // Cleared first, so an older answer with the same prefix, such as the first "auth", cannot
        // end the wait.
        activity.lastAnswer = "";
        job.run();
        pump(() -> activity.lastAnswer.startsWith(answer));
    }

    /**
     * Waits until a fragment with the tag is attached, then returns the root view of that
     * DialogFragment.
     */
    private static View dialog(GameActivity activity, String tag) throws InterruptedException {
        pump(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    /**
     * Assumes the view with that id is a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void run() throws Exception {
        System.out.println("config: appId=" + KPSuperSDK.getKPAppId() + " appKey=" + KPSuperSDK.getKPAppKey()
                + " version=" + KPSuperSDK.getKPAppVersion() + " gameId=" + KPSuperSDK.getKPGameId()
                + " channel=" + KPSuperSDK.getDeepChannel() + "/" + KPSuperSDK.getNextChannel());
        Application app = RuntimeEnvironment.getApplication();
        // Registers SharePlugin by class name as the game's extra "plugin_other" plug-in, so
        // share() reaches it.
        XiaomiBuild.use(app, SharePlugin.class.getName());
        System.out.println("build: Xiaomi (assets/beltato_plugin_config_xiaomi.json), channel game id=" + KPSuperSDK.getGameId());

        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The first auth is started by GameActivity.onCreate, so here the test only waits for its
        // answer.
        pump(() -> activity.lastAnswer.startsWith("auth"));
        System.out.println("after auth: gameName=" + KPSuperSDK.getGameName() + " screenType=" + KPSuperSDK.getScreenType()
                + " fullScreen=" + KPSuperSDK.getFullScreen() + " switchAccount=" + KPSuperSDK.getSwitchAccount()
                + " debug=" + KPSuperSDK.getDebug(activity) + " payCallBackUrl=" + KPSuperSDK.getPayCallBackUrl(activity));

        step(activity, "login", activity::login);
        System.out.println("isLogin=" + KPSuperSDK.isLogin() + " (the Xiaomi build names no float view, type 5)");

        // The next scheduled alarm is taken as the online heartbeat. Its interval is in
        // milliseconds, so dividing by 1000 gives seconds.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        System.out.println("online heartbeat: every " + alarm.interval / 1000 + " s");
        // Robolectric records alarms without firing them, so the PendingIntent is sent by hand.
        alarm.operation.send();
        // Waits for both the server's online record and the stored "status_time_end" key.
        pump(() -> !PlatformServer.online.isEmpty() && KPAppSetting.getInstance(app).contains("status_time_end"));
        System.out.println("online heartbeat: reported (316), analys_status=" + KPAppSetting.getInstance(app).loadBooleanKey("analys_status", false));

        activity.uploadRole(10);
        activity.uploadRole(10);
        activity.uploadRole(11);
        // Three uploads are made but two are expected, since the repeated level-10 upload sends
        // nothing new.
        pump(() -> PlatformServer.roles.size() == 2);
        System.out.println("role upload: 3 calls (level 10, 10, 11), sent " + PlatformServer.roles.size() + " (313)");

        step(activity, "age", activity::age);

        step(activity, "pay G1", () -> pay(activity, "G1"));

        // Turns on the platform server's 1002006 switch. The wait below then lasts until the SDK's
        // config map holds "1" for it.
        PlatformServer.extendParams.put("1002006", "1");
        System.out.println("(the server turns its pay switch 1002006 to the web pay; the next auth reads it)");
        step(activity, "auth", activity::auth);
        pump(() -> "1".equals(KPSuperConfig.getKPSuperConfig().getConfigMap(activity, false).get("1002006")));

        pay(activity, "G2");
        // With the switch on, paying G2 opens the ways dialog. Its back button leads to the exit
        // dialog, whose quit button ends the payment with a "pay G2" answer.
        View ways = dialog(activity, "PayWaysDialog");
        System.out.println("pay ways: " + text(ways, R.id.kp_pay_name) + ", " + text(ways, R.id.kp_tv_real_count)
                + (ways.findViewById(R.id.kp_ll_alipay).getVisibility() == View.VISIBLE ? ", alipay" : "")
                + (ways.findViewById(R.id.kp_ll_bank).getVisibility() == View.VISIBLE ? ", bank" : ""));
        ways.findViewById(R.id.kp_btn_back).performClick();
        // Cleared after the back click so the wait reads only the answer the quit produces.
        activity.lastAnswer = "";
        dialog(activity, "ExitDialog").findViewById(R.id.kp_btn_quit).performClick();
        pump(() -> activity.lastAnswer.startsWith("pay G2"));

        pay(activity, "G3");
        // The pay button opens the web pay dialog, whose WebView was told to load the pay page.
        dialog(activity, "PayWaysDialog").findViewById(R.id.kp_btn_pay).performClick();
        WebView web = (WebView) dialog(activity, "PayWebDialog").findViewById(R.id.beltato_advert_wb);
        String url = shadowOf(web).getLastLoadedUrl();
        // Finds the server-side order whose "orderid" field is G3. get() throws if the server
        // holds no such order.
        String order = PlatformServer.orders.keySet().stream().filter(id -> "G3".equals(PlatformServer.orders.get(id).get("orderid"))).findFirst().get();
        System.out.println("pay page: " + url.substring(0, url.indexOf('?')) + " for order " + order);
        activity.lastAnswer = "";
        playPage(web, url);
        pump(() -> activity.lastAnswer.startsWith("pay G3"));

        activity.customerService();
        Intent service = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity only records the intent, so the activity is built from it by hand
        // to read its role text.
        CustomerServiceActivity serviceActivity = Robolectric.buildActivity(CustomerServiceActivity.class, service).setup().get();
        System.out.println("customer service: " + service.getComponent().getShortClassName() + " shows \""
                + ((TextView) serviceActivity.findViewById(R.id.kp_cs_role_tv)).getText() + "\"");

        activity.share();
        // share gives no callback, so the result is read from what the plug-in stored.
        System.out.println("share: the share plug-in got " + SharePlugin.shared);

        step(activity, "logout", activity::logout);
        System.out.println("isLogin=" + KPSuperSDK.isLogin());

        // exitStatus traps System.exit and returns the status asked for, or -1 if none was asked.
        int status = XiaomiBuild.exitStatus(activity::exit);
        System.out.println("exit: the game centre answered 10001; the activity is finishing=" + activity.isFinishing()
                + " and the game asked System.exit(" + status + ")");
        System.out.println("server requests: " + PlatformServer.requests.size());
    }

    private static void pay(GameActivity activity, String orderid) {
        // Wraps the checked exception so pay fits the Runnable lambda used with step.
        try {
            activity.pay(orderid);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Robolectric's WebView runs no script: the page is fetched and its call on the JS object made. */
    private static void playPage(WebView web, String url) throws Exception {
        String html;
        // The "\\A" delimiter makes Scanner return the whole stream as a single token.
        try (InputStream in = new URL(url).openStream()) {
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // Prints the page text with its tags and beltato.xxx() calls removed.
        System.out.println("pay page says: " + html.replaceAll("<[^>]*>", " ").replaceAll("beltato\\.\\w+\\(\\)", "").trim());
        // Takes the first beltato.name() call in the page. If there is none, group(1) throws.
        Matcher call = Pattern.compile("beltato\\.(\\w+)\\(\\)").matcher(html);
        call.find();
        // Calls the no-argument method on the object the dialog registered as "beltato", as the
        // page's script would.
        Object js = shadowOf(web).getJavascriptInterface("beltato");
        js.getClass().getMethod(call.group(1)).invoke(js);
    }
}
