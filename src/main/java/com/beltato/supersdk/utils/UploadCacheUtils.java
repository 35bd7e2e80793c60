/*
 * Stores the last reported role data in a private SharedPreferences file and tells callers whether
 * new data differs from it. A lazily created singleton holds the preferences, one shared editor
 * and an in-memory UpLoadData copy. isUpdata compares incoming data with that copy; on a
 * difference, writeUpLoadData saves each field through the typed save methods and readUpLoadData
 * rebuilds the copy from storage. Each save commits at once, so one writeUpLoadData call makes
 * fifteen separate commits.
 */
package com.beltato.supersdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.beltato.supersdk.model.UpLoadData;

public class UploadCacheUtils {

	private static UploadCacheUtils mInstance = null;
	private Context mContext = null;
	private UpLoadData upLoadData = null;
	protected SharedPreferences mSettings;
	/**
	 * One editor is shared by every save method, and each change is committed synchronously right
	 * after it is staged.
	 */
	protected SharedPreferences.Editor mEditor;
	public static final String SettingFile = "UploadCacheFile";
	public static final String POWER_KEY = "power";
	public static final String ROLE_LEVEL_KEY = "roleLevel";
	public static final String PARTY_NAME_KEY = "partyName";
	public static final String VIP_LEVEL_KEY = "vipLevel";
	public static final String GUILD_NAME_KEY = "guildName";
	public static final String GUILD_LEVEL_KEY = "guildLevel";
	public static final String GUILD_LEADER_KEY = "guildLeader";
	public static final String GAMEROLE_BALANCE_KEY = "gameRoleBalance";
	public static final String SERVER_ID_KEY = "serverID";
	public static final String SERVER_NAME_KEY = "serverName";
	public static final String ROLE_ID_KEY = "roleId";
	public static final String ROLE_NAME_KEY = "roleName";
	public static final String ROLE_CTIME_KEY = "roleCTime";
	public static final String ROLE_LEVELMTIME_KEY = "roleLevelMTime";
	public static final String GUILD_ID_KEY = "guildId";

	private UploadCacheUtils(Context context) {
		this.mContext = context;
		mSettings = mContext.getSharedPreferences(this.SettingFile,
				Context.MODE_PRIVATE);
		mEditor = mSettings.edit();
		upLoadData = null;
	}

	/**
	 * Double-checked lazy creation; only the first caller's application context is used, and
	 * contexts passed later are ignored.
	 */
	public static UploadCacheUtils getInstance(Context context) {
		if (mInstance == null) {
			synchronized (UploadCacheUtils.class) {
				if (mInstance == null) {
					mInstance = new UploadCacheUtils(context.getApplicationContext());
				}
			}
		}
		return mInstance;
	}

	public void clearkeys() {
		// Empties the file only; the in-memory upLoadData keeps its old values until
		// readUpLoadData runs again.
		mEditor.clear();
		mEditor.commit();
	}

	public void removeKey(String key) {
		mEditor.remove(key);
		mEditor.commit();
	}

	public boolean contains(String key) {
		return mSettings.contains(key);
	}

	public void saveBooleanKey(String key, boolean value) {
		mEditor.putBoolean(key, value);
		mEditor.commit();
	}

	public boolean loadBooleanKey(String key, boolean defaultValue) {
		return mSettings.getBoolean(key, defaultValue);
	}

	public void saveIntKey(String key, int value) {
		mEditor.putInt(key, value);
		mEditor.commit();
	}

	public int loadIntKey(String key, int defaultValue) {
		return mSettings.getInt(key, defaultValue);
	}

	public void saveLongKey(String key, long value) {
		mEditor.putLong(key, value);
		mEditor.commit();
	}

	public long loadLongKey(String key, long defaultValue) {
		return mSettings.getLong(key, defaultValue);
	}

	public void saveKey(String key, String value) {
		mEditor.putString(key, value);
		mEditor.commit();
	}

	public String loadKey(String key) {
		// Both branches return the same stored string, so the result is the saved value or an
		// empty string when the key is absent.
		return TextUtils.isEmpty(mSettings.getString(key, "")) ? mSettings
				.getString(key, "") : mSettings.getString(key, "");
	}

	public UpLoadData getUpLoadData() {
		// Loads from storage on first use; with an empty file every string field is empty and both
		// numbers are 0.
		if (upLoadData == null) {
			readUpLoadData();
		}
		return upLoadData;
	}

	// Returns true when the cached data is unchanged (or no new data is given);
	// otherwise stores the new data and returns false.
	public boolean isUpdata(UpLoadData upData) {

		// With no in-memory copy yet there is nothing to compare, so the data is stored and
		// reported as changed even if storage already holds equal values.
		if (upLoadData == null && upData != null) {

			writeUpLoadData(upData);
			readUpLoadData();
			return false;

		} else {

			if (upData != null) {

				// Any exception thrown while comparing is swallowed and treated as a change, so
				// the data is written again.
				try {
					if (upLoadDataEquals(upData)) {
						return true;
					}
				} catch (Exception e) {
				}
				writeUpLoadData(upData);
				// Rereading after the write makes the in-memory copy hold values as storage
				// returns them, which later comparisons rely on.
				readUpLoadData();
				return false;
			}

		}
		// A null upData reports unchanged and writes nothing.
		return true;

	}

