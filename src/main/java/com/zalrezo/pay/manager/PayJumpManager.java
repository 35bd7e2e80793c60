/*
 * Opens a companion app or, if it is not installed, gets it downloaded and installed.
 * jumpApkWithLogin first saves the current login details as DES-encoded JSON in a file on external
 * storage, then asks the server for the app's package information. If the package is installed, it
 * launches the package's main screen or a given activity with extras. If not, it shows a download
 * dialog, checks the downloaded file's MD5 and opens the installer, or falls back to downloadApk.
 * Each launch path sets the shared handler field and then starts a DelayTask, which sends message
 * 0 to that handler after 2 seconds. loadAutoLogin reads the saved login file once and then
 * deletes it.
 */
package com.zalrezo.pay.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import com.beltato.supersdk.utils.DesUtil;
import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;
import com.zalrezo.pay.device.PayDeviceUtil;
import com.zalrezo.pay.constants.DownLoadConstants;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.dialog.ApkDownloadDialog;
import com.zalrezo.pay.dialog.ApkDownloadDialog.ApkCheckListener;
import com.zalrezo.pay.dialog.ApkInstallHelper;
import com.zalrezo.pay.download.DownloadTask;
import com.zalrezo.pay.download.DownloadWorker;
import com.zalrezo.pay.http.callback.ApkInfoCallback;
import com.zalrezo.pay.model.response.APKResultInfo;
import com.zalrezo.pay.model.response.LoginResult;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserStatsParams;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.utils.MD5Util;
import com.beltato.supersdk.utils.TelephoneUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.download.BaseDownloadOperate;
import com.beltato.supersdk.utils.download.intf.IConnectedCallBack;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:福利宝跳转管理
 *
 */
public final class PayJumpManager {

    private static PayJumpManager instance;

    /**
     * Assigned just before each DelayTask thread starts. The task reads this field when it wakes,
     * so a second launch within 2 seconds makes both tasks post to the newer handler.
     */
    Handler handler = null;


    private PayJumpManager() {
        super();
    }

    /**
     * Creates the instance on the first call with no locking, and returns the same object
     * afterwards.
     */
    public static PayJumpManager getInstance() {
        if (instance == null) {
            instance = new PayJumpManager();
        }

        return instance;
    }

    /**
     * 启动福利宝主界面
     *
     * @param context
     * @param autoLogin
     */
    public void jumpApk(final Context context, final boolean autoLogin, final int actiontype, final String kpgamemsgid) {
        // Always passes true for both forceLogin and launchIfInstalld, whatever autoLogin holds.
        jumpApkWithLogin(context, true, true, actiontype, kpgamemsgid);
    }

