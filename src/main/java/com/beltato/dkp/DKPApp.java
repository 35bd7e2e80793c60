/*
 * Bridges the SDK's proxy lifecycle hooks to this Application's own lifecycle. At attach time it
 * reads a hot-fix switch from a bundled asset file and, only when that switch is true, installs a
 * patch through KPSuperSDK before anything else runs. At create time it initializes the pay module
 * with this application.
 */
package com.beltato.dkp;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zalrezo.pay.main.BeltatoMainPay;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.face.IApp;
import com.beltato.supersdk.utils.LogUtil;

import java.io.InputStream;
import java.util.Properties;

public class DKPApp extends Application implements IApp {
    @Override
    public void onProxyAttachBaseContext(Context base) {
        super.attachBaseContext(base);
        boolean hotFix;
        // The hot-fix switch is read from the "HotFix" entry of assets/KPSet.ini
        try (InputStream in = base.getResources().getAssets().open("KPSet.ini")) {
            Properties properties = new Properties();
            properties.load(in);
            // A missing key makes get return null, so toString throws; only text equal to "true",
            // ignoring case, yields true.
            hotFix = Boolean.parseBoolean(properties.get("HotFix").toString());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            // Any failure, such as a missing file, missing key or bad stream, leaves patching off.
            hotFix = false;
        }
        if (hotFix) {
            KPSuperSDK.installDroidPatch(base);
        }
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onProxyCreate() {
        super.onCreate();
        // Runs after the superclass onCreate, so the pay module receives an already-created
        // application.
        BeltatoMainPay.onApplicationCreate(this);
    }
}
