/*
 * Holds the SDK's shared settings as static fields. These are key names for reading game
 * configuration, callback type codes and plugin types. There are also mutable globals that other
 * code fills at run time, such as PACKAGE_NAME, which is set on attach. At class load, getApi
 * picks the server base URL from configType, and the static block derives the resource and
 * download paths. Derived fields keep the values of the folder constants as they were at that
 * moment.
 */
package com.beltato.supersdk.api;

import android.os.Environment;

import java.io.File;

public class KPSuperConstants {
	
	/**
	 * Plugin category with a numeric code: share is 1 and other is 0.
	 */
	public enum KPPluginType {
		KP_PLUGIN_SHARE(1), KP_PLUGIN_OTHER(0);

		private int value;

		KPPluginType(int value) {
			this.value = value;
		}

		public final int getValue() {
			return this.value;
		}
	};

	/**
	 * url address setting
	 */
	private static final String IN_URL = "http://192.168.86.3:8082";// 内网版 Http://
	private static final String XM_URL = "http://192.168.86.7:8082";
	private static final String OUT_URL = "http://api.sdk-host.example";// 外网版
																		// Http://
	private static final int CONFIG_TYPE_IN = 1;
	private static final int CONFIG_TYPE_OUT = 2;
	private static final int CONFIG_TYPE_XM = 3;

	/**
	 * Chooses which base URL getApi returns; it is fixed at compile time to the outside setting.
	 */
	private static final int configType = CONFIG_TYPE_OUT;

    /**
     * These fields have no initializer, so they stay null until other code assigns them.
     */
    public static String TAG_ID;
    public static String TAG;
    public static String APP_VERSION;
    public static String PARAM;
    public static String GAME_NAME;
    public static String IMEI;
    
    public static String PACKAGE_NAME;
    
    /**
     * Lookup key names: the string values must match the stored keys exactly, because the constant
     * names play no part in the lookup.
     */
    public static final String DEEP_CHANNEL_KEY = "KP_Channel";
    public static final String NEXT_CHANNEL_KEY = "ChannelKey";
    public static final String GAME_APPID_KEY = "AppId";
    public static final String GAME_APPKEY_KEY = "AppKey";
    public static final String GAME_APPVERSION_KEY = "AppVersion";
    public static final String GAME_ID_KEY = "GameId";
    public static final String SCREEN_TYPE_KEY = "screenType";
    public static final String FULL_SCREEN_KEY = "fullScreen";
    public static final String GAME_NAME_KEY = "gameName";
    public static final String SWITCH_ACCOUNT_KEY = "swithAccount";
    public static final String GAME_SECRET_KEY = "SecretKey";
    /**
     * Unlike the keys above, this is a mutable value holder and starts empty rather than null.
     */
    public static String GAME_ID = "";
    public static final String PARAM_KEY = "param";

    public static String[] keys = new String[] { "KEY_PLACEHOLDER_1", "KEY_PLACEHOLDER_2", "KEY_PLACEHOLDER_3", "KEY_PLACEHOLDER_4", "KEY_PLACEHOLDER_5", "KEY_PLACEHOLDER_6", "KEY_PLACEHOLDER_7", "KEY_PLACEHOLDER_8" };
    public static String[] oauthkeys = new String[] { "OAUTH_KEY_PLACEHOLDER_1", "OAUTH_KEY_PLACEHOLDER_2", "OAUTH_KEY_PLACEHOLDER_3", "OAUTH_KEY_PLACEHOLDER_4" };
    /**
     * Version and identity values are plain mutable statics, so any caller can overwrite them for
     * the whole process.
     */
    public static String JAR_VERSION = "3.2";
    public static String BUILD_VERSION = "1.0";
    public static String APPID = "1";
    public static String USER_TOKEN = "";
    public static String CHANNEL_KEY;
    public static String USER_OPENID = "";
    public static String UC_KEY = "UC_KEY_PLACEHOLDER";
    public static boolean HAVE_UPDATE = false;

    // 对于运营的CallBack接口
    public static final String TYPE_AUTH = "1"; //认证
    /**
     * Callback type codes are strings "1" to "7", so compare them with equals, not as numbers.
     */
    public static final String TYPE_LOGIN = "2"; //登录
    public static final String TYPE_PAY = "3";  //支付
    public static final String TYPE_GET_INFO = "4"; //根据token获取用户信息
    public static final String TYPE_FLOATVIEW = "5";
    public static final String TYPE_OTHER = "6";
    public static final String TYPE_APP = "7";


    /**
     * Plugin callback types use descriptive strings rather than digits, so they cannot collide
     * with the codes above.
     */
    public static final String TYPE_PLUGIN_AUTH = "plugin_auth";
    public static final String TYPE_PLUGIN_APP = "plugin_app";
    public static final String TYPE_PLUGIN_OTHER = "plugin_other";

	/**
	 * Switches on configType: 1 gives IN_URL, 2 gives OUT_URL and 3 gives XM_URL. Any other value
	 * falls through to OUT_URL, so the method never returns null.
	 */
	private static final String getApi() {
		switch (configType) {
		case CONFIG_TYPE_IN:
			return IN_URL;

		case CONFIG_TYPE_OUT:
			return OUT_URL;

		case CONFIG_TYPE_XM:
			return XM_URL;
		}
		return OUT_URL;
	}

    // /> 请求地址
    public static final String NET_ADDRESS_PATH = "/GetSdkURLApi/URLData";
    // 获取URL的地址, on the ServerUrl of assets/KPSet.ini once the SDK starts
    public static String GET_NET_ADDRESS_URL = getApi() + NET_ADDRESS_PATH;

    /**
     * 相关目录
     */
    public static String KP_FOLDER_PATH = "KPSuperSDK/";
    /**
     * Built once from KP_FOLDER_PATH at class init, giving "KPSuperSDK/Crash/". Changing
     * KP_FOLDER_PATH later does not update it.
     */
    public static String KP_CRASH_PATH = KP_FOLDER_PATH + "Crash/";
    /**
     * The subfolder names below are relative and not joined to a parent here.
     */
    public static String KP_LOG_PATH = "Log/";
    public static String KP_CHECK_PATH = "Check/";
    public static String KP_SCREEN_SHOT_PATH = "ScreenShort/";
    public static String KP_PUBLIC_PATH = "Public/";
    public static String KP_DB_PATH = "DataBase/";
    public static String KP_RES_PATH = "Resource/";
    public static String KP_UPDATA_PATH = "updata/";
    public static String KP_RES_NAME = "KPResApk.apk";
    public static String KP_RES_URI = "";
    public static String KP_DOWNLOAD_DIR = "";
    public static String KP_RES_PACKAGE_NAME = "com.beltato.res";

    static {
        // The static block runs after the field initializers above it, so this yields
        // "KPSuperSDK/Resource/KPResApk.apk".
        KP_RES_URI = KP_FOLDER_PATH + KP_RES_PATH + KP_RES_NAME;
        // External storage root, then a separator, then "KPSuperSDK/" and "updata/". For a root of
        // /sdcard this gives /sdcard/KPSuperSDK/updata/.
        KP_DOWNLOAD_DIR = Environment.getExternalStorageDirectory().toString() + File.separator + KP_FOLDER_PATH + KP_UPDATA_PATH;
    }
	
}
