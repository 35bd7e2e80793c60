package com.zalrezo.pay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalrezo.pay.constants.PayConstants;

/**
 * Singleton wrapper over the "KPSDKLoginCache" SharedPreferences file; every save commits
 * synchronously, so the value is on disk when the call returns.
 */
public class KPSDKLoginCache
{
  public static final String SettingFile = "KPSDKLoginCache";
  protected SharedPreferences mSettings = null;
  protected SharedPreferences.Editor mEditor = null;
  public static final String LOGIN_LAST_TYPE = "last_type";
  
  private KPSDKLoginCache(Context context)
  {
    this.mSettings = context.getSharedPreferences("KPSDKLoginCache", 0);
    this.mEditor = this.mSettings.edit();
  }
  
  private static KPSDKLoginCache mInstance = null;
  
  /**
   * Double-checked lazy creation keyed on the application context, so the first caller's Context
   * decides the instance for the whole process.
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
  
  public boolean contains(String paramString)
  {
    return this.mSettings.contains(paramString);
  }
  
  public String loadKey(String paramString)
  {
    // The result of this check is discarded; the return below is the same lookup, giving "" for a
    // missing key.
    TextUtils.isEmpty(this.mSettings.getString(paramString, ""));
    
    return this.mSettings.getString(paramString, "");
  }
  
  public void saveKey(String paramString1, String paramString2)
  {
    this.mEditor.putString(paramString1, paramString2);
    this.mEditor.commit();
  }
  
  public void removeKey(String paramString)
  {
    this.mEditor.remove(paramString);
    this.mEditor.commit();
  }
  
  public void clearkeys()
  {
    this.mEditor.clear();
    this.mEditor.commit();
  }
  
  public boolean loadBooleanKey(String paramString, boolean paramBoolean)
  {
    return this.mSettings.getBoolean(paramString, paramBoolean);
  }
  
  public void saveBooleanKey(String paramString, boolean paramBoolean)
  {
    this.mEditor.putBoolean(paramString, paramBoolean);
    this.mEditor.commit();
  }
  
  public int loadIntKey(String paramString, int paramInt)
  {
    return this.mSettings.getInt(paramString, paramInt);
  }
  
  public void saveIntKey(String paramString, int paramInt)
  {
    this.mEditor.putInt(paramString, paramInt);
    this.mEditor.commit();
  }
  
  public long loadLongKey(String paramString, long paramLong)
  {
    return this.mSettings.getLong(paramString, paramLong);
  }
  
  public void saveLongKey(String paramString, long paramLong)
  {
    this.mEditor.putLong(paramString, paramLong);
    this.mEditor.commit();
  }
  
  /**
   * Writes only when PayConstants.KP_MIXTURE is set; otherwise the stored last type is left
   * untouched.
   */
  public void setLastLoginIsIos(boolean isios)
  {
    if (PayConstants.KP_MIXTURE) {
      this.mEditor.putString(LOGIN_LAST_TYPE, isios ? "hhios" : "hhandroid");
      this.mEditor.commit();
    }
  }
  
  /**
   * True only for the exact value "hhios"; a missing key, "hhandroid" or any other text reads as
   * false.
   */
  public boolean getLastLoginIsIos()
  {
    String type_string = this.mSettings.getString(LOGIN_LAST_TYPE, "");
    return "hhios".equals(type_string);
  }
}
