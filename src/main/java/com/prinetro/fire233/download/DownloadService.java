/*
 * Each start runs one download on its own thread and stops only that start with stopSelf(startId).
 * Progress goes out on EventBus whenever the whole percent changes, and DownloadBaseInfo follows
 * only when the file was saved completely. paused is a single static flag shared by every
 * download: pause sets it, each new start clears it, and only downloads called with pausable true
 * check it.
 */
package com.prinetro.fire233.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a package in the background (the game's runtime, "xwalk"): started with its address,
 * folder and file name, it posts DownloadProgressInfo as it goes and DownloadBaseInfo once the file
 * is saved. pause() stops it. download() also serves the micro client for the game package.
 */
public class DownloadService extends Service {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_NAME = "name";
    private static final String TAG = "DownloadService";
    /**
     * volatile so a pause set from another thread is seen by the running loop between reads.
     */
    private static volatile boolean paused;

    /** Posted on the EventBus on each whole percent downloaded. */
    public static class DownloadProgressInfo {
        public float progressPercent;
        public long currentSize;
    }

    public static void pause() {
        paused = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        // Cleared before the download thread starts, so a pause issued before this start does not
        // stop the new download.
        paused = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadBaseInfo info = new DownloadBaseInfo();
                info.baseFilePath = intent.getStringExtra(EXTRA_PATH);
                info.baseFileName = intent.getStringExtra(EXTRA_NAME);
                try {
                    // A paused download posts nothing and an IOException is only logged; in every
                    // case the service stop follows.
                    if (download(intent.getStringExtra(EXTRA_URL), new File(info.baseFilePath + info.baseFileName), true)) {
                        EventBus.getDefault().post(info);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "download failed: " + e);
                }
                stopSelf(startId);
            }
        }).start();
        // Not restarted if the process is killed, so an interrupted download is not resumed.
        return START_NOT_STICKY;
    }

    /** Saves url to file, posting progress; false when a pausable download was paused. */
    public static boolean download(String url, File file, boolean pausable) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + " answered " + connection.getResponseCode());
            }
            // Minus one when the server sends no length; percent then stays 0, so progress is
            // posted just once.
            long total = connection.getContentLength();
            file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int shown = -1;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    // Checked after each read, so a pause leaves a partial file behind; the
                    // finally blocks still close the streams.
                    if (pausable && paused) {
                        return false;
                    }
                    out.write(buffer, 0, count);
                    done += count;
                    // Example: 3,000 of 12,000 bytes gives 25; integer division floors, so 100
                    // appears only when done reaches total.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != shown) {
                        shown = percent;
                        DownloadProgressInfo progress = new DownloadProgressInfo();
                        progress.progressPercent = percent;
                        progress.currentSize = done;
                        EventBus.getDefault().post(progress);
                    }
                }
                return true;
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
