package example;

import android.content.Context;

import com.beltato.supersdk.components.ChannelSdkManager;
import com.beltato.supersdk.components.FloatViewManager;
import com.beltato.supersdk.components.GameRoleManager;
import com.beltato.supersdk.components.KPApp;
import com.beltato.supersdk.components.LoginManager;
import com.beltato.supersdk.components.PayManager;
import com.beltato.supersdk.components.SuperApiClient;
import com.beltato.supersdk.manager.ComponentFactory;
import com.beltato.supersdk.model.PlugnConfig;
import com.beltato.supersdk.plugin.OtherPluginManager;
import com.beltato.supersdk.utils.JSONHelper;
import com.telmerio.misdksdk.AssetsReader;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A Xiaomi build is the app with assets/beltato_plugin_config_xiaomi.json copied over
 * beltato_plugin_config.json. The example and the tests run on the one shipped build, so this does
 * what that file gives the SDK at start: the factory's class names from it (and the game's extra
 * plug-ins), the components made from them, and the channel's Application hooks.
 */
public final class XiaomiBuild {

    /**
     * Reads ComponentFactory's private fields by name; renaming "classNames" or "pluginNames"
     * breaks this only at run time.
     */
    public static void use(Context app, String... otherPlugins) throws Exception {
        Map<String, String> names = ReflectionHelpers.getField(ComponentFactory.getInstance(), "classNames");
        Map<String, List<String>> plugins = ReflectionHelpers.getField(ComponentFactory.getInstance(), "pluginNames");
        // Cleared so a type absent from the xiaomi file keeps no shipped class. The plug-in map is
        // not cleared; only its "plugin_other" entry is replaced.
        names.clear();
        ArrayList<PlugnConfig> configs = JSONHelper.parseCollection(
                AssetsReader.read(app, "beltato_plugin_config_xiaomi.json"), ArrayList.class, PlugnConfig.class);
        for (PlugnConfig config : configs) {
            // If the file lists a type twice, the later entry wins.
            names.put(config.getType(), config.getPlugnName());
        }
        plugins.put("plugin_other", Arrays.asList(otherPlugins));
        // The components are made again only after the names are replaced, so each one picks up
        // the xiaomi classes.
        SuperApiClient.getInstance().init();
        LoginManager.getInstance().init();
        PayManager.getInstance().init();
        GameRoleManager.getInstance().init();
        FloatViewManager.getInstance().init();
        ChannelSdkManager.getInstance().init();
        KPApp.getInstance().init();
        OtherPluginManager.getInstance().init();
        // The Application hooks run a second time, now on the KPApp made from the xiaomi file.
        KPApp.getInstance().onProxyAttachBaseContext(app);
        KPApp.getInstance().onProxyCreate();
    }

    /** Runs the job with System.exit trapped (the Xiaomi exit ends the process): the status it asked, or -1. */
    @SuppressWarnings("removal")
    public static int exitStatus(Runnable job) {
        // Stays -1 if the job never asks to exit.
        final int[] status = {-1};
        // A JDK that no longer allows a security manager throws UnsupportedOperationException
        // here.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing stops the exit, so the test JVM keeps running. The status is recorded
                // first, so it holds even if the job swallows the exception.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            job.run();
        } catch (SecurityException e) {
        } finally {
            // In finally, so exit stays trapped no longer than the job runs, even when the job
            // throws something else.
            System.setSecurityManager(null);
        }
        return status[0];
    }
}
