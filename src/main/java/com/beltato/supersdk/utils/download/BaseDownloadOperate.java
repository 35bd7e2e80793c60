package com.beltato.supersdk.utils.download;

import android.content.Context;

import com.beltato.supersdk.download.DownloadInfo;
import com.beltato.supersdk.download.DownloadWorker;
import com.beltato.supersdk.utils.CheckUtil;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.download.intf.IConnectedCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载任务管理: one worker (the info's worker class) a task, keyed by its identification. Asking
 * for a known task again only adds the listener (which hears its last progress), unless the task
 * has ended without its file.
 */
public class BaseDownloadOperate {

	private static final Map<String, DownloadWorker> workers = new HashMap<String, DownloadWorker>();

	public static synchronized void addNewDownloadTask2(Context context, DownloadInfo info, DownloadListener listener) {
		DownloadWorker worker = workers.get(info.getIdentification());
		// A new worker starts when none is known, or when it has ended and its file is missing; an
		// ended worker whose file exists is reused, so the new listener hears the finished result.
		if (worker == null || (worker.isEnded() && !new File(info.getSaveDir(), info.getSaveName()).exists())) {
			try {
				// The class must extend DownloadWorker and have a no-argument constructor; on any
				// failure the plain DownloadWorker is used.
				worker = (DownloadWorker) Class.forName(info.getDownloadWorkerClassName()).newInstance();
			} catch (Exception e) {
				LogUtil.e("下载线程创建失败:" + e);
				worker = new DownloadWorker();
			}
			worker.setDownloadInfo(info);
			workers.put(info.getIdentification(), worker);
			// One thread per new worker, named after the save name.
			new Thread(worker, "download-" + info.getSaveName()).start();
		}
		// Runs for new and reused workers alike; addNewDownloadTask passes null here.
		worker.addListener(listener);
	}

	/** Runs the task when the network is connected. */
	public static void addNewDownloadTask2(Context context, DownloadInfo info, IConnectedCallBack callBack) {
		if (CheckUtil.checkNetworkConnection(context)) {
			// With no network nothing runs and callBack hears nothing.
			callBack.doTask();
		}
	}

	public static void addNewDownloadTask(Context context, DownloadInfo info) {
		addNewDownloadTask2(context, info, (DownloadListener) null);
	}

	/** Stops the task; what it fetched stays, so a new task goes on from there. */
	public static synchronized void pauseDownloadTask(Context context, DownloadInfo info) {
		// Removed from the map so the next add starts a new worker.
		DownloadWorker worker = workers.remove(info.getIdentification());
		if (worker != null) {
			worker.pause();
		}
	}
}
