/*
 * Shown when the user tries to leave the update flow, offering to quit or to continue. Quit and
 * close both cancel any system DownloadManager job whose id is stored in the "DownLoadSp"
 * preferences, pause the SDK download task and then end the process. Continue reopens the step
 * matching the manager's current dialog type and dismisses this dialog.
 */
package com.beltato.supersdk.dialog;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltato.supersdk.base.BaseDialog;
import com.beltato.supersdk.manager.SuperDialogManager;
import com.beltato.supersdk.utils.download.BaseDownloadOperate;
import com.beltato.supersdk.utils.resloader.ReflectResource;

@SuppressLint("ValidFragment")
public class UpdataPauseDialog extends BaseDialog implements View.OnClickListener {
    TextView kp_esc_updata_tv, kp_continue_updata_tv;
    ImageView kp_close_updata_iv;
    View contentView;

    public UpdataPauseDialog() {
    }

    public UpdataPauseDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_update_both");
        kp_close_updata_iv = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_close_updata_iv");
        kp_esc_updata_tv = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_esc_updata_tv");
        kp_continue_updata_tv = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_continue_updata_tv");
        return contentView;
    }

    @Override
    public void initListener() {
        super.initListener();
        kp_close_updata_iv.setOnClickListener(this);
        kp_esc_updata_tv.setOnClickListener(this);
        kp_continue_updata_tv.setOnClickListener(this);
    }

    @Override
    public void removeListener() {
        super.removeListener();
        kp_close_updata_iv.setOnClickListener(null);
        kp_esc_updata_tv.setOnClickListener(null);
        kp_continue_updata_tv.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close icon and the quit text share one path, so both leave the app.
        if (id == kp_close_updata_iv.getId() || kp_esc_updata_tv.getId() == id) {
            SharedPreferences sp = mContext.getSharedPreferences("DownLoadSp", Context.MODE_PRIVATE);
            // The id is stored as a string with "-1" as the default when none was saved; a stored
            // value that is not a number makes Long.valueOf throw NumberFormatException.
            long downloadId = Long.valueOf(sp.getString("DownLoadId", "-1"));
            DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            // -1 means no system download was recorded, so there is nothing to remove.
            if (downloadId != -1) {
                dm.remove(downloadId);
            }

            BaseDownloadOperate.pauseDownloadTask(mContext, SuperDialogManager.getInstance().getDownloadInfo());

            //系统自带结束当前进程
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (kp_continue_updata_tv.getId() == id) {
            int type = SuperDialogManager.getInstance().getDialogType();
            // Types -1 and 1 go back to the start dialog and 3 to the install dialog; any other
            // type shows nothing, yet the pause dialog is still dismissed.
            switch (type) {
                case -1:
                case 1:
                    SuperDialogManager.getInstance().showStartDialog(mContext);
                    break;
                case 3:
                    SuperDialogManager.getInstance().showInstallDialog(mContext);
                    break;
            }
            SuperDialogManager.getInstance().dismissPauseDialog();
        }
    }
}
