/*
 * Central SDK state: the current Context, the parsed SDK config held in developInfo, and a Handler
 * on the main looper. init(Context) runs first. It points the server URL constants at the
 * ServerUrl from assets/KPSet.ini, loads the component registry and the config, then initialises
 * the component managers and plugins. initActivityContext runs later. It applies the game's
 * overrides, records device data once, copies config values into KPSuperConstants, and sets up the
 * logging extras and the image loader. Every config getter loads the config on demand while
 * developInfo is null and returns a default when the key is missing. initResourceApk keeps a
 * resource file in the app's files directory in step with the one in assets.
 */
package com.beltato.supersdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.components.ChannelSdkManager;
import com.beltato.supersdk.components.FloatViewManager;
import com.beltato.supersdk.components.GameRoleManager;
import com.beltato.supersdk.components.KPApp;
import com.beltato.supersdk.components.LoginManager;
import com.beltato.supersdk.components.PayManager;
import com.beltato.supersdk.components.SuperApiClient;
import com.beltato.supersdk.model.SDKConfigObject;
import com.beltato.supersdk.plugin.AppPluginManager;
import com.beltato.supersdk.plugin.AuthPluginManager;
import com.beltato.supersdk.plugin.OtherPluginManager;
import com.beltato.supersdk.utils.FileUtil;
import com.beltato.supersdk.utils.KPAppSetting;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.MD5Util;
import com.beltato.supersdk.utils.TelephoneUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;
import com.zalrezo.pay.constants.PayConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局数据管理类
 */
public class KPSuperSDKManager {

    private static KPSuperSDKManager instance;
    /**
     * Read by ComponentFactory and the progress dialog through getContext. init stores the given
     * context, and initActivityContext later replaces it with the Activity.
     */
    private Context context;
    /**
     * Null until init or the first getter runs. loadSDKConfig returns its newly built object
     * rather than null when the asset fails, so once loaded this stays non-null.
     */
    private SDKConfigObject developInfo;
    public Handler mainThreadHandler;

