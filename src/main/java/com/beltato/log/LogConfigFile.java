/*
 * Keeps the log module's persistent state in a private SharedPreferences file named LogConfigFile,
 * behind a lazily created process-wide instance. Each setter writes synchronously with commit, so
 * a value is on disk before the call returns; LogUtil.initForLocal reads the stored values back
 * into LogConstants at start-up.
 */
package com.beltato.log;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * What the log module keeps between runs ("LogConfigFile" preferences): the server's switches
 * "1" to "8" and config, the client data and the device's log id.
 */
public class LogConfigFile {
    /**
     * Created by the first getInstance call; later calls reuse it and ignore their context
     * argument.
     */
    private static LogConfigFile mInstance = null;

    private final SharedPreferences mSettings;

    private LogConfigFile(Context context) {
        this.mSettings = context.getSharedPreferences("LogConfigFile", Context.MODE_PRIVATE);
    }

    public static synchronized LogConfigFile getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LogConfigFile(context);
        }
        return mInstance;
    }

    public boolean loadBooleanKey(String key, boolean defaultValue) {
        return mSettings.getBoolean(key, defaultValue);
    }

    public void saveBooleanKey(String key, boolean val) {
        mSettings.edit().putBoolean(key, val).commit();
    }

    public String getLogUploadUrl() {
        return mSettings.getString("logurl", "");
    }

    public void setLogUploadUrl(String url) {
        mSettings.edit().putString("logurl", url).commit();
    }

    public String getNeedImeis() {
        return mSettings.getString("imeis", "[]");
    }

    public void setNeedImeis(String imeis) {
        mSettings.edit().putString("imeis", imeis).commit();
    }

    public void setSendOffsetTime(long ms) {
        mSettings.edit().putLong("offsettime", ms).commit();
    }

    public String getCustomConfig() {
        return mSettings.getString("custom", "");
    }

    public void setCustomConfig(String json) {
        mSettings.edit().putString("custom", json).commit();
    }

    /** The device's log id, made once. */
    public synchronized String getGuid() {
        // The id is generated only when the key is absent, so it stays the same across runs until
        // the app's data is cleared; synchronized keeps two threads from each writing a different
        // id.
        if (!mSettings.contains("guid")) {
            mSettings.edit().putString("guid", UUID.randomUUID().toString()).commit();
        }
        return mSettings.getString("guid", "");
    }
}