    /**
     * 应用强制登陆模式，未安装福利宝的主动下载福利宝
     *
     * @param context
     * @param forceLogin       是否强制登录
     * @param launchIfInstalld 已安装是否启动
     * @param actiontype
     * @param kpgamemsgid
     */
    public void jumpApkWithLogin(final Context context, final boolean forceLogin, final boolean launchIfInstalld,
                                 final int actiontype, final String kpgamemsgid) {
        CLog.d("jumpApk", "启动福利宝APK:; 请求code" + actiontype);

        // Both stored accounts are read; isTelLogin decides whether the name password or the phone
        // password is saved.
        String uid = PayDeviceUtil.getTelAccount(context);
        String name = PayDeviceUtil.getNameAccount(context);
        boolean iftel = PayDeviceUtil.isTelLogin(context);
        String password = "";
        if (!iftel) {
            password = PayDeviceUtil.getNamePassword(name, context);
        } else {
            password = PayDeviceUtil.getTelPassword(uid, context);
        }

        JSONObject obj = new JSONObject();
        try {
            // The keys u, tel, p and ua map to account, telLogin, password and tele in
            // loadAutoLogin. The "" + prefix turns a null value into the text "null".
            obj.put("u", "" + name);
            obj.put("tel", iftel);
            obj.put("p", "" + password);
            obj.put("ua", "" + uid);

            // 保存加密的登录数据
            saveAutoLoginFile(obj.toString());
            CLog.d("write", "写入自动登录信息");

        } catch (JSONException e) {

        }

        // The application context is used only for the package check. The dialogs, toasts and
        // handlers all use the caller's context.
        final Context applicationContext = context.getApplicationContext();

        AccountViewHolder.requestApkInfo(context, new ApkInfoCallback(context) {

            @Override
            public void onGetFail() {
                ToastUtil.showToast("请稍后重试", context);
            }

            @Override
            public void onApkInfo(final APKResultInfo apkResultInfo) {
                CLog.d("jumpAPK", "获取到福利宝APK信息:" + apkResultInfo);

                boolean isInstalled = isPackageInstalled(applicationContext, apkResultInfo.getPackname());
                // 已安装
                if (isInstalled) {
                    CLog.d("jumpAPK", "已经安装flb:" + launchIfInstalld);
                    if (launchIfInstalld) {
                        try {

                            // Action type 3 opens the package's launcher intent. Any other value
                            // targets the activity named by the server and passes actiontype, data
                            // and appid as string extras.
                            if (actiontype == 3) {
                                CLog.d("jumpAPK", "启动福利包主页:" + apkResultInfo);
                                Intent intent = context.getPackageManager().getLaunchIntentForPackage(
                                        "" + apkResultInfo.getPackname());
                                DialogManager.getInstance().showStartAppLoadingDialog(context);
                                // The handler is assigned before the thread starts, so DelayTask
                                // finds it when it wakes.
                                handler = new StartAppHandler(context, intent);
                                new Thread(new DelayTask()).start();
                            } else {
                                CLog.d("jumpAPK", "启动福利宝指定界面:" + actiontype + ";" + kpgamemsgid);

                                Intent intent = new Intent();
                                ComponentName cn = new ComponentName(apkResultInfo.getPackname(),
                                        apkResultInfo.getActivity());
                                Bundle bundle = new Bundle();
                                bundle.putString("actiontype", "" + actiontype);
                                bundle.putString("data", "" + kpgamemsgid);
                                // If getLoginResult returns null, this line throws, and the catch
                                // below shows a retry toast.
                                bundle.putString("appid", ""
                                        + UserUtil.getLoginResult().getKpzsgameid());
                                intent.putExtras(bundle);
                                intent.setComponent(cn);
                                intent.setAction("android.intent.action.VIEW");
                                DialogManager.getInstance().showStartAppLoadingDialog(context);
                                handler = new StartAppHandler(context, intent);
                                new Thread(new DelayTask()).start();
                            }

                        } catch (Exception e) {
                            ToastUtil.showToast("请稍后重试", context);
                        }
                    }
                } else {
                    // The dialog's listener ignores its isInstalled argument; the outcome depends
                    // only on the file checks below.
                    ApkDownloadDialog.show(context, apkResultInfo, forceLogin, new ApkCheckListener() {

                        @Override
                        public void onResult(boolean isInstalled) {
                            // The expected file is named goody_bag.apk, the same save name that
                            // downloadApk uses for its silent download.
                            File flbfile = new File(DownLoadConstants.getGameDownloadPath(context, "goody_bag.apk"));
                            CLog.d("jumpAPK", "APK已下载, 验证安装包:" + flbfile.getAbsolutePath() + ";;md5:"
                                    + apkResultInfo.getMd5());

                            // 验证包存在,md5值一致
                            if (flbfile.exists() && MD5Util.checkFileMd5(flbfile, apkResultInfo.getMd5())) {

                                UserStatsParams.getUserStatsParams(context).saveUserAct(
                                        UserStatsParams.UserAct.DOWNLOAD_FLB_HIDE_INSTALL);

                                Intent mIntent = new Intent();
                                mIntent.setAction(Intent.ACTION_VIEW);
                                Uri mUri = Uri.fromFile(flbfile);
                                // The package-archive MIME type routes this file Uri to the system
                                // installer after the 2-second delay.
                                mIntent.setDataAndType(mUri, "application/vnd.android.package-archive");
                                DialogManager.getInstance().showStartAppLoadingDialog(context);
                                handler = new StartAppHandler(context, mIntent);
                                new Thread(new DelayTask()).start();
                            } else {
                                CLog.d("jumpAPK", "md5验证失败");
                                downloadApk(context, apkResultInfo.getUrl(), false);
                            }

                        }
                    });
                }

            }

        });

    }

