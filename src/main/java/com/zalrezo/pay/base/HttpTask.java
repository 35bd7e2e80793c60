/*
 * Carries one request's parameters into a background thread, builds the request with
 * SignedRequestBuilder as a GET or a POST, and hands the outcome back to its ResultCallback on the
 * main thread. Failures come back as a returned BaseException rather than a thrown one, so
 * onPostExecute can tell them from a reply body by their type.
 */
package com.zalrezo.pay.base;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Runs one signed request of SignedRequestBuilder in the background and reports on the main
 * thread: the reply body to onSuccess, the BaseException's message to onfailure, a cancel to
 * onCancle.
 */
public class HttpTask extends AsyncTask<Void, Void, Object> {
    private final List<NameValuePair> signedParams;
    private final List<NameValuePair> srcParams;
    private final ResultCallback callback;
    private final Context mContext;
    private final String urlKey;
    private final boolean isGet;
    private final boolean needSourceIdentity;

    public HttpTask(List<NameValuePair> signedParams, List<NameValuePair> srcParams, ResultCallback callback,
                    Context context, String urlKey, boolean isGet, boolean needSourceIdentity) {
        this.signedParams = signedParams;
        this.srcParams = srcParams;
        this.callback = callback;
        this.mContext = context;
        this.urlKey = urlKey;
        this.isGet = isGet;
        this.needSourceIdentity = needSourceIdentity;
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            SignedRequestBuilder builder = new SignedRequestBuilder(mContext, urlKey);
            return isGet ? builder.doGet2(signedParams, srcParams, needSourceIdentity)
                    : builder.doPost2(signedParams, srcParams, needSourceIdentity);
        } catch (BaseException e) {
            // Returned, not thrown, because doInBackground's result is the only way to carry the
            // failure over to the main thread.
            return e;
        } catch (Exception e) {
            // Any other exception is wrapped so that its message reaches onfailure the same way.
            return new BaseException(e);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback == null) {
            return;
        }
        if (result instanceof BaseException) {
            callback.onfailure(((BaseException) result).getMessage());
        } else {
            callback.onSuccess(result);
        }
    }

    /**
     * After a cancel, AsyncTask calls this instead of onPostExecute, so a cancelled task reports
     * only onCancle.
     */
    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onCancle(null);
        }
    }
}
