/*
 * Keeps one app-wide SharedPreferences file behind a lazily created singleton and offers typed
 * reads and writes of strings, booleans and longs.
 */
package com.beltato.supersdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own settings (device data, login flags, online status times) in the "KPAppSetting"
 * preferences file; every write commits.
 */
public class KPAppSetting {
    private static KPAppSetting mInstance = null;

    protected SharedPreferences mSettings;

    private KPAppSetting(Context context) {
        this.mSettings = context.getSharedPreferences("KPAppSetting", Context.MODE_PRIVATE);
    }

    public static KPAppSetting getInstance(Context context) {
        // The check is done twice: the outer one skips locking once the instance exists, and the
        // inner one stops two racing first callers from both creating it.
        if (mInstance == null) {
            synchronized (KPAppSetting.class) {
                if (mInstance == null) {
                    // The application context is stored rather than the caller's, so an Activity
                    // passed in is not held by the singleton. Later context arguments are ignored.
                    mInstance = new KPAppSetting(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public boolean contains(String key) {
        return this.mSettings.contains(key);
    }

    public String loadKey(String key) {
        // An absent key reads as an empty string, the same as a stored empty value; contains tells
        // the two apart.
        return this.mSettings.getString(key, "");
    }

    public void saveKey(String key, String val) {
        // commit writes to disk synchronously before returning, so a call on the main thread waits
        // for the file write.
        this.mSettings.edit().putString(key, val).commit();
    }

    public boolean loadBooleanKey(String key, boolean defaultValue) {
        return this.mSettings.getBoolean(key, defaultValue);
    }

    public void saveBooleanKey(String key, boolean val) {
        this.mSettings.edit().putBoolean(key, val).commit();
    }

    public void saveLongKey(String key, long val) {
        this.mSettings.edit().putLong(key, val).commit();
    }
}
