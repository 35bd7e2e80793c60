/*
 * Captures the activity's whole window into a bitmap and saves it as a PNG in the app cache. After
 * the file is written, a short fade-in flash plays on the screen and the screenshot share dialog
 * opens with the file's path.
 */
package com.zalrezo.pay.logo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.LogoParamInfo;
import com.beltato.supersdk.utils.CLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The float tip's action: takes a screenshot of the game screen with a flash and opens it in the
 * screenshot share dialog.
 */
final class ScreenshotAnimator {

    static void handleLogoAction(Activity activity, LogoParamInfo info) {
        View screen = activity.getWindow().getDecorView();
        // The decor view has no size before its first layout. A zero width or height would make
        // Bitmap.createBitmap throw, so the action does nothing then.
        if (screen.getWidth() <= 0 || screen.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The view is drawn into the bitmap before the flash starts, so the flash never appears in
        // the picture.
        screen.draw(new Canvas(bitmap));
        // The file name is fixed, so each screenshot overwrites the previous one in the cache
        // directory.
        File file = new File(activity.getCacheDir(), "kp_screenshot.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            CLog.d("logoParam", "截图保存失败:" + e.getMessage());
            // When the file cannot be written there is no flash and no dialog.
            return;
        }
        // The screen fades from 30% to full opacity over 300 ms.
        AlphaAnimation flash = new AlphaAnimation(0.3f, 1f);
        flash.setDuration(300);
        screen.startAnimation(flash);
        DialogManager.getInstance().showScreenshotViewDialog(activity, file.getAbsolutePath());
    }
}
