/*
 * Asks the user to install an already downloaded update package and checks the file before handing
 * it to the system installer. Pressing install hashes the file with MD5 on a worker thread and
 * posts the hash to a Handler, which compares it with the expected identification from the shared
 * download info. A match starts installation and ends the process; a mismatch or any exception
 * deletes the file and goes back to the start dialog. The `runing` flag stops a second check while
 * one is in progress, and the close icon swaps this dialog for the pause dialog.
 */
package com.beltato.supersdk.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltato.supersdk.base.BaseDialog;
import com.beltato.supersdk.manager.SuperDialogManager;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.MD5Util;
import com.beltato.supersdk.utils.PackageUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.io.File;

@SuppressLint("ValidFragment")
public class UpdataInstallDialog extends BaseDialog implements View.OnClickListener {
    View contentView;
    TextView kp_up_step_install_tv;
    ImageView kp_close_install_iv;
    /**
     * Set to true when a check starts and cleared only in the handler's paths, so install taps in
     * between just show a wait toast.
     */
    boolean runing = false;
    /**
     * Read once, when the dialog object is built, by joining save dir and save name directly;
     * later changes to the download info are not seen here.
     */
    String filepath = SuperDialogManager.getInstance().getDownloadInfo().getSaveDir() + SuperDialogManager.getInstance().getDownloadInfo().getSaveName();

    public UpdataInstallDialog() {

    }

    public UpdataInstallDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("kp_update_install");
        kp_up_step_install_tv = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_up_step_install_tv");
        kp_close_install_iv = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_close_install_iv");
        return contentView;
    }

    @Override
    public void initListener() {
        super.initListener();
        kp_up_step_install_tv.setOnClickListener(this);
        kp_close_install_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == kp_up_step_install_tv.getId()) {
            SuperDialogManager.getInstance().getDownloadInfo().getIdentification();
            if (!TextUtils.isEmpty(filepath)) {
                // A second tap during hashing would start a parallel MD5 thread, so it is turned
                // away.
                if (runing) {
                    ToastUtil.showToast("正在校验文件中请稍等...", mContext);
                    return;
                }
                fileMd5Check(filepath);
                return;
            }
            return;
        }
        if (v.getId() == kp_close_install_iv.getId()) {
            SuperDialogManager.getInstance().showPauseDialog(mContext);
            customDismiss();
        }
    }

    /**
     * Hashing a large package can be slow, so it runs off the calling thread and reports back
     * through the handler as message what=1.
     */
    private boolean fileMd5Check(final String path) {
        runing = true;
        try {
            new Thread(() -> {
                LogUtil.i("安装文件路径：" + path);
                String md5 = MD5Util.getFileMD5(new File(path));
                Message message = new Message();
                message.obj = md5;
                message.what = 1;
                handler.sendMessage(message);
            }).start();
        } catch (Exception e) {
            runing = false;
            LogUtil.e(e.getMessage());
            ToastUtil.showToast("文件校验失败，请重新下载", mContext);
        }
        return false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void removeListener() {
        super.removeListener();
        kp_up_step_install_tv.setOnClickListener(null);
        kp_close_install_iv.setOnClickListener(null);
    }

    /**
     * Bound to the looper of the thread that built the dialog, so the comparison, toasts and
     * dialog changes run there rather than on the hashing thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                // A null identification or null hash makes the toUpperCase or toString calls
                // throw, which falls into the catch block and follows the same delete-and-retry
                // path as a mismatch.
                String md5 = SuperDialogManager.getInstance().getDownloadInfo().getIdentification();
                LogUtil.i("文件计算MD5：" + msg.obj.toString().toUpperCase());
                LogUtil.i("后台配置MD5：" + md5.toUpperCase());
                // Case is ignored: a computed "ab12cd" matches a configured "AB12CD".
                if (msg.obj.toString().toUpperCase().equals(md5.toUpperCase())) {
                    PackageUtil.installApplicationNormal(mContext, filepath);
                    //系统自带结束当前进程
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    // The file that failed the check is removed so the start dialog's existence
                    // check offers a fresh download instead of installing it again.
                    File file = new File(filepath);
                    if (file.exists()) {
                        file.delete();
                    }
                    ToastUtil.showToast("文件校验失败，请重新下载", mContext);
                    SuperDialogManager.getInstance().showStartDialog(mContext);
                    SuperDialogManager.getInstance().dismissInstallDialog();
                }
                runing = false;
            } catch (Exception e) {
                runing = false;
                LogUtil.e(e.getMessage());
                File file = new File(filepath);
                if (file.exists()) {
                    file.delete();
                }
                ToastUtil.showToast("文件校验失败，请重新下载", mContext);
                SuperDialogManager.getInstance().showStartDialog(mContext);
                SuperDialogManager.getInstance().dismissInstallDialog();
            }
            return false;
        }
    });
}
