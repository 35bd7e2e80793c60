/*
 * Drives LogUtil's upload job under Robolectric and checks what LogServer receives. setUp resets
 * LogServer's shared static state and makes AsyncTask bodies run inline. start() re-runs the
 * module's init and idles the main looper, so the uploads it starts are recorded before the
 * assertions. Each test seeds files with write(), calls start() one or more times, and compares
 * the sorted summary from uploads() with the expected list.
 */
package com.beltato.log;

import android.content.Context;
import android.os.Looper;

import com.beltato.log.csl.LogConstants;
import com.beltato.log.net.BaseRequest;
import com.beltato.log.net.InitControl;
import com.beltato.supersdk.handler.HttpFrameAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.LogServer;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The log job against the stand-in server: LogUtil.init -> InitControl -> LogUploadControl, with
 * the tasks run at once so each step can be checked.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
    /**
     * Relative to the app's files dir; LogUtil.init gets the same string, so files written here
     * are the ones the module scans.
     */
    private static final String DIR = "KPSuperSDK/newLog/";
    private Context app;
    private File dir;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Runs each AsyncTask body on the calling thread instead of a background executor, so
        // uploads finish before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        dir = new File(app.getFilesDir(), DIR);
        LogServer.uploads.clear();
        // Sets switches "1" to "8" to 1; the second test shows that other values under keys "2"
        // and "3" stop uploads for a device not on the list.
        for (int i = 1; i <= 8; i++) {
            LogServer.switchs.put("" + i, 1);
        }
        // An empty JSON array: no device is listed, so the switches alone decide.
        LogServer.imeis = "[]";
        LogUtil.setNetUtil(new HttpFrameAdapter());
    }

    @Test
    public void sendsEarlierFilesAtStartThenCollectsAndSendsNewOnes() throws Exception {
        write("log_20260101.txt", "old line");
        // This name already has the sent_ prefix, and the expected list shows it is not uploaded
        // again.
        write("sent_log_20251231.txt", "sent before");
        write("crash/crash_1.txt", "old crash");
        start();
        // uploads() sorts, so type 1000 (plain log) comes before 2000 (crash) whatever order they
        // were sent in.
        assertEquals("[1000 log_20260101.txt old line, 2000 crash_1.txt old crash]", uploads());
        // After an upload the file is found under the sent_ name in the same folder.
        assertTrue(new File(dir, "sent_log_20260101.txt").exists());
        assertTrue(new File(dir, "crash/sent_crash_1.txt").exists());

        // Clears the start-up uploads so the second check sees only files made during this run.
        LogServer.uploads.clear();
        LogUtil.d("game", "new line");
        // The uncaught exception on this thread is expected to end up as a new crash file; join
        // waits until the thread has died.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();
        LogUtil.uploadLog();
        LogUtil.uploadCrashLog();
        String sent = uploads();
        // The regex accepts any date in the file name, a time before "D/game:", and any stack
        // trace after the exception message; (?s) lets .* cross line ends.
        assertTrue(sent, sent.matches("(?s)\\[1000 log_\\d{8}\\.txt [0-9:.]+ D/game: new line\n, 2000 crash_\\d+\\.txt [^\\]]*IllegalStateException: boom.*"));
    }

    @Test
    public void switchesOtherThanOneKeepFilesUnlessTheDeviceIsListed() throws Exception {
        write("log_20260101.txt", "line");
        write("crash/crash_1.txt", "crash");
        // Only these two switches change; the rest stay at 1 from setUp.
        LogServer.switchs.put("2", 0);
        LogServer.switchs.put("3", 2);
        start();
        assertEquals("[]", uploads());
        assertTrue(new File(dir, "log_20260101.txt").exists());

        // Listing this device's own id, upper-cased, lets the upload go ahead despite the
        // switches.
        LogServer.imeis = "[\"" + LogConstants.LOG_IMEI_SELF.toUpperCase() + "\"]";
        start();
        assertEquals("[1000 log_20260101.txt line, 2000 crash_1.txt crash]", uploads());
    }

    @Test
    public void initRequestIsSignedOverValuesInKeyOrder() throws Exception {
        BaseRequest request = new BaseRequest();
        Map<String, String> params = new HashMap<String, String>();
        params.put("imei", "b");
        params.put("extend", "a");
        request.setSignParam(params);
        // Worked example: the keys in order are extend then imei, so the joined values give "ab",
        // and the sign key is appended before the MD5.
        assertEquals(MD5Util.MD5("ab" + LogConstants.LOG_SIGNKEY), request.getSign());

        // A request the server can't verify is refused: nothing is configured or sent.
        write("crash/crash_1.txt", "crash");
        // The server now checks with a different key, so the client's sign fails; finally restores
        // it so later tests are unaffected.
        LogServer.signKey = "another key";
        try {
            start();
        } finally {
            LogServer.signKey = LogConstants.LOG_SIGNKEY;
        }
        assertEquals("[]", uploads());
    }

    /** Starts the module as a fresh process would (InitControl runs once a process). */
    private void start() throws Exception {
        // InitControl keeps a static INSTANCE; clearing it by reflection lets init run its whole
        // path again in the same process.
        Field instance = InitControl.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        LogUtil.init(app, DIR);
        // Runs the work that init posted to the main looper.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private void write(String name, String text) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /** The uploads as "type filename content", sorted. */
    private static String uploads() {
        List<String> sent = new ArrayList<String>();
        for (Map<String, String> upload : LogServer.uploads) {
            sent.add(upload.get("type") + " " + upload.get("filename") + " " + upload.get("content"));
        }
        // Sorting makes the comparison independent of upload order.
        Collections.sort(sent);
        return sent.toString();
    }
}
