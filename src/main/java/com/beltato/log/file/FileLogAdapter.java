package com.beltato.log.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The log files: one file of lines a day (log_yyyyMMdd.txt) and one file a crash
 * (crash/crash_<time>.txt). A file that has been sent is renamed sent_*, and is not sent again.
 */
public class FileLogAdapter {
    /**
     * Null until init, and every write before then is dropped.
     */
    private static File logDir;

    public static synchronized void init(File dir) {
        logDir = dir;
        // mkdirs also creates dir itself, so the day files have a folder to go in.
        new File(dir, "crash").mkdirs();
    }

    /** Adds a line to today's file; nothing before init. */
    public static synchronized void write(String line) {
        if (logDir != null) {
            // The date is read on every line, so lines written after midnight go to the next day's
            // file.
            append(new File(logDir, "log_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".txt"), line + "\n");
        }
    }

    public static synchronized void writeCrash(String text) {
        if (logDir != null) {
            // Files are named by the millisecond, so two crashes in the same millisecond append to
            // one file.
            append(new File(new File(logDir, "crash"), "crash_" + System.currentTimeMillis() + ".txt"), text);
        }
    }

    public static File[] getNeedSendLog() {
        return unsent(logDir);
    }

    /**
     * Returns null before init or when the folder can't be listed; otherwise the array may be
     * empty.
     */
    public static File[] getNeedSendCrashLog() {
        return logDir == null ? null : unsent(new File(logDir, "crash"));
    }

    private static File[] unsent(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return null;
        }
        List<File> need = new ArrayList<File>();
        for (File file : files) {
            // Folders are skipped, so the crash folder never appears among the day logs.
            if (file.isFile() && !file.getName().startsWith("sent_")) {
                need.add(file);
            }
        }
        return need.toArray(new File[0]);
    }

    private static void append(File file, String text) {
        // The file is opened for append and closed on every call, so no handle stays open between
        // lines.
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(text.getBytes("UTF-8"));
        } catch (Exception e) {
            // 日志写入失败时不影响调用方
        }
    }
}
