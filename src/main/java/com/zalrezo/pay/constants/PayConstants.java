/*
 * Holds the SDK's shared settings as static fields. These are fixed constants such as storage
 * keys, folder paths and integer codes, plus public non-final fields that other code sets and
 * reads at runtime; for example, SignedRequestBuilder reads IMEI and PrivilegeSetTask reads
 * CHANNEL_KEY. The only logic runs at class initialization, where the static block calls getApi to
 * choose the server base by configType and stores it, followed by NET_ADDRESS_PATH, in
 * GET_NET_ADDRESS_URL. Derived strings are computed once at that point, so reassigning one of
 * their parts later does not change them.
 */
package com.zalrezo.pay.constants;

import com.zalrezo.pay.model.ScreenType;

public class PayConstants {
    /**
     * 配置类型  1：内网；2：外网
     */
    private static final int configType = 2;
    /**
     * 服务器Url类型
     */
    private static final int CONFIG_TYPE_IN = 1;
    private static final int CONFIG_TYPE_OUT = 2;
    /**
     * CONFIG_TYPE_XM has no case in getApi. Like any value other than 1 and 2 it falls to the
     * default branch, which returns OUT_URL.
     */
    private static final int CONFIG_TYPE_XM = 3;

    /**
     * 设备类型
     */
    public final static String DEVICE_TYPE_HHIOS = "hhios";

    public final static String DEVICE_TYPE_ANDROID = "android";

    public final static String DEVICE_TYPE_HHANDROID = "hhandroid";

    /**
     * Starts as DEVICE_TYPE_ANDROID. The field is not final, so it can be set to one of the other
     * device types at runtime.
     */
    public static String NET_DEVICE_TYPE = DEVICE_TYPE_ANDROID;

    /**
     * 获取公网地址Url
     */
    private static final String IN_URL = "http://192.168.86.3:8082"; // 内网...
    private static final String OUT_URL = "http://sdk.geturl.sdkvendor.example";//外网
    /**
     * 获取公网地址的地址
     */
    public static final String NET_ADDRESS_PATH = "/api/GetInterfaceAddress";
    // Rebased on the ServerUrl of assets/KPSet.ini when the SDK starts (KPSuperSDKManager)
    public static String GET_NET_ADDRESS_URL;


    static {
        // With configType 2, getApi returns OUT_URL, so this field starts as OUT_URL followed by
        // NET_ADDRESS_PATH. It is not final and can be reassigned later.
        GET_NET_ADDRESS_URL = getApi() + NET_ADDRESS_PATH;
    }


    /**
     * @Title: getApi
     * @Description: <p>
     * 获取Api地址
     * </p>
     */
    private static final String getApi() {
        // Static initializers run in source order, so this assignment runs during the static
        // block, before IS_SHOW_TOAST's own initializer. That initializer then assigns false
        // again, so the field ends up false either way.
        IS_SHOW_TOAST = false;
        // configType is a compile-time constant, so only the CONFIG_TYPE_OUT branch is reached as
        // the code stands. Setting it to 1 would select IN_URL.
        switch (configType) {
            case CONFIG_TYPE_IN:
                return IN_URL;
            case CONFIG_TYPE_OUT:
                return OUT_URL;
            default:
                return OUT_URL;
        }
    }

    /**
     * 是否使用Toast
     */
    public static boolean IS_SHOW_TOAST = false;

    /**
     * app运行状态
     */
    public static boolean ISACTIVE = true;

    /**
     * 游戏
     */
    public static String GAME_NAME;

    /**
     * The IDs are kept as strings, so GAME_ID defaults to "0" and APPID to "1" until they are set.
     */
    public static String GAME_ID = "0";

    /**
     * 包名
     */
    public static String PackageName;

    /**
     * 渠道ID
     */
    public static String CHANNEL_KEY;

    /**
     * 标签ID
     */
    public static String TAG_ID;

    public static String JAR_VERSION = "6.5.4";

    public static boolean IS_AUTO_LOGIN = false;

