package com.zalrezo.pay.accountcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.model.UserInfo;
import com.zalrezo.pay.dialog.LoginAllWayDialog;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.PayStage;
import com.zalrezo.pay.service.PushMsgService;
import com.zalrezo.pay.util.UserUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.PayServer;
import standin.PlatformServer;
import standin.StandInServer;

/** The app after login: the game SDK authorised and signed in as player01 on the stand-in server. */
public final class Centre {
    public static Activity activity;
    public static UserInfo user;

    /** Starts the server with one account, player01 (password abc_123, VIP 1, 30 coins). */
    public static void start() throws Exception {
        StandInServer.start();
        PlatformServer.reset();
        PayServer.reset();
        // A concurrent map, because the server answers on other threads and changes this account
        // while the test thread reads it back.
        Map<String, String> account = new java.util.concurrent.ConcurrentHashMap<String, String>();
        // Empty strings stand for unset fields: tele and email start unbound, and the binding test
        // expects tele to stay "" after a refused code.
        for (String[] field : new String[][]{{"username", "player01"}, {"tele", ""}, {"email", ""}, {"password", "abc_123"},
                {"ucuid", "10001"}, {"openid", "op01"}, {"token", ""}, {"CNName", ""}, {"Sex", "1"}, {"Birthday", ""},
                {"IDCard", ""}, {"Address", ""}, {"vip", "1"}, {"coin", "30"}}) {
            account.put(field[0], field[1]);
        }
        // Accounts are keyed by username, so tests look this one up as "player01".
        PayServer.accounts.put("player01", account);
    }

    /** Authorises the game SDK and opens its login screen. */
    public static DialogFragment loginScreen() throws Exception {
        // AsyncTask work runs inline on the calling thread, so pump only has to idle the main
        // looper to deliver the results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Static state outlives a test. Clearing user makes pump(user != null) in login wait for
        // this login, not an earlier one.
        PayStage.clearScreens();
        UserUtil.setLoginResult(null);
        user = null;
        // Same order as Android: application attach, application create, then the activity's
        // onCreate.
        KPSuperSDK.onProxyAttachBaseContext(RuntimeEnvironment.getApplication());
        KPSuperSDK.onProxyCreate();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        KPSuperSDK.onCreate(activity);
        // A one-element array so the callback can set it from inside an anonymous class.
        boolean[] authorised = {false};
        KPSuperSDK.auth(activity, new HashMap<String, String>(), new KPAuthCallBack() {
            public void onAuthSuccess() { authorised[0] = true; }
            public void onAuthFailed() { }
        });
        // Login starts only after auth succeeds. A failed auth leaves the flag false, and pump
        // fails with "timed out".
        pump(() -> authorised[0]);
        KPSuperSDK.login(activity, new KPLoginCallBack() {
            public void onLoginSuccess(UserInfo info) { user = info; }
            public void onLoginFailed() { }
            public void onLoginCanceled() { }
        }, "");
        // The dialog is found by its tag, which top expects to be the class's simple name.
        pump(() -> top(LoginAllWayDialog.class) != null);
        return top(LoginAllWayDialog.class);
    }

    /** Logs player01 in on the login screen. */
    public static Activity login() throws Exception {
        DialogFragment login = loginScreen();
        ((TextView) view(login.getView(), "kp_login_account_et")).setText("player01");
        ((TextView) view(login.getView(), "kp_login_pwd_et")).setText("abc_123");
        view(login.getView(), "kp_login_bt").performClick();
        pump(() -> user != null);
        return activity;
    }

    /** Runs the push service once the float logo starts it (3 s after login), as Android would. */
    public static void pushService() throws InterruptedException {
        // peek leaves the intent queued, so getNextStartedService below takes the same one.
        pump(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushMsgService.class.getName(), intent.getComponent().getClassName());
        // Flags 0 and startId 1, as for a service's first start.
        Robolectric.buildService(PushMsgService.class, intent).create().startCommand(0, 1);
    }

    @SuppressWarnings("unchecked")
    public static <T extends DialogFragment> T top(Class<T> type) {
        // Null when no fragment was added under this class's simple name.
        return (T) activity.getFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /** The open screen of this class, once it shows. */
    public static View screen(Class<? extends DialogFragment> type) throws InterruptedException {
        // getView is null until the view is created, and isShown needs the view attached and
        // visible.
        pump(() -> top(type) != null && top(type).getView() != null && top(type).getView().isShown());
        return top(type).getView();
    }

    /** Types the text into the field of this id name under root. */
    public static void type(View root, String name, String text) {
        ((TextView) view(root, name)).setText(text);
    }

    /** The DialogManager's dialog of this field, once it shows. */
    public static <T extends Dialog> T shown(String field) throws InterruptedException {
        // The field is read by name, so renaming it in DialogManager breaks this only at run time.
        pump(() -> ReflectionHelpers.getField(DialogManager.getInstance(), field) != null
                && ((Dialog) ReflectionHelpers.getField(DialogManager.getInstance(), field)).isShowing());
        return ReflectionHelpers.getField(DialogManager.getInstance(), field);
    }

    /** The view of this id name under root. */
    public static View view(View root, String name) {
        // getIdentifier gives 0 for an unknown name, which yields a null view here and fails in
        // the caller's cast or click.
        return root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
    }

    public static View view(Dialog dialog, String name) {
        return view(dialog.getWindow().getDecorView(), name);
    }

    /** Clicks the button; gives the latest toast. */
    public static String click(View button) throws InterruptedException {
        // Cleared first, so the result is this click's toast, or null if it shows none.
        ShadowToast.reset();
        button.performClick();
        // The condition already holds, so the loop never runs and only the single idle after it
        // runs.
        pump(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until done holds (the server answers on other threads). */
    public static void pump(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds with 10 ms sleeps, about 5 s. The condition is checked before each
        // idle.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle even when done held at once, so callbacks posted by the finishing step
        // also run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
