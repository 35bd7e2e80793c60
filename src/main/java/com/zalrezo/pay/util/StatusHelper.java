/*
 * Process-wide singleton wrapping a private SharedPreferences file named KPStatusHelper, with
 * typed load and save helpers for string, boolean, int and long values. getInstance must be called
 * to obtain it. Every write goes through one shared Editor and is committed synchronously before
 * the method returns, so a value saved by one caller is visible to the next load.
 */
package com.zalrezo.pay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import com.beltato.supersdk.utils.KPAppSetting;

public class StatusHelper {
	/**
	 * Created lazily by getInstance using a check, a lock and a second check.
	 */
	private static StatusHelper mInstance = null;

	public static final String SettingFile = "KPStatusHelper";
	/**
	 * A key name offered to callers; this class never reads it itself.
	 */
	public static final String PAY_INTERFACE_STATUS = "pay_interface_status";

	protected SharedPreferences mSettings;
	/**
	 * A single editor created in the constructor is reused by every save, remove and clear, and
	 * each of them commits straight after staging its change.
	 */
	protected SharedPreferences.Editor mEditor;

	private StatusHelper(Context context) {
		// The literal holds the same value as SettingFile.
		this.mSettings = context.getSharedPreferences("KPStatusHelper", Context.MODE_PRIVATE);
		this.mEditor = this.mSettings.edit();
	}

	public static StatusHelper getInstance(Context context) {
		if (mInstance == null) {
			// Locks on KPAppSetting.class rather than on this class, so it shares that monitor
			// with any other code that synchronizes on it.
			synchronized (KPAppSetting.class) {
				if (mInstance == null) {
					// Keeps the application context instead of the caller's context. Later calls
					// ignore their context argument.
					mInstance = new StatusHelper(context.getApplicationContext());
				}
			}
		}

		return mInstance;
	}

	public boolean contains(String key) {
		return this.mSettings.contains(key);
	}

	public String loadKey(String key) {
		if (TextUtils.isEmpty(this.mSettings.getString(key, ""))) {
		}
		// A missing key yields the empty string, so an absent value and a stored "" cannot be told
		// apart.
		return this.mSettings.getString(key, "");
	}

	public void saveKey(String key, String val) {
		this.mEditor.putString(key, val);
		// commit writes to disk on the calling thread; its boolean result is ignored.
		this.mEditor.commit();
	}

	public void removeKey(String key) {
		this.mEditor.remove(key);
		this.mEditor.commit();
	}

	/**
	 * Removes every key in the file, PAY_INTERFACE_STATUS included.
	 */
	public void clearkeys() {
		this.mEditor.clear();
		this.mEditor.commit();
	}

	public boolean loadBooleanKey(String key, boolean defaultValue) {
		return this.mSettings.getBoolean(key, defaultValue);
	}

	public void saveBooleanKey(String key, boolean val) {
		this.mEditor.putBoolean(key, val);
		this.mEditor.commit();
	}

	public int loadIntKey(String key, int defaultValue) {
		return this.mSettings.getInt(key, defaultValue);
	}

	public void saveIntKey(String key, int val) {
		this.mEditor.putInt(key, val);
		this.mEditor.commit();
	}

	public long loadLongKey(String key, long defaultValue) {
		return this.mSettings.getLong(key, defaultValue);
	}

	public void saveLongKey(String key, long val) {
		this.mEditor.putLong(key, val);
		this.mEditor.commit();
	}
}
