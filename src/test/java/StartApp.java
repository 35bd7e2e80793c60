import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltato.splash.splashActivity;
import com.prinetro.fire233.MainActivity;
import com.prinetro.fire233.R;
import com.prinetro.fire233.download.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The README's start: runs the app from its launcher in Robolectric, prints what each screen shows
 * and writes a PNG of it to target/screens/, then follows the splash into MainActivity and lets its
 * micro client fetch and open the game from the stand-in game server. Run with {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Becoming visible draws the frames of the 3 s fade; its end starts the next screen.
        Activity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        show("splash", splash);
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
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).create();
        final Activity main = controller.get();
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
                    show("main-" + ++screens[0], main);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        controller.start().resume().visible();
        long end = System.currentTimeMillis() + 20000;
        while (!title.getText().toString().equals("\u6253\u5f00\u6e38\u620f") && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent service = Shadows.shadowOf(main.getApplication()).getNextStartedService();
            if (service != null) {
                System.out.println("service started: " + service.getComponent().getClassName());
                Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
            }
            Thread.sleep(20);
        }
    }

    /** Prints the visible texts of the activity's screen and writes it to target/screens/NAME.png. */
    static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== screen " + name + " (" + activity.getClass().getName() + "):" + texts);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   written: target/screens/" + name + ".png");
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
