/*
 * Checks that the float tip's screenshot action saves the screen to the cache and shows it in a
 * dialog that closes on its button. A TextView is set as the activity content so there is a
 * non-empty screen to capture.
 */
package com.zalrezo.pay.logo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetro.fire233.R;
import com.zalrezo.pay.model.response.LogoParamInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The float tip's screenshot: saved, then shown in its dialog until closed. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {

    @Test
    public void theScreenIsSavedAndShownUntilClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView game = new TextView(activity);
        game.setText("game screen");
        activity.setContentView(game);
        // Idling lets the content view be laid out, so the capture has something to draw.
        shadowOf(Looper.getMainLooper()).idle();
        ScreenshotAnimator.handleLogoAction(activity, new LogoParamInfo());
        // The capture is written as kp_screenshot.png in the cache directory and must not be
        // empty.
        assertTrue(new File(activity.getCacheDir(), "kp_screenshot.png").length() > 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.kp_screenshot_iv)).getDrawable());
        // The close button dismisses the screenshot dialog.
        dialog.findViewById(R.id.kp_screenshot_close_bt).performClick();
        assertFalse(dialog.isShowing());
    }
}
