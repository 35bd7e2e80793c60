package com.beltato.log.csl;

/**
 * The log module's settings: its two server calls, the device's identity, the custom data sent
 * with the init request and the switches the server hands back (kept by LogConfigFile).
 */
public class LogConstants {
    /** The init call; LogUtil.init puts it under the ServerUrl of assets/KPSet.ini. */
    public static String URL_AUTH = "";
    /**
     * Appended to the ServerUrl setting to form URL_AUTH.
     */
    public static final String PATH_AUTH = "/log/auth";
    /** The upload call, the logurl of the server's config. */
    public static String URL_UPLOAD = "";
    /** The shared key appended to the signed values of each request. */
    public static String LOG_SIGNKEY = "fr233-log-sign";

    /**
     * Set by LogUtil.init from LogConfigFile's guid, which stays the same across runs.
     */
    public static String LOG_GUID = "";
    /**
     * The device's ANDROID_ID, or LOG_GUID when that is null; it is sent as imei with each upload.
     */
    public static String LOG_IMEI_SELF = "";
    /** The devices (a JSON array) whose logs are sent even when the send switches are off. */
    public static String LOG_IMEI_NEED = "[]";
    /** Client data (a JSON object) sent with the init request. */
    public static String PARAM_CUSTOM = "";

    /** Switch "1": the log also goes to logcat. */
    public static boolean SWITCH_ANDROID = false;
    /** Switch "2": log files are sent. */
    public static boolean SWITCH_NEEDSENDLOG = false;
    /** Switch "3": crash logs are sent. */
    public static boolean SWITCH_NEEDCRASHLOG = false;
}
