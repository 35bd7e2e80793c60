/*
 * Checks the splash activity: built through its full lifecycle, it shows an image, and when its
 * fade ends it starts MainActivity and finishes; with the brought-to-front flag on its intent it
 * finishes right after create.
 */
package com.beltato.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinetro.fire233.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsSplashImageFadingInForThreeSecondsThenMovesOn() {
        // Uptime is read before setup so the elapsed time covers the whole fade.
        long start = SystemClock.uptimeMillis();
        // setup() runs create, start and resume and makes the activity visible.
        splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        ViewGroup root = (ViewGroup) splash.findViewById(android.R.id.content);
        // The logo is the first child of the first view under the content root, so a change to the
        // layout's nesting needs this path changed too.
        ImageView logo = (ImageView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertNotNull(logo.getDrawable());

        // Robolectric draws the frames of the fade while the activity becomes visible.
        assertTrue(SystemClock.uptimeMillis() - start >= 3000);
        // The end of the fade starts MainActivity and finishes the splash.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void broughtToFrontFinishesAtOnce() {
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Only create() runs here, so the finish is decided in onCreate.
        splashActivity splash = Robolectric.buildActivity(splashActivity.class, intent).create().get();
        assertTrue(splash.isFinishing());
    }
}
