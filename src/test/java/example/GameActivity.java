/*
 * A game Activity that starts the SDK in onCreate and runs auth. Each public method is one SDK
 * job, and its callback text goes through answer, which prints it and stores it in lastAnswer for
 * a runner to poll. Lifecycle calls are forwarded to KPSuperSDK after super on the way up
 * (onStart, onResume, onRestart) and before super on the way down (onPause, onStop, onDestroy).
 * share and logout produce no answer of their own: logout's answer comes from the callback that
 * login registers.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.callback.KPPluginTaskListener;
import com.beltato.supersdk.model.UpLoadData;
import com.beltato.supersdk.model.UserInfo;
import com.beltato.supersdk.model.params.PayParams;

import java.util.HashMap;

/**
 * The README's SDK example: a game Activity that forwards its lifecycle to the game SDK, starts it
 * (auth) and calls each of its jobs, printing what comes back.
 */
public class GameActivity extends Activity {

    /** The last answer printed, for the runner to wait on. */
    public volatile String lastAnswer = "";

    /**
     * Callbacks may arrive on another thread than the one polling, and lastAnswer is volatile so
     * the poller sees the newest text.
     */
    private void answer(String text) {
        System.out.println(text);
        lastAnswer = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK gets onCreate before auth, so every newly created instance authorises on its
        // own.
        KPSuperSDK.onCreate(this);
        auth();
    }

    public void auth() {
        HashMap<String, String> settings = new HashMap<String, String>();
        settings.put("gameName", "Example game");
        settings.put("screenType", "0");
        KPSuperSDK.auth(this, settings, new KPAuthCallBack() {
            @Override
            public void onAuthSuccess() {
                answer("auth: success");
            }

            @Override
            public void onAuthFailed() {
                answer("auth: failed");
            }
        });
    }

    public void login() {
        // Registered on every login call, before login starts. Its "logout: ..." text is what a
        // logout call eventually answers with.
        KPSuperSDK.registerLogoutCallBack(isSwitch -> answer("logout: switch account=" + isSwitch));
        KPSuperSDK.login(this, new KPLoginCallBack() {
            @Override
            public void onLoginSuccess(UserInfo user) {
                // Success, failure and cancel answers all begin with "login", so a wait on that
                // prefix ends on any outcome.
                answer("login: openid=" + user.getOpenid() + " userid=" + user.getUserid() + " token=" + user.getToken()
                        + " sign=" + user.getSign() + " r=" + user.getR() + " verifyurl=" + user.getVerifyurl());
            }

            @Override
            public void onLoginFailed() {
                answer("login: failed");
            }

            @Override
            public void onLoginCanceled() {
                answer("login: cancelled");
            }
        }, "");
    }

    /**
     * Only the level changes between calls. SdkExample calls this with 10, 10 and 11 and expects
     * two uploads to reach the server.
     */
    public void uploadRole(int level) {
        UpLoadData data = new UpLoadData();
        data.setServerID("1");
        data.setServerName("Server 1");
        data.setRoleId("r1");
        data.setRoleName("Hero");
        data.setRoleLevel(level);
        data.setVipLevel("0");
        data.setGameRoleBalance("60");
        KPSuperSDK.upLoadUserGameData(this, data, 1);
    }

    /**
     * orderid is final so the callbacks can name it, giving answers such as "pay G1: success".
     */
    public void pay(final String orderid) throws Exception {
        PayParams params = new PayParams();
        params.setOrderid(orderid);
        params.setAmount(6);
        params.setGamename("Example game");
        params.setRolename("Hero");
        params.setRoleId("r1");
        params.setGameserver("Server 1");
        params.setGameServerid("1");
        params.setGameGoodsId("1");
        params.setProportion(10);
        // The leading space in " gems" is passed on as given.
        params.setCurrencyname(" gems");
        KPSuperSDK.pay(this, params, "", new KPPayCallBack() {
            @Override
            public void onPaySuccess() {
                answer("pay " + orderid + ": success");
            }

            @Override
            public void onPayFailed() {
                answer("pay " + orderid + ": failed");
            }

            @Override
            public void onPayCancel() {
                answer("pay " + orderid + ": cancelled");
            }
        });
    }

    public void age() {
        // The lambda receives the age result and answers "age: " plus its value.
        KPSuperSDK.getAddictionInfo(this, age -> answer("age: " + age));
    }

    public void customerService() {
        // openService's return value is printed, and the activity it starts is read by SdkExample.
        answer("customer service: opened=" + KPSuperSDK.openService(this, "1", "Server 1", "r1", "Hero", ""));
    }

    public void share() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("title", "Example game");
        params.put("text", "Come and play");
        // The anonymous class compiles with an empty body, so KPPluginTaskListener declares no
        // abstract methods, and share never produces an answer.
        KPSuperSDK.shareGame(this, params, new KPPluginTaskListener() {
        });
    }

    public void logout() {
        KPSuperSDK.logoutAccount();
    }

    public void exit() {
        // Under XiaomiBuild.exitStatus the process exit is trapped, so this answer may never be
        // reached.
        KPSuperSDK.exitGame(this, () -> answer("exit: success"));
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
        // Unlike the other lifecycle calls, onNewIntent and onActivityResult pass no activity.
        KPSuperSDK.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KPSuperSDK.onActivityResult(requestCode, resultCode, data);
    }
}
