/*
 * Follows PayJumpManager.jumpApk through both of its cases. When the companion package is missing,
 * it confirms, downloads the APK from PayServer to external storage and starts the installer. Once
 * the package is installed, the same call starts its main activity with the login handed over. The
 * auto-login left behind is checked to be readable just once.
 */
package com.zalrezo.pay.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.PayServer;

/** The companion app: downloaded, checked and installed when missing; once installed, started with the login handed over. */
@RunWith(RobolectricTestRunner.class)
public class PayJumpTest {

    @Test
    public void theCompanionAppIsFetchedWhenMissingAndStartedWithTheLoginOnceInstalled() throws Exception {
        // External storage is marked mounted so the APK can be written under the external files
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = PayStage.start();
        // The 200 KiB served APK size is checked against the saved file.
        PayServer.companionApk = new byte[200 * 1024];
        final Intent[] started = {null};
        // The latest dialog is kept so the wait below can tell when a new one appears.
        final Dialog before = ShadowDialog.getLatestDialog();
        PayJumpManager.getInstance().jumpApk(activity, true, 1, "m1");
        PayStage.pump(() -> ShadowDialog.getLatestDialog() != before);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The started intent is captured inside the condition, because getNextStartedActivity
        // consumes it.
        PayStage.pump(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // Some progress dialog shown during the download must have reached 100.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && ((ProgressDialog) d).getProgress() == 100));
        File apk = new File(activity.getExternalFilesDir(null), "goody_bag.apk");
        assertEquals(PayServer.companionApk.length, apk.length());
        // The install intent uses the package-archive type and points at the saved file.
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        assertEquals(apk.getPath(), started[0].getData().getPath());

        PackageInfo installed = new PackageInfo();
        installed.packageName = PayServer.COMPANION;
        // Registering the companion package makes the second jump take the installed path.
        shadowOf(activity.getPackageManager()).installPackage(installed);
        PayJumpManager.getInstance().jumpApk(activity, true, 1, "m1");
        PayStage.pump(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals(PayServer.COMPANION + ".MainActivity", started[0].getComponent().getClassName());
        // The "m1" passed to jumpApk arrives as the "data" extra.
        assertEquals("m1", started[0].getStringExtra("data"));
        assertNotNull(PayJumpManager.loadAutoLogin());
        // The saved auto-login is gone after the first load, so a second load returns null.
        assertNull(PayJumpManager.loadAutoLogin());
    }
}
