/*
 * Bridges the host framework's IApp application callbacks to the Xiaomi game center SDK.
 * onProxyCreate reads a JSON asset and copies the app id, key and secret into static fields shared
 * with MISDK and MIOther. It then builds the MiAppInfo that MISDK keeps and calls
 * MiCommplatform.Init. Only after that does it set initialized, which MISDK.auth checks.
 * onProxyAttachBaseContext installs MultiDex for the base context.
 */
package com.telmerio.misdksdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.beltato.supersdk.face.IApp;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:小米APP
 */
public class MIApp extends Application implements IApp {
    /**
     * Replaced by the config value in onProxyCreate; MIOther.getGameId returns it.
     */
    public  static String appID="XIAOMI_APPID";
    public   static String appKey="XIAOMI_APPKEY";
/**
 * Read by MISDK.auth; it stays false until onProxyCreate has run to its end.
 */
public static   boolean initialized=false;

    @Override
    public void onProxyCreate() {
        super.onCreate();
        String kpChannelConifgFile = "beltato_DeepChannel_config.json";
        String  kpChannelConfigJsonString = AssetsReader.read(this, kpChannelConifgFile);
        try {
            JSONObject jsonObject = new JSONObject(kpChannelConfigJsonString);
            // optString replaces the defaults even when a key is absent from a parseable config.
            appID = jsonObject.optString("XIAOMI_APPID");
            appKey = jsonObject.optString("XIAOMI_APPKEY");
            MISDK.appSecret = jsonObject.optString("XIAOMI_APPSECRET");
        } catch (JSONException e) {
            // If the JSON cannot be parsed, the defaults stay and Xiaomi init still proceeds with
            // them.
            e.printStackTrace();
            Log.e("xiaomiApp","CATCH");
        }
        Log.e("XIAOMI_APPID",appID);
        Log.e("XIAOMI_APPKEY",appKey);
        MISDK.miAppInfo = new MiAppInfo();
        MISDK.miAppInfo.setAppId(appID);
        MISDK.miAppInfo.setAppKey(appKey);
        MiCommplatform.Init(this, MISDK.miAppInfo);
        Log.e("xiaomiApp","app结束");

        //判断SDK是否存在
       initialized=true;

    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