	public void writeUpLoadData(UpLoadData upData) {
		saveLongKey(POWER_KEY, upData.getPower());
		saveIntKey(ROLE_LEVEL_KEY, upData.getRoleLevel());
		saveKey(PARTY_NAME_KEY, upData.getPartyName());
		saveKey(VIP_LEVEL_KEY, upData.getVipLevel());
		saveKey(GUILD_NAME_KEY, upData.getGuildName());
		saveKey(GUILD_LEVEL_KEY, upData.getGuildLevel());
		saveKey(GUILD_LEADER_KEY, upData.getGuildLeader());
		saveKey(GAMEROLE_BALANCE_KEY, upData.getGameRoleBalance());
		saveKey(SERVER_ID_KEY, upData.getServerID());
		saveKey(SERVER_NAME_KEY, upData.getServerName());
		saveKey(ROLE_ID_KEY, upData.getRoleId());
		saveKey(ROLE_NAME_KEY, upData.getRoleName());
		saveKey(ROLE_CTIME_KEY, upData.getRoleCTime());
		saveKey(ROLE_LEVELMTIME_KEY, upData.getRoleLevelMTime());
		saveKey(GUILD_ID_KEY, upData.getGuildId());
	}

	public void readUpLoadData() {
		upLoadData = new UpLoadData();
		// Missing numeric keys read back as 0.
		upLoadData.setPower(loadLongKey(POWER_KEY, 0));
		upLoadData.setRoleLevel(loadIntKey(ROLE_LEVEL_KEY, 0));
		upLoadData.setPartyName(loadKey(PARTY_NAME_KEY));
		upLoadData.setVipLevel(loadKey(VIP_LEVEL_KEY));
		upLoadData.setGuildName(loadKey(GUILD_NAME_KEY));
		upLoadData.setGuildLevel(loadKey(GUILD_LEVEL_KEY));
		upLoadData.setGuildLeader(loadKey(GUILD_LEADER_KEY));
		upLoadData.setGameRoleBalance(loadKey(GAMEROLE_BALANCE_KEY));
		upLoadData.setServerID(loadKey(SERVER_ID_KEY));
		upLoadData.setServerName(loadKey(SERVER_NAME_KEY));
		upLoadData.setRoleId(loadKey(ROLE_ID_KEY));
		upLoadData.setRoleName(loadKey(ROLE_NAME_KEY));
		upLoadData.setRoleCTime(loadKey(ROLE_CTIME_KEY));
		upLoadData.setRoleLevelMTime(loadKey(ROLE_LEVELMTIME_KEY));
		upLoadData.setGuildId(loadKey(GUILD_ID_KEY));
	}

	private boolean upLoadDataEquals(UpLoadData data) {

		// Fields are compared in this order and the chain stops at the first mismatch; roleLevel
		// and power are compared as plain numbers.
		return isEquals(data.getGameRoleBalance(),
				upLoadData.getGameRoleBalance())
				&& isEquals(data.getGuildLevel(), upLoadData.getGuildLevel())
				&& isEquals(data.getGuildLeader(), upLoadData.getGuildLeader())
				&& isEquals(data.getGuildId(), upLoadData.getGuildId())
				&& isEquals(data.getRoleId(), upLoadData.getRoleId())
				&& isEquals(data.getRoleCTime(), upLoadData.getRoleCTime())
				&& isEquals(data.getPartyName(), upLoadData.getPartyName())
				&& isEquals(data.getGuildName(), upLoadData.getGuildName())
				&& isEquals(data.getServerName(), upLoadData.getServerName())
				&& isEquals(data.getServerID(), upLoadData.getServerID())
				&& isEquals(data.getVipLevel(), upLoadData.getVipLevel())
				&& isEquals(data.getRoleName(), upLoadData.getRoleName())
				&& isEquals(data.getRoleLevelMTime(),
						upLoadData.getRoleLevelMTime())
				&& data.getRoleLevel() == upLoadData.getRoleLevel()
				&& data.getPower() == upLoadData.getPower();
	}

	private boolean isEquals(String newValue, String cachedValue) {

		// Null and empty count as equal: new null against cached "" gives true, "5" against "5"
		// gives true, and "5" against "" gives false.
		if ((!TextUtils.isEmpty(newValue) && !TextUtils.isEmpty(cachedValue))
				&& newValue.equals(cachedValue)) {
			return true;
		} else if (TextUtils.isEmpty(newValue) && TextUtils.isEmpty(cachedValue)) {

			return true;
		} else {
			return false;
		}

	}

}