    /**
     * 下载apk
     *
     * @param url
     */
    public static void downloadApk(final Context context, final String url, boolean autoDown) {
        // With autoDown true the download starts only on Wi-Fi, and nothing happens without it.
        // With autoDown false a dialog is shown before the URL is opened in a viewer.
        try {
            CLog.d("jumpAPK", "开始下载apk");
            if (autoDown) {
                if (TelephoneUtil.isWifiEnable(context)) {
                    CLog.d("download", "开始静默下载");
                    final DownloadTask task = new DownloadTask();
                    // getExternalFilesDir can return null. The resulting exception is caught by
                    // the outer catch, which shows a toast.
                    task.setSaveDir(context.getExternalFilesDir(null).getAbsolutePath());
                    task.setDownloadWorkerClassName(DownloadWorker.class.getName());
                    task.setIdentification(url);
                    task.setSaveName("goody_bag.apk");
                    task.setUrl(url);

                    CLog.d("download", "下载信息:" + task.getSaveDir() + "/" + task.getSaveName() + ";;;;" + task.getUrl());

                    // The task is added by the callback's doTask, and the task's URL doubles as
                    // its identification.
                    BaseDownloadOperate.addNewDownloadTask2(context, task, new IConnectedCallBack() {

                        @Override
                        public void doTask()  {
                            BaseDownloadOperate.addNewDownloadTask(context, task);
                        }
                    });
                }
            } else {
                ApkInstallHelper.show(context, new ApkCheckListener() {

                    @Override
                    public void onResult(boolean isInstalled) {
                        try {
                            // Prefixing "" turns a null URL into the text "null", so parse never
                            // receives null.
                            Uri uri = Uri.parse("" + url);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(it);
                        } catch (Exception ex) {
                            ToastUtil.showToast("请稍后重试", context);
                        }
                    }
                });
            }

        } catch (Exception e) {
            ToastUtil.showToast("请稍后重试", context);
        }
    }

    /**
     * 加载自动登录的数据
     *
     * @return
     */
    public static LoginResult loadAutoLogin() {
        // Returns null if there is no file, it cannot be decoded, or the "tel" key is missing,
        // since getBoolean throws in that case. The other keys default to an empty string.
        LoginResult loginResult = null;
        JSONObject jsonObject = readAutoLoginFile();
        if (jsonObject != null) {
            try {
                loginResult = new LoginResult();
                loginResult.setTelLogin(jsonObject.getBoolean("tel"));
                loginResult.setAccount(jsonObject.optString("u", ""));
                loginResult.setTele(jsonObject.optString("ua", ""));
                loginResult.setPassword(jsonObject.optString("p", ""));

            } catch (JSONException e) {
                loginResult = null;
            }
        }
        return loginResult;
    }

