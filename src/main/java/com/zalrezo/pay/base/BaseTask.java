package com.zalrezo.pay.base;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.beltato.supersdk.model.response.UCResultWrapper;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A server task of the pay SDK: it sends one signed request through an HttpTask and gets the
 * reply on its ResultCallback methods. A good reply is {ErrorCode 0, Success true, Data}.
 */
public abstract class BaseTask implements ResultCallback {
    protected Context mContext;
    private HttpTask task;

    public BaseTask(Context context) {
        mContext = context;
    }

    /** Runs on the main thread before the request goes out. */
    public void onPreExecute() {
    }

    public Object doInBackground() throws BaseException {
        return null;
    }

    /**
     * Posts to urlKey: Logintype 3 signed, and in the DES Data the user, the channel and the
     * given names and values in turn.
     */
    protected void send(String urlKey, String... namesAndValues) {
        List<NameValuePair> signedParams = new ArrayList<NameValuePair>();
        signedParams.add(new BasicNameValuePair("Logintype", "3"));
        List<NameValuePair> srcParams = new ArrayList<NameValuePair>();
        if (UserUtil.getLoginResult() != null) {
            // UserID is sent only when someone is logged in; without a login the Data starts with
            // ChannelID.
            srcParams.add(new BasicNameValuePair("UserID", UserUtil.getLoginResult().getUcuid()));
        }
        srcParams.add(new BasicNameValuePair("ChannelID", PayConstants.CHANNEL_KEY));
        // Names and values alternate, and an odd trailing name is dropped: ("a", "1", "b") sends
        // only a=1.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            srcParams.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
        }
        send(urlKey, signedParams, srcParams, false);
    }

    /**
     * Sends the request of urlKey in the background, cancelling this task's earlier one; the
     * signed params go into the signature, the source params into the DES Data.
     */
    protected void send(String urlKey, List<NameValuePair> signedParams, List<NameValuePair> srcParams, boolean isGet) {
        // Each task has at most one request in flight. Cancelling the earlier one still reports
        // onCancle to this task.
        cancel();
        task = new HttpTask(signedParams, srcParams, this, mContext, urlKey, isGet, false);
        // Called directly on the calling thread before the request starts, not by the AsyncTask.
        onPreExecute();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void cancel() {
        // A finished task is left alone; a running one may have its thread interrupted.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
        task = null;
    }

    /** A good reply goes to onData; another has its error message shown and goes to onfailure. */
    @Override
    public void onSuccess(Object result) {
        try {
            UCResultWrapper<JsonElement> wrapper = new Gson().fromJson((String) result,
                    new TypeToken<UCResultWrapper<JsonElement>>() {
                    }.getType());
            // ErrorCode is boxed, so a missing one also fails, and Success must be exactly true.
            if (wrapper.getErrorCode() != null && wrapper.getErrorCode() == 0 && Boolean.TRUE.equals(wrapper.getSuccess())) {
                onData(wrapper.getData());
                return;
            }
            // The server's ErrorMessage is shown, and a null or empty message shows no toast.
            onfailure(wrapper.getErrorMessage());
        } catch (Exception e) {
            // An unparsable body, and any exception thrown in onData, also lands here and is
            // reported with no message.
            LogUtil.e("pay task reply: " + e);
            onfailure(null);
        }
    }

    /** The Data of a good reply (null when it has none). */
    protected void onData(JsonElement data) {
    }

    protected static <T> T fromJson(JsonElement data, Class<T> type) {
        // A null Data gives null.
        return new Gson().fromJson(data, type);
    }

    /** Shows the failure's message, if it has one. */
    @Override
    public void onfailure(Object result) {
        // Only a non-empty String is shown; anything else is silently ignored.
        if (result instanceof String && !TextUtils.isEmpty((String) result)) {
            ToastUtil.showToast((String) result, mContext);
        }
    }

    @Override
    public void onCancle(Object result) {
    }
}