    /**
     * 当前竖屏横屏
     */
    public static int CURRENT_SCREEN_TYPE = ScreenType.SCREEN_LAND;

    public static boolean FULL_SCREEN = true;

    public static String TAG;

    public static String LOGIN_ACCOUNT;

    public static boolean SWITCH_ACCOUNT = true;

    public static String OPEN_ID;

    public static String PARAM;

    /**
     * appid
     */
    public static String APPID = "1";

    public static String APP_VERSION;

    /**
     * Stays null until it is set. SignedRequestBuilder copies the value into each instance when
     * the instance is created, so a builder created before this is set keeps null.
     */
    public static String IMEI;

    // 回调及设置项的存取键
    public static final String AUTH_CALLBACK_KEY = "auth_callback_key";
    public static final String LOGIN_CALLBACE_KEY = "login_callback_key";
    public static final String PAY_CALLBACK_KEY = "pay_callback_key";
    public static final String PAY_SETTING_KEY = "pay_setting_key";
    public static final String PAY_URL_KEY = "pay_url_key";
    public static final String REGISTER_CALLBACK_KEY = "register_callback_key";

    public static final String KP_REYUN_TRACK_CHANNEL = "beltato_reyun_channel";
    public static final String KP_REYUN_TRACK_KEY = "beltato_reyun_key";

    private static final String TAG_HIDDENPARAM = "KPPARAM.ini";

    /**
     * The pay type codes are non-final ints, so they cannot be used as switch case labels. Their
     * numbers do not follow field order: 1 to 4, then 9, 6, 7 and 5.
     */
    public static int PAY_TYPE_ALIPAY = 1;
    public static int PAY_TYPE_CARDPAY = 2;
    public static int PAY_TYPE_WEIXIN = 3;
    public static int PAY_TYPE_COIN = 4;

    public static int PAY_TYPE_CMB = 9;

    public static int PAY_TYPE_ALIPAY_CODE = 6;
    public static int PAY_TYPE_WEIXIN_CODE = 7;
    public static int PAY_TYPE_ONLIRECHARE = 5;

    // 以下为SP存储项配置

    public static String SP_NAME = "kaopusdk_sp";
    public static String SP_NAME_TEL = "kaopusdk_sp_tel";
    public static String ACCOUNT_KEY = "account_key";
    public static String LAST_ACCOUNT_KEY = "last_account_key";
    public static String ACCOUNT_RESET_KEY = "account_reset_key";

    public static String LAST_ACCOUNT_TYPE_KEY = "last_account_tppe";

    public static String[] oauthkeys = {
            "18257284-7F5D-348D-AB09-299E5B7DD997",
            "655A957D-157D-7C21-E3A7-9CAAFA835318",
            "F467CA93-D550-346D-6BCB-173995F7C83A",
            "BD32817A-99F9-2E26-5B33-15208F7B360A"
    };

    /**
     * 文件夹路径
     */
    public static String KP_FOLDER_PATH = "KPSuperSDK/";
    /**
     * Computed once at class load, so it keeps the folder value seen at that moment with Crash/
     * appended and does not follow later changes to KP_FOLDER_PATH.
     */
    public static String KP_CRASH_PATH = KP_FOLDER_PATH + "Crash/";
    /**
     * Unlike KP_CRASH_PATH, these paths are not prefixed with KP_FOLDER_PATH.
     */
    public static String KP_LOG_PATH = "Log/";
    public static String KP_JUMP_AUTOLOGIN = "Signal/jump.signal";
    public static String KP_DOWNLOAD_PATH = "Download/";
    public static String KP_CHECK_PATH = "Check/";
    public static String KP_SCREEN_SHOT_PATH = "ScreenShort/";
    public static String KP_PUBLIC_PATH = "Public/";
    public static String KP_DB_PATH = "DataBase/";
    public static String KP_RES_PATH = "Resource/";
    public static String KP_RES_NAME = "KPResApk.apk";
    public static String KP_RN_RES_NAME = "KpRNData.zip";
    public static String ACCOUNT_TABLE_NAME = "account_table.xml";
    public static String KP_RES_PACKAGE_NAME = "com.beltato.res";
    /**
     * Also fixed at load: KP_FOLDER_PATH, then KP_RES_PATH, then KP_RES_NAME, joined with no extra
     * separator.
     */
    public static String KP_RES_URI = KP_FOLDER_PATH + KP_RES_PATH + KP_RES_NAME;

