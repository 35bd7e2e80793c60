/*
 * Sends a privilege-set request for a given PID and passes the parsed result to an
 * EnableprivilegeCallBack. requestPrivilegeSet builds two parameter lists and starts an HttpTask
 * with this object as its ResultCallback, cancelling any unfinished earlier task from the same
 * instance first. The response later arrives in onSuccess, which parses it with Gson and then
 * either calls the callback or shows a toast.
 */
package com.zalrezo.pay.privilege;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.base.HttpTask;
import com.zalrezo.pay.base.ResultCallback;
import com.zalrezo.pay.callback.EnableprivilegeCallBack;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.model.response.PrivilegeSetResult;
import com.beltato.supersdk.model.response.UCResultWrapper;
import com.beltato.supersdk.utils.LogUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltato.supersdk.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName: PrivilegeSetTask
 * @Description: vip设置
 */

public final class PrivilegeSetTask extends BaseTask implements ResultCallback {
    private HttpTask task;
    /**
     * Set by requestPrivilegeSet and read only in onSuccess, so each new request replaces the
     * callback that a response will reach.
     */
    private EnableprivilegeCallBack callback = null;

    @Override
    public void onPreExecute() {

    }

    public PrivilegeSetTask(Context mContext) {
        super(mContext);
    }

    public void requestPrivilegeSet(String pid, EnableprivilegeCallBack callBack) {
        this.callback = callBack;
        List<NameValuePair> signedParams = new ArrayList<NameValuePair>();
        signedParams.add(new BasicNameValuePair("Logintype", "3"));

        List<NameValuePair> srcParams = new ArrayList<NameValuePair>();
        // UserID and ChannelID are read from global state at call time: the login result's ucuid
        // and PayConstants.CHANNEL_KEY.
        srcParams.add(new BasicNameValuePair("UserID", UserUtil.getLoginResult().getUcuid()));
        srcParams.add(new BasicNameValuePair("ChannelID", PayConstants.CHANNEL_KEY));
        srcParams.add(new BasicNameValuePair("PID", pid));

        // Only a task that is not FINISHED is cancelled, with interruption allowed, so a new
        // request replaces one still pending or running.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
            task = null;
        }

        task = new HttpTask(signedParams, srcParams, this, mContext,
                "88", false,
                false);
        // From Honeycomb on, AsyncTask.execute runs tasks one after another, so the thread pool
        // executor is chosen explicitly to run this request in parallel with other tasks.
        if (Utils.hasHoneycomb()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    @Override
    public void onSuccess(Object result) {
        try {
            String resultStr = (String) result;
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic argument PrivilegeSetResult,
            // which a plain class literal would lose to erasure.
            Type type = new TypeToken<UCResultWrapper<PrivilegeSetResult>>() {
            }.getType();
            UCResultWrapper<PrivilegeSetResult> wrapper = gson.fromJson(
                    resultStr, type);
            // Both errorCode 0 and success true are required; for example, errorCode 0 with
            // success false falls through to the toast branches. A null errorCode throws on
            // intValue and ends in the catch.
            if (wrapper.getErrorCode().intValue() == 0 && wrapper.getSuccess()) {
                callback.onSuccess(wrapper.getData());

            } else if (!TextUtils.isEmpty(wrapper.getErrorMessage()))
                ToastUtil.showToast(wrapper.getErrorMessage(), mContext);
            else
                ToastUtil.showToast("vip设置数据获取失败", mContext);

        } catch (Exception e) {
            // Any failure above ends up here and shows the generic toast. This includes a
            // non-String result, a null or malformed body that leaves wrapper null or unparsed,
            // and a null callback.
            LogUtil.e(e.getMessage());
            ToastUtil.showToast("vip设置数据获取失败", mContext);
        }
    }

    @Override
    public void onfailure(Object result) {

    }

    @Override
    public void onCancle(Object result) {

    }

    /**
     * Returns null, because the request itself is sent by the HttpTask started in
     * requestPrivilegeSet.
     */
    @Override
    public Object doInBackground() throws BaseException {
        return null;
    }
}