    private KPSuperSDKManager() {
        // Bound to the main looper explicitly, so the instance can be created on any thread and
        // still post work to the UI thread.
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public static KPSuperSDKManager getInstance() {
        if (instance == null) {
            instance = new KPSuperSDKManager();
        }
        return instance;
    }

    /**
     * Uses the library's default configuration and turns off the library's own logging.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        ImageLoader.getInstance().init(config);
        L.disableLogging();
    }

    /**
     * The three plugin managers are initialised in this order; an exception in one stops the rest
     * and is only logged.
     */
    private void initPlugin() {
        try {
            AppPluginManager.getInstance().init();
            AuthPluginManager.getInstance().init();
            OtherPluginManager.getInstance().init();
        } catch (Exception e) {
            String errmsg = "插件初始化失败" + e;
            Log.e("beltato_error", errmsg);
            LogUtil.e("KPSuperSDKManager.init: " + e.getMessage());
        }
    }

    /**
     * 初始化客户端的数据
     */
    private void initRequestData(Context context) {
        // Copies config values into the shared constants. A null IMEI is stored as "NoImei", so
        // later uses get a non-null string.
        KPSuperConstants.IMEI = TelephoneUtil.getIMEI(context);
        if (KPSuperConstants.IMEI == null) {
            KPSuperConstants.IMEI = "NoImei";
        }
        KPSuperConstants.TAG = getAppKey();
        KPSuperConstants.TAG_ID = getSecretKey();
        KPSuperConstants.GAME_NAME = getGameName();
        KPSuperConstants.APP_VERSION = getAppVersion();
        KPSuperConstants.APPID = getAppId();
        // An empty or null param is normalised to an empty string.
        if (TextUtils.isEmpty(getOtherParam())) {
            KPSuperConstants.PARAM = "";
        } else {
            KPSuperConstants.PARAM = getOtherParam();
        }
        KPSuperConstants.GAME_ID = getGameId();
        KPSuperConstants.CHANNEL_KEY = getNextChannel();
    }

    /**
     * 初始化客户端设备数据
     */
    private static void initStatDeviceData(Context context) {
        // Device details are saved only the first time, keyed on DeviceBrandName. Later calls keep
        // the stored values even if, for example, the network type has changed.
        if (!KPAppSetting.getInstance(context).contains("DeviceBrandName")) {
            KPAppSetting.getInstance(context).saveKey("DeviceBrandName", TelephoneUtil.getDeviceBrandName());
            KPAppSetting.getInstance(context).saveKey("DeviceName", TelephoneUtil.getDeviceModel());
            KPAppSetting.getInstance(context).saveKey("Resolution", TelephoneUtil.getDisplayMetrics(context));
            KPAppSetting.getInstance(context).saveKey("OSTypeVersion", TelephoneUtil.getSystemVersion());
            KPAppSetting.getInstance(context).saveKey("MobileNetworkTypeId", TelephoneUtil.getNetType(context));
            KPAppSetting.getInstance(context).saveKey("ProductSDKVersion", TelephoneUtil.getAndroidSDKVersion() + "");
            KPAppSetting.getInstance(context).saveKey("devicemac", TelephoneUtil.getLocalMacAddress(context));
            KPAppSetting.getInstance(context).saveKey("networkoperator", TelephoneUtil.getNetworkOperators(context));
        }
    }

    /**
     * 对一些数据再次初始化
     */
    private void retryLoadConfigData(HashMap<String, String> in) {
        // Only these five keys are taken from the game's map, each replacing the configured value;
        // other keys are ignored, and a null or empty map changes nothing. developInfo must
        // already be loaded, which init does.
        if (in != null && in.size() != 0) {
            if (in.containsKey("gameName")) {
                developInfo.remove("gameName");
                developInfo.put("gameName", in.get("gameName"));
            }
            if (in.containsKey("screenType")) {
                developInfo.remove("screenType");
                developInfo.put("screenType", in.get("screenType"));
            }
            if (in.containsKey("fullScreen")) {
                developInfo.remove("fullScreen");
                developInfo.put("fullScreen", in.get("fullScreen"));
            }

            if (in.containsKey("param")) {
                developInfo.remove("param");
                developInfo.put("param", in.get("param"));
            }
            if (in.containsKey("swithAccount")) {
                developInfo.remove("swithAccount");
                developInfo.put("swithAccount", in.get("swithAccount"));
            }
        }
    }

    /**
     * Like the other string getters, it loads the config on demand and returns "" rather than
     * failing when the key is absent.
     */
    public String getAppId() {
        if (developInfo == null) {
            developInfo = ComponentFactory.getInstance().loadSDKConfig();
        }
        if (developInfo != null && developInfo.contains("AppId")) {
            return developInfo.getString("AppId");
        } else
            return "";
    }

    public String getAppKey() {
        if (developInfo == null) {
            developInfo = ComponentFactory.getInstance().loadSDKConfig();
        }
        if (developInfo != null && developInfo.contains("AppKey")) {
            return developInfo.getString("AppKey");
        } else
            return "";
    }

    public String getAppVersion() {
        if (developInfo == null) {
            developInfo = ComponentFactory.getInstance().loadSDKConfig();
        }
        if (developInfo != null && developInfo.contains("AppVersion")) {
            return developInfo.getString("AppVersion");
        } else
            return "";
    }

    public Context getContext() {
        return context;
    }

    public String getDeepChannel() {
        if (developInfo == null) {
            developInfo = ComponentFactory.getInstance().loadSDKConfig();
        }
        if (developInfo != null && developInfo.contains("KP_Channel")) {
            return developInfo.getString("KP_Channel");
        } else
            return "";
    }

    /**
     * Defaults to true. A present value is read with Boolean.parseBoolean, so anything other than
     * "true" in any letter case gives false.
     */
    public boolean getFullScreen() {
        boolean fullScreen = true;
        try {
            if (developInfo == null) {
                developInfo = ComponentFactory.getInstance().loadSDKConfig();
            }
            if (developInfo != null && developInfo.contains("fullScreen")) {
                fullScreen = Boolean.parseBoolean(developInfo.getString("fullScreen"));
            }
        } catch (Exception ex) {
        }
        return fullScreen;
    }

    /**
     * 获取游戏ID
     */
    public String getGameId() {
        if (developInfo == null) {
            developInfo = ComponentFactory.getInstance().loadSDKConfig();
        }
        if (developInfo != null && developInfo.contains("GameId")) {
            return developInfo.getString("GameId");
        } else
            return "";
    }

    /**
     * 游戏名称
     */
    public String getGameName() {
        if (developInfo == null) {
            developInfo = ComponentFactory.getInstance().loadSDKConfig();
        }
        if (developInfo != null && developInfo.contains("gameName")) {
            return developInfo.getString("gameName");
        } else
            return "";
    }

    /**
     * 获取下一个渠道
     */
    public String getNextChannel() {
        if (developInfo == null) {
            developInfo = ComponentFactory.getInstance().loadSDKConfig();
        }
        if (developInfo != null && developInfo.contains("ChannelKey")) {
            return developInfo.getString("ChannelKey");
        } else
            return "";
    }

    /**
     * 获取其他参数
     */
    public String getOtherParam() {
        if (developInfo == null) {
            developInfo = ComponentFactory.getInstance().loadSDKConfig();
        }
        if (developInfo != null && developInfo.contains("param")) {
            return developInfo.getString("param");
        } else
            return "";
    }

    /**
     * Returns developInfo as it stands, without the on-demand load the getters do, so it is null
     * before init or any getter has run.
     */
    public SDKConfigObject getSDKParams() {
        return developInfo;
    }

    /**
     * 是否横竖屏
     */
    public int getScreenType() {
        // Defaults to 1. A value that is not an integer throws NumberFormatException, which is
        // swallowed and leaves 1; for example "0" gives 0 and "abc" gives 1.
        int screenType = 1;
        try {
            if (developInfo == null) {
                developInfo = ComponentFactory.getInstance().loadSDKConfig();
            }
            if (developInfo != null && developInfo.contains("screenType")) {
                screenType = Integer.parseInt(developInfo.getString("screenType"));
            }
        } catch (Exception ex) {
        }
        return screenType;
    }

    public String getSecretKey() {
        if (developInfo == null) {
            developInfo = ComponentFactory.getInstance().loadSDKConfig();
        }
        if (developInfo != null && developInfo.contains("SecretKey")) {
            return developInfo.getString("SecretKey");
        } else
            return "";
    }

    public boolean getSwitchAccount() {
        boolean switchAccount = true;
        try {
            if (developInfo == null) {
                developInfo = ComponentFactory.getInstance().loadSDKConfig();
            }
            // The key is spelled "swithAccount", the same spelling retryLoadConfigData writes; as
            // in getFullScreen, a missing key leaves the default true.
            if (developInfo != null && developInfo.contains("swithAccount")) {
                switchAccount = Boolean.parseBoolean(developInfo.getString("swithAccount"));
            }
        } catch (Exception ex) {
        }
        return switchAccount;
    }

    public void init(Context context) {
        // The context is stored before anything else because ComponentFactory opens its assets
        // through getContext.
        this.context = context;
        try {
            // A missing KPSet.ini or a malformed voucher URL throws here, and the catch below then
            // skips every later step of init.
            String server = getSetting(context, "ServerUrl");
            KPSuperConstants.GET_NET_ADDRESS_URL = server + KPSuperConstants.NET_ADDRESS_PATH;
            PayConstants.GET_NET_ADDRESS_URL = server + PayConstants.NET_ADDRESS_PATH;
            // Keeps only the path and query of the current voucher URL and puts the server address
            // in front of them.
            PayConstants.URL_VOUCHERUSE = server + new java.net.URL(PayConstants.URL_VOUCHERUSE).getFile();
            // The plugin registry is read before the config and before the managers and plugins
            // are initialised. An exception in any manager's init stops those after it.
            ComponentFactory.getInstance().init();
            developInfo = ComponentFactory.getInstance().loadSDKConfig();
            SuperApiClient.getInstance().init();
            LoginManager.getInstance().init();
            PayManager.getInstance().init();
            GameRoleManager.getInstance().init();
            FloatViewManager.getInstance().init();
            ChannelSdkManager.getInstance().init();
            KPApp.getInstance().init();
            initPlugin();
        } catch (Exception e) {
            LogUtil.e("KPSuperSDKManager.init: " + e.getMessage());
        }
    }

    /** A key of the shipped settings asset, assets/KPSet.ini. */
    public static String getSetting(Context context, String key) throws IOException {
        // Reads the whole properties file on each call and closes the stream even when loading
        // fails; a missing key yields null.
        Properties settings = new Properties();
        InputStream in = context.getAssets().open("KPSet.ini");
        try {
            settings.load(in);
        } finally {
            in.close();
        }
        return settings.getProperty(key);
    }

    /**
     * 初始化在游戏界面的一些数据
     */
    public void initActivityContext(Activity context, HashMap<String, String> data) {
        // Replaces the context set by init with the game's Activity.
        this.context = context;
        try {
            // 对数据进行再次加载
            retryLoadConfigData(data);

            // 初始化统计设备数据
            initStatDeviceData(this.context);

            // 初始化需要提交给服务器的数据
            this.initRequestData(this.context);

            // 为日志加入客户端数据
            JSONObject customConfig = new JSONObject();
            // The three values are added one by one. A JSONException leaves out the rest and is
            // ignored, so the log config may hold fewer fields.
            try {
                customConfig.put("ex1", KPSuperSDK.getKPAppId());
                customConfig.put("ex2", KPSuperSDK.getNextChannel());
                customConfig.put("ex3", KPSuperSDK.getKPAppVersion());
            } catch (JSONException e) {
            }
            com.beltato.log.LogUtil.setCustomConfig(context, customConfig.toString());
            initImageLoader(context);
        } catch (Exception e) {
            // Any failure in the steps above is only logged at debug level, and the steps after it
            // do not run.
            LogUtil.d("init", e.toString());
        }
    }

    public void initResourceApk(Context mContext) throws FileNotFoundException {

        // The target path lies inside the app's private files directory, under the name in
        // KP_RES_URI.
        String filePath = mContext.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + KPSuperConstants.KP_RES_URI;

        ReflectResource.setKpResDexpath(filePath);
        ReflectResource.setKpResPackageName(KPSuperConstants.KP_RES_PACKAGE_NAME);
        ReflectResource.setSourceDebug(false);
        File resfile = new File(filePath);
        if (resfile.exists()) {// 资源文件存在表示已解压过
            // The MD5 of the extracted file is compared with the resmd5 entry of assets/KPRES.ini;
            // on a mismatch the old file is deleted and copied again from assets.
            String nowResmd5 = MD5Util.getMd5ByFile(resfile);
            try (InputStream in = mContext.getResources().getAssets().open("KPRES.ini")) {
                Properties properties = new Properties();
                properties.load(in);
                // A missing resmd5 key makes toString throw. That and any other failure in this
                // block is swallowed, leaving the existing file in place.
                String resmd5 = properties.get("resmd5").toString();
                LogUtil.e("资源md5读取结果:" + resmd5 + "; nowmd5:" + nowResmd5);
                if (!nowResmd5.equals(resmd5)) {
                    resfile.delete();
                    FileUtil.assetFile2sd(mContext, KPSuperConstants.KP_RES_NAME, filePath);
                }
            } catch (Exception e1) {

            }
        } else {
            // No file exists yet, so the asset is copied without any MD5 check.
            FileUtil.assetFile2sd(mContext, KPSuperConstants.KP_RES_NAME, filePath);
        }
    }

    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            // Handler.post queues the task on the main looper, so it runs later even when the
            // caller is already on the main thread.
            mainThreadHandler.post(runnable);
        } else if (context != null && context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        }
    }

}
