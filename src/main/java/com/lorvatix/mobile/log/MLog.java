/*
 * Appends timestamped, level-tagged lines to one file under a class-wide lock. init sets the file
 * and its size cap, and nothing is written before init or while closed.
 */
package com.lorvatix.mobile.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 测试用的Log, 写入文件, 文件超过最大值时重新开始.
 */
public final class MLog {
    private static String path;
    private static int maxSize;
    private static boolean closed = false;

    private MLog() {
    }

    public static void init(String logPath, int maxBytes) {
        path = logPath;
        maxSize = maxBytes;
    }

    public static void setMLogClose(boolean close) {
        closed = close;
    }

    public static void traceInfo(String msg) {
        write("I", msg);
    }

    public static void traceError(String msg) {
        write("E", msg);
    }

    private static synchronized void write(String level, String msg) {
        if (closed || path == null) {
            return;
        }
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " " + level + " " + msg + "\n";
        File file = new File(path);
        // When appending would pass maxSize, the whole file is deleted and this line starts a new
        // one. For example, with maxSize 1000, a 980-byte file and a 30-character line, the file
        // is dropped. A missing file counts as length 0.
        if (file.length() + line.length() > maxSize) {
            file.delete();
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line);
        } catch (IOException e) {
            // 日志写不进去时不影响输入
        }
    }
}
