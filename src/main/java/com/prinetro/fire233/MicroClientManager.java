/*
 * Runs the fetch on one worker thread and posts every listener and activity call to the main
 * thread through mainHandler. A package is downloaded and unzipped only when the server's version
 * differs from the one saved in SharedPreferences. gameOpened lets openGame act once, whichever of
 * the installed runtime, Task 5 or Task 6 reaches it first.
 */
package com.prinetro.fire233;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.beltato.supersdk.manager.KPSuperSDKManager;
import com.prinetro.fire233.download.DownloadService;
import com.prinetro.fire233.sdk.GameBaseActivity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The micro client: fetches the game from the game server (the GameServerUrl key of
 * assets/KPSet.ini) and opens it in the game view, telling its listener each step on the main
 * thread: 1 initialising, 2 asking for the latest version, 3 downloading it, 4 installing it,
 * 7 requesting the game page, 8 loading it into the game view, 5 opening the game. While the page
 * loads, DownloadService fetches the runtime package ("xwalk") unless it is installed; the game
 * opens once it is installed (Task 5) or when the player starts at once (Task 6).
 */
public class MicroClientManager {

    private static final String TAG = "MicroClientManager";
    /**
     * Names the runtime's folder under the app's files directory, its path on the server and the
     * base of its zip name.
     */
    private static final String RUNTIME = "xwalk";

    public interface MicroClientStatusChangeListener {
        void onMicroClientStatusChange(int status);
    }

    /** 5 installs the package at filePath under name, 6 starts the game at once, 16 pauses the runtime download. */
    public static class Task {
        final int code;
        final String filePath;
        final String name;

        public Task(int code) {
            this(code, null, null);
        }

        public Task(int code, String filePath, String name) {
            this.code = code;
            this.filePath = filePath;
            this.name = name;
        }
    }

    private final GameBaseActivity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Single thread, so a Task 5 install queued while prepareGame runs waits until prepareGame
     * finishes.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private MicroClientStatusChangeListener listener;
    /**
     * Guards openGame so the game view is added and status 5 reported only once.
     */
    private boolean gameOpened;

    public MicroClientManager(GameBaseActivity activity) {
        this.activity = activity;
    }

    public void setMicroClientStatusChangeListener(MicroClientStatusChangeListener listener) {
        this.listener = listener;
    }

    public void startMicroClient() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    prepareGame();
                } catch (Exception e) {
                    // Any failure ends the sequence after the last status already reported; the
                    // listener hears nothing about the error.
                    Log.e(TAG, "the game could not be fetched", e);
                }
            }
        });
    }

    public void startTask(final Task task) {
        switch (task.code) {
        case 5:
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Unpacks the saved zip into a folder named by the task, then opens the
                        // game on the main thread; on an IOException the game is not opened by
                        // this task.
                        unzip(new File(task.filePath), new File(activity.getFilesDir(), task.name));
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                openGame();
                            }
                        });
                    } catch (IOException e) {
                        Log.e(TAG, "install of " + task.name + " failed", e);
                    }
                }
            });
            break;
        case 6:
            openGame();
            break;
        case 16:
            DownloadService.pause();
            break;
        default:
            break;
        }
    }

    private void prepareGame() throws Exception {
        report(1);
        final String server = KPSuperSDKManager.getSetting(activity, "GameServerUrl");
        SharedPreferences prefs = activity.getSharedPreferences("micro_client", Context.MODE_PRIVATE);
        final File gameDir = new File(activity.getFilesDir(), "game");
        final File downloads = new File(activity.getFilesDir(), "download");

        report(2);
        // Expects a JSON object with a string version; a missing key or malformed body throws and
        // ends prepareGame.
        String version = new JSONObject(read(server + "/version")).getString("version");
        if (!version.equals(prefs.getString("version", null))) {
            report(3);
            File file = new File(downloads, "game.zip");
            // Not pausable, so DownloadService.pause has no effect here; the call blocks the
            // worker until the whole file is saved.
            DownloadService.download(server + "/package?version=" + version, file, false);
            report(4);
            unzip(file, gameDir);
            // Saved only after unzip returns, so a failed install keeps the old version and is
            // retried on the next start; commit writes synchronously on the worker.
            prefs.edit().putString("version", version).commit();
        }

        report(7);
        // The page is fetched for this version even when nothing had to be downloaded.
        final String page = read(server + "/page?version=" + version);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The base URL ends in a slash so relative paths in the page resolve inside the
                // game folder.
                activity.loadGame(Uri.fromFile(gameDir) + "/", page);
                listener.onMicroClientStatusChange(8);
                // An existing runtime folder opens the game at once; otherwise the runtime
                // download starts and the game waits for Task 5 or Task 6.
                if (new File(activity.getFilesDir(), RUNTIME).isDirectory()) {
                    openGame();
                } else {
                    Intent intent = new Intent(activity, DownloadService.class);
                    intent.putExtra(DownloadService.EXTRA_URL, server + "/" + RUNTIME);
                    // Ends in a separator because DownloadService builds the target file by plain
                    // concatenation of path and name.
                    intent.putExtra(DownloadService.EXTRA_PATH, downloads.getPath() + File.separator);
                    intent.putExtra(DownloadService.EXTRA_NAME, RUNTIME + ".zip");
                    activity.startService(intent);
                }
            }
        });
    }

    /** Shows the game, once. */
    private void openGame() {
        if (!gameOpened) {
            gameOpened = true;
            activity.showGame();
            listener.onMicroClientStatusChange(5);
        }
    }

    /**
     * Posts rather than calls, so statuses reach the listener in order on the main thread although
     * prepareGame runs on the worker.
     */
    private void report(final int status) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMicroClientStatusChange(status);
            }
        });
    }

    private static String read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 becomes an IOException naming the URL and the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + " answered " + connection.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(connection.getInputStream(), out);
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** Installs a package: its files go into dir. */
    private static void unzip(File zip, File dir) throws IOException {
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // Entry names resolve against dir; directory entries are created, and file entries
                // get their parent folders made before writing.
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    // The zip stream's read returns -1 at the end of the current entry, so copy
                    // writes exactly one entry per pass.
                    copy(in, out);
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies until read returns -1 and closes neither stream; callers own them.
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
