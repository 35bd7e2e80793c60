/*
 * Runs the log module's one-time setup on a background AsyncTask. It sends a signed GET to
 * LogConstants.URL_AUTH carrying the guid, the imei, the device type and a custom extension, then
 * parses the reply through ResultRoot. The returned switches and config are stored with
 * LogConfigFile. Only after that does it call LogUtil.initForLocal and start both the normal and
 * the crash log uploads. The static INSTANCE is cleared only in onCancelled, so once a task has
 * been created, later initLog calls do nothing for the rest of the process.
 */
package com.beltato.log.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.beltato.log.LogConfigFile;
import com.beltato.log.LogUtil;
import com.beltato.log.csl.LogConstants;
import com.beltato.log.net.model.ResultRoot;

import java.util.HashMap;

import org.json.JSONObject;

public class InitControl extends AsyncTask<Object,String,String> {
    private BaseRequest initRequest;
    private static InitControl INSTANCE = null;
    private Context context;
    /**
     * The parameters are copied from LogConstants when the object is built, so those constants
     * must be set before initLog is first called.
     */
    private InitControl( Context context ){
        this.context = context;
        initRequest = new BaseRequest();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("logguid", LogConstants.LOG_GUID);
        param.put("imei", LogConstants.LOG_IMEI_SELF);
        param.put("devicetype", "android");
        param.put("extend", LogConstants.PARAM_CUSTOM);
        initRequest.setUrl(LogConstants.URL_AUTH);
        initRequest.setSignParam( param );
    }

    /**
     * From HONEYCOMB on, the task runs on the thread pool executor, so it is not queued behind
     * other AsyncTasks on the serial default.
     */
    public static void initLog( Context context ){
        if(INSTANCE == null) {
            synchronized (InitControl.class) {
                INSTANCE = new InitControl( context );
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    INSTANCE.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    INSTANCE.execute();
                }
            }
        }
    }

    @Override
    protected String doInBackground(Object[] objects) {
        // The callback is null only after setNetCallBack(null), because NetUtil starts with
        // StandardHttpAdapter; in that case the task does nothing and returns null.
        if( NetUtil.getNetUtil().getNetCallBack() == null ){
            //没有配置网络请求处理类型，日志模块无法继续运行
        }else{
            try{
                String url = initRequest.doGetUrl();
                LogUtil.utilLog("url:" + url);
                String response = NetUtil.getNetUtil().getNetCallBack().doGet(url);
                ResultRoot result = new ResultRoot();
                result.setForJson(response);
                // Any code other than 1 counts as failure, and an empty data string means no
                // configuration exists for this device; both stop before anything is saved.
                if( result.getCode() != 1 ){
                    LogUtil.utilLog("日志模块初始化失败");
                    return "";
                }else{
                    if( result.getData() == null || "".equals(result.getData()) ){
                        LogUtil.utilLog("无对应日志配置");
                        return "";
                    }else{
                        LogUtil.utilLog("data:" + result.getData());
                        JSONObject json = new JSONObject(result.getData());
                        // A "private" object takes precedence and "global" is the fallback. If
                        // both are missing, setForJson gets null and throws, and the catch below
                        // skips local init and uploads.
                        JSONObject jSet = json.optJSONObject("private");
                        if( jSet == null ){
                            jSet = json.optJSONObject("global");
                        }
                        setForJson(jSet);
                        LogUtil.utilLog("始化成功:"+jSet);

                        // The config is saved before local init and uploads, so those steps read
                        // the values that were just stored.
                        LogUtil.initForLocal(context);

                        LogUtil.uploadLog();
                        LogUtil.uploadCrashLog();

                    }

                }
            }catch (Exception e){
                // Network, parsing and storage errors all end up here, where they are printed and
                // the task returns null.
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Each switch is saved as true only when its value is exactly 1. A missing switch counts as 0
     * and overwrites any earlier true. Missing config fields are saved as "" or 0. The offsettime
     * value is multiplied by 1000, so 30 is stored as 30000.
     */
    private void setForJson( JSONObject json ){
        JSONObject jSwitchs = json.optJSONObject("switchs");
        JSONObject jConfig = json.optJSONObject("config");
        LogConfigFile scf = LogConfigFile.getInstance(context);
        if( jSwitchs != null ){
            scf.saveBooleanKey( "1", (jSwitchs.optInt("1", 0)==1) ? true : false );
            scf.saveBooleanKey( "3", (jSwitchs.optInt("3", 0)==1) ? true : false );
            scf.saveBooleanKey( "4", (jSwitchs.optInt("4", 0)==1) ? true : false );
            scf.saveBooleanKey( "2", (jSwitchs.optInt("2", 0)==1) ? true : false );
            scf.saveBooleanKey( "5", (jSwitchs.optInt("5", 0)==1) ? true : false );
            scf.saveBooleanKey( "6", (jSwitchs.optInt("6", 0)==1) ? true : false );
            scf.saveBooleanKey( "7", (jSwitchs.optInt("7", 0)==1) ? true : false );
            scf.saveBooleanKey( "8", (jSwitchs.optInt("8", 0)==1) ? true : false );
        }
        if( jConfig != null ){
            scf.setLogUploadUrl( jConfig.optString("logurl","") );
            scf.setNeedImeis(jConfig.optString("imeis",""));
            scf.setSendOffsetTime( jConfig.optLong("offsettime",0l)*1000 );
        }
    }

    @Override
    protected void onCancelled() {
        // Clearing the field lets a later initLog create and start a new task.
        INSTANCE = null;
    }
}
