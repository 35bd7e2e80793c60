/*
 * Stores SDK state in the private "KPSDKParams" preferences file through a single instance, with
 * the same typed load/save helpers plus keyed helpers for sign date, first run and a tip counter.
 * Per-user keys append the openid from UserUtil.getLoginResult(). The sign date keys on openid
 * alone, while the tip count keys on openid plus today's date, so a new calendar day starts a
 * fresh counter at 0. The first-run flag reads as true until something writes false.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class KPSDKParams
{
  public static final String SettingFile = "KPSDKParams";
  protected SharedPreferences mSettings = null;
  protected SharedPreferences.Editor mEditor = null;
  public static final String PARAM_CANUPDATE_USERNAME_TIME = "update_username_time";
  public static final String PARAM_FIRST_RUN = "firstRun";
  public static final String PARAM_USER_SIGNDATE = "user_signdate_";
  public static final String PARAM_FLB_APP_INFO = "flb_icon";
  public static final String PARAM_FLB_JUMP_APP = "flb_jump_app";
  public static final String PARAM_FLB_NAME = "flb_name";
  public static final String PARAM_AUTOUSE_VOUCHER = "autouse_voucher";
  public static final String PARAM_USER_TIPCOUNT = "tipcount_";
  
  private KPSDKParams(Context context)
  {
    this.mSettings = context.getSharedPreferences("KPSDKParams", Context.MODE_PRIVATE);
    this.mEditor = this.mSettings.edit();
  }
  
  private static KPSDKParams mInstance = null;
  
  public static KPSDKParams getInstance(Context context)
  {
    if (mInstance == null) {
      synchronized (KPSDKParams.class)
      {
        if (mInstance == null) {
          mInstance = new KPSDKParams(context.getApplicationContext());
        }
      }
    }
    return mInstance;
  }
  
  public boolean contains(String key)
  {
    return this.mSettings.contains(key);
  }
  
  public String loadKey(String key)
  {
    TextUtils.isEmpty(this.mSettings.getString(key, ""));
    
    return this.mSettings.getString(key, "");
  }
  
  public void saveKey(String key, String value)
  {
    this.mEditor.putString(key, value);
    this.mEditor.commit();
  }
  
  public void removeKey(String key)
  {
    this.mEditor.remove(key);
    this.mEditor.commit();
  }
  
  public void clearkeys()
  {
    this.mEditor.clear();
    this.mEditor.commit();
  }
  
  public boolean loadBooleanKey(String key, boolean defValue)
  {
    return this.mSettings.getBoolean(key, defValue);
  }
  
  public void saveBooleanKey(String key, boolean value)
  {
    this.mEditor.putBoolean(key, value);
    this.mEditor.commit();
  }
  
  public int loadIntKey(String key, int defValue)
  {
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
    this.mEditor.putLong(key, value);
    this.mEditor.commit();
  }
  
  public String getSignDate()
  {
    // With no login result the key is the bare prefix, so logged-out reads and writes share one
    // entry; the value is "yyyy-MM-dd" text, or "" if never set.
    return this.mSettings.getString("user_signdate_" + (UserUtil.getLoginResult() != null ? UserUtil.getLoginResult().getOpenid() : ""), "");
  }
  
  public void setSignDate(long date)
  {
    // Formats the epoch milliseconds in the device's default time zone, so the same instant can
    // give different day strings on devices in different zones.
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Date mDate = new Date(date);
    this.mEditor.putString("user_signdate_" + (UserUtil.getLoginResult() != null ? UserUtil.getLoginResult().getOpenid() : ""), mSimpleDateFormat.format(mDate));
    this.mEditor.commit();
  }
  
  public void setFirstRun()
  {
    this.mEditor.putBoolean("firstRun", false);
    this.mEditor.commit();
  }
  
  public boolean getFirstRun(boolean just_check_not_write_flag)
  {
    boolean is_first_run = this.mSettings.getBoolean("firstRun", true);
    // With the flag false, the first call returns true and stores false, so every later call
    // returns false; passing true only reads and never writes.
    if ((is_first_run) && (!just_check_not_write_flag))
    {
      this.mEditor.putBoolean("firstRun", false);
      this.mEditor.commit();
    }
    return is_first_run;
  }
  
  public int getLogoTipShowCount()
  {
    int count = 0;
    String mUserAndDate = getUserAndDate();
    // Null means nobody is logged in, and the count is then reported as 0.
    if (mUserAndDate != null) {
      count = this.mSettings.getInt("tipcount_" + mUserAndDate, 0);
    }
    return count;
  }
  
  public void addLogoTipShowCount()
  {
    String mUserAndDate = getUserAndDate();
    if (mUserAndDate != null)
    {
      // Reads the current day's count and stores it plus one, so 2 becomes 3; without a login
      // nothing is written.
      int count = this.mSettings.getInt("tipcount_" + mUserAndDate, 0);
      this.mEditor.putInt("tipcount_" + mUserAndDate, count + 1);
      this.mEditor.commit();
    }
  }
  
  private String getUserAndDate()
  {
    if (UserUtil.getLoginResult() == null) {
      return null;
    }
    // Builds the openid followed by the current date as eight digits yyyyMMdd, so openid u1 gives
    // the key tipcount_u1 plus that date, and the next day reads a different key.
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    return UserUtil.getLoginResult().getOpenid() + mSimpleDateFormat.format(new Date(System.currentTimeMillis()));
  }
}
