/*
 * Acts as the DownloadListener of the update download. initListener starts the task with the
 * DownloadInfo held by SuperDialogManager, and each progress value either moves the bar or, at the
 * end, closes the dialog through the manager. The view fields are set in onCreateView, so any
 * update that arrives before that is ignored.
 */
package com.beltato.supersdk.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltato.supersdk.base.BaseDialog;
import com.beltato.supersdk.manager.SuperDialogManager;
import com.beltato.supersdk.utils.download.BaseDownloadOperate;
import com.beltato.supersdk.utils.download.DownloadListener;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * 更新下载中: shows the progress of the update download and closes itself when it ends; after a
 * failure the start dialog comes back.
 */
@SuppressLint("ValidFragment")
public class UpdateLoadingDialog extends BaseDialog implements DownloadListener {
	ProgressBar kp_update_pb;
	TextView kp_update_progress_tv;

	public UpdateLoadingDialog() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The back key cannot close it; only updateProgress ends it.
		setCancelable(false);
		View contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_update_loading");
		kp_update_pb = (ProgressBar) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_update_pb");
		kp_update_progress_tv = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_update_progress_tv");
		return contentView;
	}

	@Override
	public void initListener() {
		super.initListener();
		BaseDownloadOperate.addNewDownloadTask2(mContext, SuperDialogManager.getInstance().getDownloadInfo(), this);
	}

	@Override
	public void updateProgress(int progress, String info) {
		// Any negative value counts as a failure and brings the start dialog back before this one
		// is dismissed.
		if (progress < 0) {
			SuperDialogManager.getInstance().showStartDialog(mContext);
		}
		if (progress >= 101 || progress < 0) {
			SuperDialogManager.getInstance().dismissLoadingDialog();
		} else if (kp_update_pb != null) {
			kp_update_pb.setProgress(progress);
			// For example, 42 sets the bar to 42 and the text to "42%".
			kp_update_progress_tv.setText(progress + "%");
		}
	}
}
