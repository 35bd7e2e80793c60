/*
 * Keeps login-related values in the private "KPSDKLoginCache" preferences file through one
 * process-wide instance built from the application context. Every save method writes through one
 * shared Editor and then calls commit, which writes synchronously before returning. The last-login
 * platform marker is written only when PayConstants.KP_MIXTURE is true but is read in every case.
 * With that flag off, getLastLoginIsIos reports whatever was stored before, or false if nothing
 * was.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalrezo.pay.constants.PayConstants;

public class KPSDKLoginCache
{
  public static final String SettingFile = "KPSDKLoginCache";
  protected SharedPreferences mSettings = null;
  protected SharedPreferences.Editor mEditor = null;
  public static final String LOGIN_LAST_TYPE = "last_type";
  
  private KPSDKLoginCache(Context context)
  {
    this.mSettings = context.getSharedPreferences("KPSDKLoginCache", Context.MODE_PRIVATE);
    this.mEditor = this.mSettings.edit();
  }
  
  private static KPSDKLoginCache mInstance = null;
  
  /**
   * Double-checked lock creates the instance once; the context of the first call is the one used,
   * and later context arguments are ignored.
   */
  public static KPSDKLoginCache getInstance(Context context)
  {
    if (mInstance == null) {
      synchronized (KPSDKLoginCache.class)
      {
        if (mInstance == null) {
          mInstance = new KPSDKLoginCache(context.getApplicationContext());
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
    
    // A missing key and a stored empty string both come back as "", so use contains to tell them
    // apart.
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
  
  public void setLastLoginIsIos(boolean isios)
  {
    if (PayConstants.KP_MIXTURE) {
      this.mEditor.putString(LOGIN_LAST_TYPE, isios ? "hhios" : "hhandroid");
      this.mEditor.commit();
    }
  }
  
  public boolean getLastLoginIsIos()
  {
    // An absent key yields "", which is not "hhios", so the result is false.
    String type_string = this.mSettings.getString(LOGIN_LAST_TYPE, "");
    return "hhios".equals(type_string);
  }
}
