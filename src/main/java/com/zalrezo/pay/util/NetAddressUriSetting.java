/*
 * Keeps values under numeric-string keys in the private "NetAddressUriSetting" preferences file,
 * with one shared instance per process built from the application context. The constants are only
 * key names and no method here refers to them, so which value sits under each one is decided by
 * callers of saveKey and loadKey. Every save, remove and clear goes through one Editor and commits
 * synchronously. As a result, a value is on disk when the call returns and is visible to the next
 * load from any thread.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class NetAddressUriSetting
{
  public static final String SettingFile = "NetAddressUriSetting";
  protected SharedPreferences mSettings = null;
  protected SharedPreferences.Editor mEditor = null;
  private Context mContext;
  /**
   * Keys are compared as text, so "1" and "01" would be different entries. Declaration order does
   * not follow numeric order, and a new constant needs text not already used here, or it will
   * share an entry with an existing one.
   */
  public static final String LOGIN_URL_KEY = "1";
  public static final String GET_MESSAGELIST_URL_KEY = "8";
  public static final String RECHARGE_RECORD_URL_KEY = "7";
  public static final String CONSUME_AMOUNT_URL_KEY = "15";
  public static final String GET_AMOUNTLIST_URL_KEY = "14";
  public static final String ONLINE_PAY_URL_KEY = "12";
  public static final String YEE_PAY_URL_KEY = "13";
  public static final String TENPAY_URL_KEY = "11";
  public static final String ALIPAY_URL_KEY = "10";
  public static final String QUERY_MSG_URL_KEY = "24";
  public static final String READ_MSG_URL_KEY = "21";
  public static final String SET_USERGAMEROLE_URL_KEY = "22";
  public static final String UPDATE_VERSION_URL_KEY = "23";
  public static final String BINGD_EMAIL_URL_KEY = "32";
  public static final String BINGD_TEL_URL_KEY = "31";
  public static final String LOGIN_PHONE_URL_KEY = "30";
  public static final String REGISTER_USER_NAME_URL_KEY = "28";
  public static final String REGISTER_TEL_URL_KEY = "29";
  public static final String REGISTER_CHENCK_CODE_URL_KEY = "27";
  public static final String REGISTER_URL_KEY = "26";
  public static final String SEND_EMAIL_URL_KEY = "3";
  public static final String SET_EMAIL_URL_KEY = "20";
  public static final String AUTH_URL_KEY = "19";
  public static final String GET_USERINFO_URL_KEY = "4";
  public static final String CHANGE_PASSWD_URL_KEY = "33";
  public static final String CHANGE_PASSWD_BY_TEL_URL_KEY = "34";
  public static final String CHANGE_PASSWD_BY_EMAIL_URL_KEY = "35";
  public static final String FIND_PASSWD_BY_TEL_URL_KEY = "36";
  public static final String FIND_PASSWD_BY_EMAIL_URL_KEY = "37";
  public static final String FIND_ACCOUNT_BY_TEL_URL_KEY = "38";
  public static final String FIND_ACCOUNT_BY_EMAIL_URL_KEY = "39";
  public static final String CHANGE_USER_INFO_URL_KEY = "40";
  public static final String GET_BINDING_INFO_URL_KEY = "41";
  public static final String CHANGE_EMAIL_URL_KEY = "42";
  public static final String CHANGE_TEL_BY_EMAIL_URL_KEY = "45";
  public static final String GET_TEL_CHECKCODE_URL_KEY = "43";
  public static final String UPDAET_PWD_URL_KEY = "6";
  public static final String VALID_TEL_CODE_URL_KEY = "44";
  public static final String CHECK_EMAIL_CHANGE_TEL_URL_KEY = "46";
  public static final String USER_UNBIND_EMAIL = "47";
  public static final String DEEP_LOGIN_KEY = "49";
  public static final String DEEP_CREATE_ORDER_KEY = "50";
  public static final String DEEP_LOAD_CALLBACK_URL_KEY = "51";
  public static final String UC_LOGIN_URL_KEY = "52";
  /**
   * Same text as UC_RECHARGE_PINGTAI_KEY, so both names read and write one entry, and saving under
   * either replaces the other's value.
   */
  public static final String CALLBACK_KPB = "102";
  /**
   * Same text as RECHARGE_ALL_KEY, so the two names address one shared entry.
   */
  public static final String CALLBACK_PAY = "103";
  public static final String VOUCHERS_RECHARGE_KEY = "57";
  public static final String GET_ADVERT_LIST_KEY = "58";
  public static final String USER_CLICK_ADVERT_KEY = "59";
  public static final String USER_ONLINE_ACTIVE_KEY = "60";
  public static final String UC_PAY_WEB_ALIPAY_KEY = "62";
  public static final String UC_PAY_WEB_BANK_CARD_KEY = "63";
  public static final String UC_GET_EMAIL_CODE_KEY = "64";
  public static final String UC_VALIDATA_EMAIL_CODE_KEY = "65";
  public static final String UC_USER_BD_EMAIL_BY_CODE_KEY = "66";
  public static final String UC_EMAIL_CHANGE_PASSWD_BY_CODE_KEY = "67";
  public static final String UC_RECHARGE_RESULT_KEY = "70";
  public static final String UC_RECHARGE_RESULT_ALIPAY_KEY = "71";
  public static final String UC_RECHARGE_RESULT_BANK_KEY = "72";
  public static final String UC_RECHARGE_RESULT_WEIXIN_KEY = "73";
  public static final String UC_RECHARGE_RESULT_WEIXIN_CALLBACK_KEY = "74";
  public static final String GET_VOUCHERS_COUNT_KEY = "75";
  public static final String CREATE_ORDER_NEW_KEY = "76";
  public static final String GET_VOUCHER_USER_OR_NOT_KEY = "77";
  public static final String GET_VOUCHER_CODE_INFO_KEY = "78";
  public static final String GET_SDKFILECHECK_KEY = "80";
  public static final String GET_VIPCONFIG_KEY = "85";
  public static final String GET_PRIVILEGETYPE_KEY = "82";
  public static final String GET_PRIVILEGELIST_KEY = "83";
  public static final String GET_SETPRIVILEGELIST_KEY = "84";
  public static final String GET_SETPRIVATESERVICE_KEY = "89";
  public static final String UC_GET_USERINFO_KEY = "68";
  public static final String GET_USERPRIVILEGEINFO_KEY = "88";
  public static final String GET_USERBUBBLE_KEY = "87";
  public static final String GET_ALLPRIVILEGE_KEY = "86";
  public static final String CHANGEUSERINFOV2_KEY = "96";
  public static final String GET_USERGROWTH_KEY = "81";
  public static final String GET_ACTIVITYLIST_KEY = "90";
  public static final String GET_GIFTLIST_KEY = "91";
  public static final String GET_MYGIFTDETAILS_KEY = "92";
  public static final String GET_USERGIFTDETAILS_KEY = "93";
  public static final String GET_PAY_CONFIG_KEY = "94";
  public static final String GET_USERSIGN_KEY = "95";
  public static final String GET_USER_SIGNINFO_KEY = "97";
  public static final String GET_CHECK_CODE_KEY = "98";
  public static final String GET_SOURCE_URL_CONFIG_KEY = "99";
  public static final String GET_LUCKY_ACTLIST = "100";
  public static final String USER_KPCOIN_CHARGELIST = "101";
  /**
   * Shares "102" with CALLBACK_KPB.
   */
  public static final String UC_RECHARGE_PINGTAI_KEY = "102";
  /**
   * Shares "103" with CALLBACK_PAY.
   */
  public static final String RECHARGE_ALL_KEY = "103";
  public static final String USER_RESET_NAME = "104";
  public static final String GET_PAY_RESULT = "105";
  public static final String GET_KPB_RESULT = "106";
  /**
   * These three five-digit keys differ from every other constant in this class, so they collide
   * with none of them.
   */
  public static final String DEEP_IS_DEBUG = "99999";
  public static final String GET_VOUCHERS_URL_KEY = "99997";
  public static final String VOUCHERS_SHOW_STATUS_KEY = "99998";
  public static final String VOUCHERS_CREATE_ORDER_KEY = "53";
  public static final String GET_VOUCHERS_LIST_KEY = "54";
  public static final String GET_USABLE_VOUCHER_KEY = "55";
  public static final String GET_USER_GAME_LIST_KEY = "56";
  public static final String GET_SDK_EXTEND_PARAM = "107";
  public static final String SDK_HELP_URL_KEY = "128";
  public static final String LOG_COLLECT = "131";
  public static final String VOUCHERS_OWN_TIPS_KEY = "132";
  public static final String GET_KPZS_VOUCHER = "134";
  public static final String GET_NEWGAME_LIST = "133";
  public static final String GET_SDK_LOGO_PARAM = "135";
  public static final String ACCOUNT_BIND_GIFT_INFO = "143";
  public static final String ACCOUNT_BIND_SEND_GIFT = "144";
  public static final String GET_VOUCHER_MSG = "136";
  public static final String GET_SOCKET_CONFIG = "137";
  public static final String LOGIN_ALL_WAY = "139";
  public static final String GET_IOS_TIP_CODE = "148";
  public static final String GET_EXIT_ADVERT_LIST_KEY = "123";
  public static final String EMAIL_CHANGE_EMAIL = "120";
  public static final String USER_REBIND_EMAILBYCODE = "122";
  public static final String CHECK_EMAIL_CHANGE_EMAIL_VALID = "121";
  public static final String UPDATE_COUNT = "115";
  public static final String GET_GAME_MSG_COUNT = "113";
  public static final String GET_GAME_MSG = "114";
  public static final String DOWNLOAD_WEIXIN = "111";
  public static final String GET_SUPER_NOTICE = "109";
  public static final String ANTI_ADDICTION = "110";
  public static final String ANTI_ADDICTION_POST = "119";
  /**
   * volatile lets the unsynchronized first check in getInstance see only a fully constructed
   * instance, which the double-checked lock depends on.
   */
  private static volatile NetAddressUriSetting mInstance = null;
  
  private NetAddressUriSetting(Context context)
  {
    // Receives the application context from getInstance, so holding it keeps no Activity alive.
    this.mContext = context;
    this.mSettings = this.mContext.getSharedPreferences("NetAddressUriSetting", Context.MODE_PRIVATE);
    // One Editor is created here and reused by every writer; each put, remove or clear is followed
    // by commit, so no change stays pending between calls.
    this.mEditor = this.mSettings.edit();
  }
  
  public static NetAddressUriSetting getInstance(Context context)
  {
    // The first call creates the instance; later calls return it and ignore their context
    // argument.
    if (mInstance == null) {
      synchronized (NetAddressUriSetting.class)
      {
        if (mInstance == null) {
          mInstance = new NetAddressUriSetting(context.getApplicationContext());
        }
      }
    }
    return mInstance;
  }
  
  public boolean contains(String key)
  {
    // True even when the stored value is "", which loadKey alone cannot show.
    return this.mSettings.contains(key);
  }
  
  public String loadKey(String key)
  {
    TextUtils.isEmpty(this.mSettings.getString(key, ""));
    
    // Returns "" for an absent key; SharedPreferences throws ClassCastException if the key holds a
    // non-string value.
    return this.mSettings.getString(key, "");
  }
  
  public void saveKey(String key, String value)
  {
    // Replaces any earlier value under the key, whatever its type, in the same commit.
    this.mEditor.putString(key, value);
    this.mEditor.commit();
  }
  
  public void removeKey(String key)
  {
    this.mEditor.remove(key);
    // After commit, loadKey returns "" and contains returns false for that key.
    this.mEditor.commit();
  }
  
  public void clearkeys()
  {
    this.mEditor.clear();
    // Removes every entry in this file, meaning all values stored under every constant above, not
    // a single key.
    this.mEditor.commit();
  }
  
  public boolean loadBooleanKey(String key, boolean defValue)
  {
    // The default comes back only when the key is absent; a value stored under the key with
    // another type raises ClassCastException, as in every typed getter here.
    return this.mSettings.getBoolean(key, defValue);
  }
  
  public void saveBooleanKey(String key, boolean value)
  {
    // Saves a boolean entry, after which loadKey on the same key raises ClassCastException instead
    // of returning text.
    this.mEditor.putBoolean(key, value);
    this.mEditor.commit();
  }
  
  public int loadIntKey(String key, int defValue)
  {
    // Int and long are separate types in SharedPreferences, so a value saved by saveIntKey cannot
    // be read back with loadLongKey.
    return this.mSettings.getInt(key, defValue);
  }
  
  public void saveIntKey(String key, int value)
  {
    this.mEditor.putInt(key, value);
    this.mEditor.commit();
  }
  
  public long loadLongKey(String key, long defValue)
  {
    return this.mSettings.getLong(key, defValue);
  }
  
  public void saveLongKey(String key, long value)
  {
    // Stored as a long entry, so reading it through loadIntKey fails the same way.
    this.mEditor.putLong(key, value);
    this.mEditor.commit();
  }
}
