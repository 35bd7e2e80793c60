/*
 * Turns a request into a started NetTask, adapting the caller's two-argument callback to the
 * success and failure callback the task expects. Success becomes code 200 with the body, failure
 * passes through the task's code and message. Tasks go to AsyncTask's shared thread pool where
 * available, so several requests can run at once.
 */
package com.beltato.supersdk.utils.net.pool;

import android.os.AsyncTask;
import android.os.Build;

import com.beltato.supersdk.utils.net.HttpResponseCallback;
import com.beltato.supersdk.utils.net.NetFrameCallback;
import com.beltato.supersdk.utils.net.NetUtil;
import com.beltato.supersdk.utils.net.TaskCallback;
import com.beltato.supersdk.utils.net.model.HttpRequestModel;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class NetTaskPool implements TaskCallback{
    private static Executor threadPool = Executors.newFixedThreadPool(5);
    @Override
    public void doTask(HttpRequestModel model, NetFrameCallback frame, NetUtil.HttpCallback callback) {
        NetTask task = new NetTask(frame, model, new HttpResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // The caller's callback must be non-null; it is invoked on the main thread, where
                // a null would throw.
                callback.onHttpResult(200, result);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onHttpResult(code, msg);
            }
        });
        // executeOnExecutor is available from API level 11
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The parameters are unused by NetTask, so an empty array is passed.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }else{
            task.execute(new String[0]);
        }
    }
}
