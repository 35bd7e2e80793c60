package example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPAuthCallBack;

import java.util.HashMap;

/**
 * The README's SDK example: a game Activity that forwards its lifecycle to the game SDK and
 * starts it (auth), printing what comes back.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KPSuperSDK.onCreate(this);
        HashMap<String, String> settings = new HashMap<String, String>();
        settings.put("gameName", "Example game");
        settings.put("screenType", "0");
        KPSuperSDK.auth(this, settings, new KPAuthCallBack() {
            @Override
            public void onAuthSuccess() {
                System.out.println("auth: success");
            }

            @Override
            public void onAuthFailed() {
                System.out.println("auth: failed");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        KPSuperSDK.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KPSuperSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        KPSuperSDK.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        KPSuperSDK.onStop(this);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        KPSuperSDK.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        KPSuperSDK.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KPSuperSDK.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KPSuperSDK.onActivityResult(requestCode, resultCode, data);
    }
}
