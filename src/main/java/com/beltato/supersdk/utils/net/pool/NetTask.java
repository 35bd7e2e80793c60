/*
 * Runs one request through the frame on an AsyncTask background thread and reports the outcome on
 * the main thread. doInBackground returns the body or records a failure in requestCode and
 * doneWithError; onPostExecute reads those fields and calls exactly one of onSuccess or onFail.
 * Cancellation reports failure with code -1 instead.
 */
package com.beltato.supersdk.utils.net.pool;

import android.os.AsyncTask;

import com.beltato.supersdk.utils.net.HttpRequestException;
import com.beltato.supersdk.utils.net.HttpResponseCallback;
import com.beltato.supersdk.utils.net.NetFrameCallback;
import com.beltato.supersdk.utils.net.model.HttpRequestModel;

public class NetTask extends AsyncTask<String, String, String> {
    HttpRequestModel request = null;
    HttpResponseCallback responseCallback = null;
    NetFrameCallback frame = null;
    /**
     * Stays -1 unless the frame throws HttpRequestException, whose code then replaces it.
     */
    int requestCode = -1;
    boolean doneWithError = false;
    public NetTask(NetFrameCallback frame, HttpRequestModel request, HttpResponseCallback responseCallback){
        this.request = request;
        this.responseCallback = responseCallback;
        this.frame = frame;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params){
        try {
            if (frame != null) {
                return frame.doRequest(request);
            }
        }catch(HttpRequestException e){
            requestCode = e.getCode();
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
        doneWithError = true;
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if(doneWithError){
            if(responseCallback != null){
                responseCallback.onFail(requestCode, "");
            }
        }else if(responseCallback != null){
            // A null body without an error flag is also reported as failure.
            if(result!=null){
                responseCallback.onSuccess(result);
            }else
                responseCallback.onFail(requestCode, "");
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if(responseCallback!=null){
            responseCallback.onFail(-1, "");
        }
    }
}
