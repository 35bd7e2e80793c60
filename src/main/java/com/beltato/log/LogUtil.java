/*
 * Front of the log module: init points the file writer at a folder under the app's files
 * directory, fixes the device ids, loads stored switches, installs a crash handler and then hands
 * off to InitControl for the server's config. d and e write timestamped lines to the daily file
 * and, with switch 1 on, to logcat. State is kept in static LogConstants fields shared with the
 * request classes; HTTP goes through the NetCallback given to setNetUtil.
 */
package com.beltato.log;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.beltato.log.callback.NetCallback;
import com.beltato.log.csl.LogConstants;
import com.beltato.log.file.FileLogAdapter;
import com.beltato.log.net.InitControl;
import com.beltato.log.net.LogUploadControl;
import com.beltato.log.net.NetUtil;
import com.beltato.supersdk.manager.KPSuperSDKManager;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The log module: lines and crashes are written to files under the app's files folder, and sent
 * to the log server when its switches allow (init -> InitControl -> LogUploadControl).
 */
public class LogUtil {
    private static final String TAG = "beltato_log";
    private static boolean crashHandlerSet = false;

    /** Starts the module: files in dir, the stored config, the crash handler, then the server's config. */
    public static void init(Context context, String dir) {
        // Set first so lines logged during the rest of init reach a file instead of being dropped.
        FileLogAdapter.init(new File(context.getFilesDir(), dir));
        LogConstants.LOG_GUID = LogConfigFile.getInstance(context).getGuid();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Falls back to the generated guid when no Android id is returned.
        LogConstants.LOG_IMEI_SELF = androidId == null ? LogConstants.LOG_GUID : androidId;
        try {
            LogConstants.URL_AUTH = KPSuperSDKManager.getSetting(context, "ServerUrl") + LogConstants.PATH_AUTH;
        } catch (Exception e) {
            utilLog("KPSet.ini: " + e);
        }
        // Loads last run's switches before the following steps, so switch 1 already decides
        // whether their traces reach logcat.
        initForLocal(context);
        setCrashHandler();
        InitControl.initLog(context);
    }

    /** Loads the stored switches and config into LogConstants. */
    public static void initForLocal(Context context) {
        LogConfigFile config = LogConfigFile.getInstance(context);
        LogConstants.SWITCH_ANDROID = config.loadBooleanKey("1", false);
        LogConstants.SWITCH_NEEDSENDLOG = config.loadBooleanKey("2", false);
        LogConstants.SWITCH_NEEDCRASHLOG = config.loadBooleanKey("3", false);
        LogConstants.URL_UPLOAD = config.getLogUploadUrl();
        LogConstants.LOG_IMEI_NEED = config.getNeedImeis();
        LogConstants.PARAM_CUSTOM = config.getCustomConfig();
    }

    /** The client data sent with the next init request. */
    public static void setCustomConfig(Context context, String json) {
        LogConfigFile.getInstance(context).setCustomConfig(json);
        // Updates the in-memory copy too, so the new data is used in this run without reloading.
        LogConstants.PARAM_CUSTOM = json;
    }

    public static void setNetUtil(NetCallback netCallback) {
        NetUtil.getNetUtil().setNetCallBack(netCallback);
    }

    public static void uploadLog() {
        LogUploadControl.uploadLog();
    }

    public static void uploadCrashLog() {
        LogUploadControl.uploadCrashLog();
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, "D", tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, "E", tag, msg);
    }

    /** The module's own trace: logcat only. */
    public static void utilLog(String msg) {
        if (LogConstants.SWITCH_ANDROID) {
            Log.d(TAG, msg);
        }
    }

    /** Wraps a callback so that each call on it is logged under tag before it is passed on. */
    @SuppressWarnings("unchecked")
    public static <T> T proxyCallback(final String tag, final T callback) {
        if (callback == null) {
            return null;
        }
        List<Class<?>> interfaces = new ArrayList<Class<?>>();
        // Walks the superclass chain because getInterfaces lists only a class's own declarations;
        // an anonymous subclass would otherwise yield no interfaces.
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            interfaces.addAll(Arrays.asList(c.getInterfaces()));
        }
        // The proxy implements only the collected interfaces, so T must be one of them; a class
        // type fails the cast at the caller.
        return (T) Proxy.newProxyInstance(callback.getClass().getClassLoader(), interfaces.toArray(new Class<?>[0]), new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Logs e.g. onLogout[true], or onPaySuccess() for a call without arguments.
                d(tag, method.getName() + (args == null ? "()" : Arrays.toString(args)));
                try {
                    return method.invoke(callback, args);
                } catch (InvocationTargetException e) {
                    // Unwraps the reflection wrapper so callers see the callback's own exception.
                    throw e.getCause();
                }
            }
        });
    }

    private static void log(int priority, String level, String tag, String msg) {
        if (LogConstants.SWITCH_ANDROID) {
            // Prefixing "" turns a null msg into the text null, which Log.println would reject.
            Log.println(priority, tag, "" + msg);
        }
        FileLogAdapter.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + level + "/" + tag + ": " + msg);
    }

    /** A crash is written to its own file, then handed to the handler that was there before. */
    private static synchronized void setCrashHandler() {
        if (crashHandlerSet) {
            return;
        }
        crashHandlerSet = true;
        // Captured before replacing it so the earlier handler still runs after the crash file is
        // written.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                StringWriter trace = new StringWriter();
                ex.printStackTrace(new PrintWriter(trace));
                // The thread name goes on the first line, then the full stack trace, each crash in
                // its own file.
                FileLogAdapter.writeCrash(thread.getName() + "\n" + trace);
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }
}
