package example;

import android.os.Looper;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.manager.ComponentFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.PlatformServer;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the README's SDK example in Robolectric against the stand-in server: the game's Application
 * starts the SDK, its Activity forwards the lifecycle and calls auth; prints what comes back. Run
 * with {@code mvn -q test -Dtest=SdkExample}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class SdkExample {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void run() throws Exception {
        System.out.println("config: appId=" + KPSuperSDK.getKPAppId() + " appKey=" + KPSuperSDK.getKPAppKey()
                + " version=" + KPSuperSDK.getKPAppVersion() + " gameId=" + KPSuperSDK.getKPGameId()
                + " channel=" + KPSuperSDK.getDeepChannel() + "/" + KPSuperSDK.getNextChannel());
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("after auth: gameName=" + KPSuperSDK.getGameName() + " screenType=" + KPSuperSDK.getScreenType()
                + " fullScreen=" + KPSuperSDK.getFullScreen() + " switchAccount=" + KPSuperSDK.getSwitchAccount()
                + " debug=" + KPSuperSDK.getDebug(activity) + " payCallBackUrl=" + KPSuperSDK.getPayCallBackUrl(activity));
        if (ComponentFactory.getInstance().createComponent("1") == null) {
            System.out.println("auth: no answer, as no channel IAuth could be created from beltato_plugin_config.json"
                    + " (its dkp classes join the build with the pay SDK)");
        }
        System.out.println("server requests: " + PlatformServer.requests);
    }
}
