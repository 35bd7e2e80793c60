/*
 * setDownloadInfo has to come before run, since run and every listener call read info. run does
 * blocking HTTP and file work, so it must not run on the main thread. post records each value in
 * progress and queues it to the main looper for every listener, and ended turns true on every exit
 * from run.
 */
package com.beltato.supersdk.download;

import android.os.Handler;
import android.os.Looper;

import com.beltato.supersdk.dialog.UpdataStartDialog;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.download.BaseDownloadOPerateUtil;
import com.beltato.supersdk.utils.download.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载线程: fetches the file into saveName + ".temp" (resuming what is there), reports 0-100 as it
 * goes, and on the end renames it and reports 101. Listeners hear on the main thread.
 */
public class DownloadWorker implements Runnable {

	private DownloadInfo info;
	private final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean paused = false;
	/**
	 * Starts below zero, so a listener added before the first post gets no replay.
	 */
	private volatile int progress = -100;
	private volatile boolean ended = false;

	public void setDownloadInfo(DownloadInfo info) {
		this.info = info;
	}

	public void addListener(DownloadListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
			if (progress >= 0) {
				listener.updateProgress(progress, info.getSaveName());
			}
		}
	}

	public void pause() {
		paused = true;
	}

	/** Whether the download has stopped, done or failed. */
	public boolean isEnded() {
		return ended;
	}

	@Override
	public void run() {
		File dir = new File(info.getSaveDir());
		File temp = new File(dir, info.getSaveName() + UpdataStartDialog.POSTFIX_FILE_NAME);
		try {
			dir.mkdirs();
			// The bytes already in the temp file; File.length gives 0 when the file is missing.
			long done = temp.length();
			HttpURLConnection conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
			conn.setConnectTimeout(10000);
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_NOT_FOUND) {
				post(BaseDownloadOPerateUtil.NOT_THIS_APP);
				return;
			}
			// Without a 206 the server sends the whole file, so counting restarts at zero and the
			// file is opened without append.
			if (code != HttpURLConnection.HTTP_PARTIAL) {
				done = 0;
			}
			// For example, 4000 bytes on disk and a Content-Length of 6000 give a total of 10000,
			// and the first post is 40.
			long total = done + conn.getContentLengthLong();
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp, done > 0)) {
				byte[] buffer = new byte[8192];
				int len;
				post(total > 0 ? (int) (done * 100 / total) : 0);
				while (!paused && (len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					done += len;
					int now = total > 0 ? (int) (done * 100 / total) : 0;
					// Posts only when the whole percentage changes, so going from 5000 to 5099 of
					// 10000 bytes gives a single post of 50.
					if (now != progress) {
						post(now);
					}
				}
			}
			// A pause leaves the temp file in place and posts nothing, so the next run resumes
			// from its length.
			if (!paused) {
				File file = new File(dir, info.getSaveName());
				file.delete();
				if (!temp.renameTo(file)) {
					throw new java.io.IOException("rename " + temp);
				}
				post(101);
			}
		} catch (Exception e) {
			LogUtil.e("下载失败:" + e);
			post(BaseDownloadOPerateUtil.DOWNLOAD_ERROR);
		} finally {
			ended = true;
		}
	}

	private void post(final int value) {
		progress = value;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (DownloadListener listener : listeners) {
					listener.updateProgress(value, info.getSaveName());
				}
			}
		});
	}
}
