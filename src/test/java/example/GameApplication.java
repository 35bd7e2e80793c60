/*
 * Forwards the Application's attach, create and configuration-change hooks to KPSuperSDK's proxy
 * methods, each after the superclass call. SdkExample installs this class through @Config, so
 * these run before any activity is built.
 */
package example;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.beltato.supersdk.api.KPSuperSDK;

/**
 * The README's SDK example: a game's Application hands its hooks to the game SDK.
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        KPSuperSDK.onProxyAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        KPSuperSDK.onProxyCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KPSuperSDK.onProxyConfigurationChanged(newConfig);
    }
}