    /**
     * 加载自动登录信息
     *
     * @return
     */
    private static JSONObject readAutoLoginFile() {
        JSONObject jsonObject = null;
        try {
            String pathtemp = "";
            // Uses external storage if it is mounted and the download cache directory otherwise,
            // the same rule as saveAutoLoginFile, so both methods resolve the same file.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                pathtemp = Environment.getExternalStorageDirectory().toString() + File.separator + PayConstants.KP_FOLDER_PATH
                        + PayConstants.KP_JUMP_AUTOLOGIN;
            } else {
                pathtemp = Environment.getDownloadCacheDirectory().toString() + File.separator + PayConstants.KP_FOLDER_PATH
                        + PayConstants.KP_JUMP_AUTOLOGIN;
            }
            File file = new File(pathtemp);
            File dirfile = file.getParentFile();
            // The parent directories are created even though this method only reads.
            if (!dirfile.exists() || !dirfile.isDirectory()) {
                dirfile.mkdirs();
            }
            if (file.exists()) {
                InputStreamReader read = new InputStreamReader(new FileInputStream(file));
                BufferedReader bufferedReader = new BufferedReader(read);
                String lineTxt = "";
                String result = "";

                // Lines are joined without separators, so the encoded text must survive losing its
                // line breaks.
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    result += lineTxt;
                }

                bufferedReader.close();
                // The file is deleted once it has been read. Example: after one save, the first
                // loadAutoLogin returns the data, and a second call returns null.
                file.delete();

                // Reverses the DesUtil.encode applied in saveAutoLoginFile. A decode or JSON error
                // leaves jsonObject null.
                String jsondata = DesUtil.decode(result);
                jsonObject = new JSONObject(jsondata);
            }
        } catch (Exception e) {

        }

        return jsonObject;
    }

    /**
     * 保存加密的自动登录信息
     *
     * @param autologindata
     */
    private static void saveAutoLoginFile(String autologindata) {
        try {
            CLog.d("saveauto", "保存自动信息");

            // The JSON is encoded before it is written, so the file never holds the plain text.
            String resultlogindata = DesUtil.encode("" + autologindata);
            CLog.d("saveauto", "保存自动信息加密");
            String pathtemp = "";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                pathtemp = Environment.getExternalStorageDirectory().toString() + File.separator + PayConstants.KP_FOLDER_PATH
                        + PayConstants.KP_JUMP_AUTOLOGIN;
            } else {
                pathtemp = Environment.getDownloadCacheDirectory().toString() + File.separator + PayConstants.KP_FOLDER_PATH
                        + PayConstants.KP_JUMP_AUTOLOGIN;
            }
            File file = new File(pathtemp);
            File dirfile = file.getParentFile();
            if (!dirfile.exists() || !dirfile.isDirectory()) {
                dirfile.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }

            // FileOutputStream without the append flag truncates the file, so each save replaces
            // the previous data.
            OutputStreamWriter write = new OutputStreamWriter(new FileOutputStream(file));
            BufferedWriter bufferedWriter = new BufferedWriter(write);
            bufferedWriter.write("" + resultlogindata);
            bufferedWriter.flush();
            write.close();

        } catch (Exception e) {

        }

    }

    /**
     * 判断是否安装目标应用
     *
     * @param context
     *          上下文
     * @param packageName
     *          目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // A missing package makes getPackageInfo throw. The exception is caught, packageInfo
            // stays null and the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo("" + packageName, 0);
        } catch (Exception e) {
            // 没有安装
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断是否是外部查询登录
     *
     * @param context
     * @return
     */
    public static boolean isExternalAutoLogin(Context context) {
        boolean external = false;

        try {
            Properties properties = new Properties();
            // Reads the ExternalAutoLogin key from the KPFLB.ini asset. A missing file or key
            // throws, is logged, and leaves the result false.
            InputStream in = context.getResources().getAssets().open("KPFLB.ini");
            properties.load(in);
            in.close();
            // parseBoolean returns true only for "true", ignoring case, so a value such as "yes"
            // yields false.
            external = Boolean.parseBoolean(properties.get("ExternalAutoLogin").toString());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

        return external;
    }

    /**
     * 延后2秒操作
     */
    public final class DelayTask implements Runnable {

        @Override
        public void run() {
            try {
                // Sleeps on its own thread so the caller is not blocked. If the thread is
                // interrupted, no message is sent, and the pending launch or install is skipped.
                Thread.sleep(2000);
                handler.sendEmptyMessage(0);
            } catch (InterruptedException e) {
            }

        }
    }
}
