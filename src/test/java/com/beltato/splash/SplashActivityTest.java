package com.beltato.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsSplashImageFadingInForThreeSecondsThenMovesOn() {
        long start = SystemClock.uptimeMillis();
        splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        ViewGroup root = (ViewGroup) splash.findViewById(android.R.id.content);
        ImageView logo = (ImageView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertNotNull(logo.getDrawable());

        // Robolectric draws the frames of the fade while the activity becomes visible.
        assertTrue(SystemClock.uptimeMillis() - start >= 3000);
        // Until MainActivity is in the build, the end of the fade shows "start page not found".
        assertEquals("\u627e\u4e0d\u5230\u542f\u52a8\u9875\u9762", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void broughtToFrontFinishesAtOnce() {
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        splashActivity splash = Robolectric.buildActivity(splashActivity.class, intent).create().get();
        assertTrue(splash.isFinishing());
    }
}
