/*
 * Uploads pending log files in the background, using a separate static task for normal logs and
 * one for crash logs. The two kinds can run at the same time, but each kind has at most one task
 * at once. A task checks needSendLog, asks FileLogAdapter for the files, and sends each through
 * UploadRequest with type "2000" for crash logs or "1000" otherwise. It renames each sent file
 * with a "sent_" prefix. Every exit, including cancellation, clears the static field that matches
 * isCrashLog.
 */
package com.beltato.log.net;

import android.os.AsyncTask;
import android.os.Build;

import com.beltato.log.LogUtil;
import com.beltato.log.csl.LogConstants;
import com.beltato.log.file.FileLogAdapter;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

public class LogUploadControl extends AsyncTask<Object,String,String> {

    private static LogUploadControl INSTANCE = null;
    private static LogUploadControl CRASH_INSTANCE = null;
    /**
     * Chooses the file set, the type code and which static field to clear; it must be set before
     * the task executes.
     */
    private boolean isCrashLog = false;
    private LogUploadControl(){

    }

    public static void uploadLog(){
        // While a normal upload task is still referenced, further calls are ignored, so two tasks
        // never upload the same files at once.
        if(INSTANCE == null) {
            synchronized (LogUploadControl.class) {
                INSTANCE = new LogUploadControl();
                INSTANCE.isCrashLog = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    INSTANCE.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    INSTANCE.execute();
                }
            }
        }
    }
    public static void uploadCrashLog(){
        // Same guard as uploadLog, but for the crash-log field.
        if(CRASH_INSTANCE == null) {
            synchronized (LogUploadControl.class) {
                CRASH_INSTANCE = new LogUploadControl();
                CRASH_INSTANCE.isCrashLog = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    CRASH_INSTANCE.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    CRASH_INSTANCE.execute();
                }
            }
        }
    }

    @Override
    protected String doInBackground(Object[] objects) {
        LogUtil.utilLog("判断是否需要上报日志:");
        if( !needSendLog() ){
            LogUtil.utilLog("不需要上报");
            // The early exit also clears the field; otherwise no later upload could start.
            if( isCrashLog ){
                CRASH_INSTANCE = null;
            }else{
                INSTANCE = null;
            }
            return "";
        }
        File[] files = null;
        if( isCrashLog ){
            files = FileLogAdapter.getNeedSendCrashLog();
        }else{
            files = FileLogAdapter.getNeedSendLog();
        }
        LogUtil.utilLog("是否崩溃日志:"+isCrashLog+": 开始上报日志");
        // With no files or no network callback nothing is sent, but the field is still cleared
        // below.
        if(files != null) {
            if( NetUtil.getNetUtil().getNetCallBack() != null ) {
                for (File file : files) {
                    try {
                        LogUtil.utilLog("需要发送的日志文件:" + file.getAbsolutePath());
                        UploadRequest request = new UploadRequest(file, isCrashLog ? "2000" : "1000");
                        boolean isok = request.doRequest();
                        // Only a successful upload renames the file, so a failed file keeps its
                        // name and stays a candidate on the next run.
                        if (isok) {
                            file.renameTo(new File(file.getParent(), "sent_" + file.getName()));
                            LogUtil.utilLog("上报文件结束:");
                        } else {
                            LogUtil.utilLog("上报文件错误, 不标注已上报");
                        }
                    }catch (Exception e){
                        // A failure on one file is printed and the loop moves on to the rest.
                        e.printStackTrace();
                    }
                }
            }

        }
        if( isCrashLog ){
            CRASH_INSTANCE = null;
        }else{
            INSTANCE = null;
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        if( isCrashLog ){
            CRASH_INSTANCE = null;
        }else{
            INSTANCE = null;
        }
    }

    boolean needSendLog(){
        // Without an upload URL nothing is sent, whatever the switches say.
        if( LogConstants.URL_UPLOAD==null || LogConstants.URL_UPLOAD.isEmpty() ){
            return false;
        }
        // switch on: always send; switch off: only devices listed in the imei whitelist
        if( (isCrashLog ?  LogConstants.SWITCH_NEEDCRASHLOG : LogConstants.SWITCH_NEEDSENDLOG ) ){
            return true;
        }
        boolean isNeedSend = false;
        try {
            // LOG_IMEI_NEED is parsed as a JSON array and matched against this device
            // case-insensitively, so ["ABC"] matches "abc". A malformed array is printed and the
            // result is false.
            JSONArray jsonArr = new JSONArray(LogConstants.LOG_IMEI_NEED);
            for (int i=0; i<jsonArr.length(); i++) {
                if(LogConstants.LOG_IMEI_SELF.toLowerCase().equals(jsonArr.getString(i).toLowerCase())) {
                    isNeedSend = true;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isNeedSend;
    }
}