    public static final String RES_MD5_VALUE = "168678B9D46B685C64586D18ED66E6C3";
    //常见问题网址
    public static final String SDK_HELP_URL = "http://webapi.portalvendor.example/api/OpenApi/GetSdkHelpList";
    //兑换券说明页
    public static final String VOUCHERUSE_PATH = "/adnotice";
    // Rebased on the ServerUrl of assets/KPSet.ini when the SDK starts (KPSuperSDKManager)
    public static String URL_VOUCHERUSE = "http://sdk.sdkvendor.example" + VOUCHERUSE_PATH + "?id=6";

    /**
     * 列表：
     * 0：全部
     * 1：vip
     * 2：常用
     * 3：查询
     */
    public static final int ALL_DATA_TYPE = 0;
    public static final int VIP_DATA_TYPE = 1;
    public static final int COMMONT_DATA_TYPE = 2;
    public static final int SEARCH_DATA_TYPE = 3;

    /**
     * 手机登陆的方式有两种：2为用户名，1为手机登陆
     */
    public final static int LOGIN_FROM_NAME = 2;
    public final static int LOGIN_FROM_TEL = 1;

    /**
     * 手机Debinding的方式有两种：0为用户名，1为手机
     */
    public final static int USERNAME_BINDING_REQUEST = 0;
    public final static int PHONE_BINDING_REQUEST = 1;

    /**
     * 驗證碼來自哪個頁面
     */
    public final static int LOGIIN_FROM_CHECK_PASSWORD = 3;

    public final static int FROM_EMAILL_CHECK = 2;
    public final static int FROM_TEL_CHECK = 1;

    /**
     * These entry codes reuse 0 to 2, the same numbers as the check-source and login codes above,
     * so a value alone does not show which set it belongs to.
     */
    public final static int FROM_GIFTCENTER = 0;//进入礼包中心(领入口)
    public final static int FROM_GIFT_DETEILS = 1;//进入礼包详情
    public final static int FROM_VIPCENTER = 2;//进入VIP中心(领入口)


    // 修改密码
    public final static int FROM_EDIT_PASSWORD = 3;
    //进入邮箱绑定
    public final static int FROM_EMAILL_BINGDING = 12;
    public final static int CHECK_FROM_FIND_ACCOUNT_DIALOG = 11;
    /**
     * Shares 12 with FROM_EMAILL_BINGDING, just as FROM_EDIT_PASSWORD shares 3 with
     * LOGIIN_FROM_CHECK_PASSWORD. Neither pair can both appear as case labels in one switch.
     */
    public final static int CHECK_FROM_FIND_PASSWD_TEL_DIALOG = 12;
    //通过用户名找回密码>验证
    public final static int CHECK_FROM_FIND_PASSWD_NAME_DIALOG = 13;

    //登录成功
    public final static int LOGIN_SUCCESS_ADVERT_TYPE = 2;
    //用户中心
    public final static int USER_CENTER_ADVERT_TYPE = 1;

    /**
     * 操作来源
     */
    public final static int ACTION_FROM_DIALOG = 1;
    public final static int ACTION_FROM_WINDOW = 2;

    public static boolean KP_FLB_LOGIN_CANCEL = false;

    public static boolean KP_TIANTIAN_LAUNCHER = false;
    public static boolean KP_TT_SCREEN_AUTO = false;
    public static boolean KP_TT_LOGIN_CLOSE_BTN = false;

    public static boolean KP_MIXTURE = false;

}
