import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltato.splash.splashActivity;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.model.UpLoadData;
import com.beltato.supersdk.model.params.PayParams;
import com.zalrezo.pay.activity.PayResultWebActivity;
import com.prinetro.fire233.MainActivity;
import com.prinetro.fire233.R;
import com.prinetro.fire233.sdk.GameView;
import com.zalrezo.pay.accountcenter.WebAdvertDialog;
import com.zalrezo.pay.manager.DialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import standin.PayServer;
import standin.PlatformServer;
import standin.StandInServer;

/**
 * The README's start: runs the app from its launcher in Robolectric, prints what each screen shows
 * and writes a PNG of it to target/screens/, then follows the splash into MainActivity and lets its
 * micro client fetch and open the game from the stand-in game server, while the aggregator signs in
 * through the game SDK's platform channel. Run with {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Becoming visible draws the frames of the 3 s fade; its end starts the next screen.
        Activity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        // Drains the main looper so work posted during setup, such as the end of the fade, has run
        // before the next activity is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        show("splash", splash);
        // This call removes the intent from the queue; a second call would return the start after
        // it.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing());
        System.out.println("splash starts: " + (next == null ? "nothing" : next.getComponent()));
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (next != null) {
            runMicroClient(next);
        }
    }

    /**
     * Runs MainActivity against the stand-in game server until the game opens, printing each status
     * title and writing a PNG of each loading screen; started services run as Android would.
     */
    private static void runMicroClient(Intent intent) throws Exception {
        StandInServer.start();
        // Only created here, so the title listener is in place before start and resume change the
        // status text.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).create();
        final Activity main = controller.get();
        // An array, so the anonymous listener can increment it.
        final int[] screens = {0};
        final TextView title = (TextView) main.findViewById(R.id.info_text_title);
        title.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                System.out.println("status: " + s);
                try {
                    // Each status change writes main-1, main-2 and so on, in order.
                    show("main-" + ++screens[0], main);
                } catch (Exception e) {
                    // afterTextChanged cannot throw checked exceptions, so they are wrapped.
                    throw new RuntimeException(e);
                }
            }
        });
        controller.start().resume().visible();
        long end = System.currentTimeMillis() + 20000;
        // Unlike await, running out of the 20 s does not fail here; the run goes on to sign-in.
        while (!title.getText().toString().equals("\u6253\u5f00\u6e38\u620f") && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Services started by the app do not run on their own here, so each pass runs them.
            runServices();
            // A short real pause lets work on other threads progress between passes.
            Thread.sleep(20);
        }
        signIn(main);
        play(main);
    }

    /**
     * What the game then asks of the SDK through the platform channel: a role upload, the player's
     * age, a pay on the pay page (left unpaid), and the exit on Back: a tap on an exit advert, then quit.
     */
    private static void play(Activity main) throws Exception {
        UpLoadData role = new UpLoadData();
        role.setServerID("1");
        role.setServerName("S1");
        role.setRoleId("r1");
        role.setRoleName("hero");
        role.setRoleLevel(10);
        KPSuperSDK.upLoadUserGameData(main, role, 1);
        // An always-true condition makes await run exactly one pass of the looper and the
        // services.
        await(() -> true);
        KPSuperSDK.getAddictionInfo(main, age -> System.out.println("age: " + age + " (-1: no ID card given)"));
        final String[] paid = {null};
        PayParams order = new PayParams();
        order.setOrderid("G1");
        order.setAmount(6);
        order.setProportion(10);
        order.setCurrencyname("gems");
        order.setGamename("game");
        order.setGameserver("S1");
        order.setRolename("hero");
        KPSuperSDK.pay(main, order, "", new KPPayCallBack() {
            public void onPaySuccess() { paid[0] = "success"; }
            public void onPayFailed() { paid[0] = "failed"; }
            public void onPayCancel() { paid[0] = "cancelled"; }
        });
        // Peeks, so the start stays queued for the get that builds the page below.
        await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Activity page = Robolectric.buildActivity(PayResultWebActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        show("pay-page", page);
        System.out.println("pay page: " + Shadows.shadowOf((android.webkit.WebView)
                ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
        System.out.println("(order G1 stays unpaid on the stand-in; the SDK checks it 3 s later)");
        // Moves the looper clock on 3 s so the SDK's delayed order check runs.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        await(() -> paid[0] != null);
        System.out.println("pay G1: " + paid[0]);
        // Index 1 (e2) is the advert whose click count is awaited after the view tagged 1 is
        // tapped.
        PayServer.adverts.add(new org.json.JSONObject().put("adtype", "2").put("adid", "e1").put("pid", "1").put("adimg", ""));
        PayServer.adverts.add(new org.json.JSONObject().put("adtype", "2").put("adid", "e2").put("pid", "1").put("adimg", "")
                .put("adurl", "http://127.0.0.1:" + StandInServer.PORT + "/e2"));
        System.out.println("(the server has two exit adverts; the player presses Back)");
        // The key-down goes straight to the activity, not through its window.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(() -> {
            android.app.Fragment exit = main.getFragmentManager().findFragmentByTag("GameExitDialog");
            return exit != null && exit.getView() != null
                    && exit.getView().findViewById(R.id.kp_game_quick_carousel).getVisibility() == View.VISIBLE;
        });
        screen(main, "GameExitDialog").getView().findViewWithTag(1).performClick();
        await(() -> PayServer.adverts.get(1).optInt("clicks") == 1);
        System.out.println("exit advert e2 tapped: reported (337), its page: " + Shadows.shadowOf((android.webkit.WebView)
                org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WebAdvertDialog)
                .findFirst().get().findViewById(R.id.beltato_advert_wb)).getLastLoadedUrl());
        DialogManager.getInstance().closeAdvertWebDialog();
        click(screen(main, "GameExitDialog"), "kp_btn_quit");
        System.out.println("exit: the game is finishing: " + main.isFinishing());
        StringBuilder keys = new StringBuilder();
        for (String request : PlatformServer.requests) {
            // Only the first space-separated word of each recorded request is printed.
            keys.append(' ').append(request.split(" ")[0]);
        }
        System.out.println("server requests:" + keys);
    }

    /**
     * The aggregator's init authorised through the platform channel and its login opened the login
     * screen: registers an account on the by-name screen (which logs it in and shows its success
     * screen and the settings guide, closed in turn), switches account in the account centre, and
     * logs in again by typing the account and password. Each login result reaches the game page as
     * its loginCallback.
     */
    private static void signIn(Activity main) throws Exception {
        DialogFragment login = screen(main, "LoginAllWayDialog");
        click(login, "kp_login_register_bt");
        click(screen(main, "RegisterDialog"), "kp_reg_other_bt");
        DialogFragment register = screen(main, "RegisterByNameDialog");
        // The captcha is read from the screen, so it can only be read once the server has handed
        // out a code.
        await(() -> !PayServer.codes.isEmpty());
        String captcha = ((TextView) view(register, "kp_reg_code_tv")).getText().toString();
        type(register, "kp_reg_account_et", "player01");
        type(register, "kp_reg_pwd_et", "abc_123");
        // The captcha is copied from its field, so the test needs no knowledge of the code itself.
        type(register, "kp_reg_code_et", captcha);
        show("register", main, register.getDialog().getWindow().getDecorView());
        click(register, "kp_reg_bt");
        // Private field, read by reflection.
        GameView game = ReflectionHelpers.getField(main, "appView");
        await(() -> gameGot(game).contains("loginCallback"));
        System.out.println("game page gets: " + gameGot(game));
        Dialog success = ReflectionHelpers.getField(DialogManager.getInstance(), "registerSuccessDialog");
        show("register-success", main, success.getWindow().getDecorView());
        // The guide is closed before the success screen's button is tapped.
        click(screen(main, "GuideDialog"), "kp_close_bt");
        TextView enter = (TextView) success.findViewById(id(main, "kp_reg_success_bt"));
        System.out.println("click kp_reg_success_bt [" + enter.getText() + "]");
        enter.performClick();
        Dialog centre = DialogManager.getInstance().showAccountCenterDialog(main, 0);
        await(() -> true);
        show("account-centre", main, centre.getWindow().getDecorView());
        centre.findViewById(id(main, "beltato_logout_bt")).performClick();
        login = screen(main, "LoginAllWayDialog");
        type(login, "kp_login_account_et", "player01");
        type(login, "kp_login_pwd_et", "abc_123");
        // Empties the scripts waiting for the page, so a loginCallback from the first login left
        // there cannot satisfy the next wait.
        ReflectionHelpers.setField(game, "pending", new java.util.ArrayList<String>());
        click(login, "kp_login_bt");
        await(() -> gameGot(game).contains("loginCallback"));
        System.out.println("game page gets: " + gameGot(game));
        show("game", main);
    }

    /** The script last given to the game page (or still waiting for the page to load). */
    private static String gameGot(GameView game) {
        String last = Shadows.shadowOf(game).getLastEvaluatedJavascript();
        // Before the page has loaded no script has run, so the waiting list is shown;
        // String.valueOf also turns null into text.
        return last != null ? last : String.valueOf(ReflectionHelpers.<Object>getField(game, "pending"));
    }

    /** The SDK screen of that name once it shows; prints it and writes its PNG. */
    private static DialogFragment screen(Activity main, String name) throws Exception {
        // Waits for the view as well, because the fragment can be found by tag before its view
        // exists.
        await(() -> main.getFragmentManager().findFragmentByTag(name) != null
                && ((DialogFragment) main.getFragmentManager().findFragmentByTag(name)).getView() != null);
        DialogFragment screen = (DialogFragment) main.getFragmentManager().findFragmentByTag(name);
        show(name, main, screen.getDialog().getWindow().getDecorView());
        return screen;
    }

    private static int id(Activity activity, String name) {
        // getIdentifier returns 0 when no id has that name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static View view(DialogFragment screen, String name) {
        return screen.getView().findViewById(id(screen.getActivity(), name));
    }

    private static void type(DialogFragment screen, String field, String text) {
        ((TextView) view(screen, field)).setText(text);
        System.out.println("type " + field + ": " + text);
    }

    private static void click(DialogFragment screen, String button) throws Exception {
        System.out.println("click " + button + " [" + ((TextView) view(screen, button)).getText() + "]");
        view(screen, button).performClick();
        await(() -> true);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            // Reset so the next click prints only its own toast.
            ShadowToast.reset();
        }
    }

    /** Runs the services started meanwhile (the download, the float logo's push service) as Android would. */
    private static void runServices() throws Exception {
        Intent service;
        // Each call removes the intent it returns, so every started service runs once.
        while ((service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            System.out.println("service started: " + service.getComponent().getClassName());
            // startCommand(0, 1): no flags, start id 1.
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1);
        }
    }

    /** Runs the main looper and the started services until done, at most 20 s. */
    private static void await(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        // A do-while, so at least one pass runs even when the condition already holds.
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            runServices();
            Thread.sleep(20);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        // Checked again after the loop, so a condition met on the last pass still counts.
        if (!done.getAsBoolean()) {
            throw new IllegalStateException("the app did not get there");
        }
    }

    /** Prints the visible texts of the activity's screen and writes it to target/screens/NAME.png. */
    static void show(String name, Activity activity) throws Exception {
        show(name, activity, activity.getWindow().getDecorView());
    }

    static void show(String name, Activity activity, View root) throws Exception {
        // A fixed 1080 x 1920 measure and layout gives every PNG the same size, whatever size the
        // window has.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== screen " + name + " (" + activity.getClass().getName() + "):" + texts);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // The native graphics mode makes this draw real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result is ignored; the directory may already exist.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   written: target/screens/" + name + ".png");
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button are TextViews, so typed text and button labels are listed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
