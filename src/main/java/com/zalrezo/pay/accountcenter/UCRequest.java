package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalrezo.pay.base.HttpTask;
import com.zalrezo.pay.base.ResultCallback;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.model.response.UCResultWrapper;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * One request of the account-centre screens to the UC server, sent as PrivilegeSetTask sends its
 * own: signed Logintype 3, then the user's ID, the channel and the screen's own parameters. Only a
 * reply with ErrorCode 0 and Success reaches onSucceed; any other shows its message and
 * reaches onFailed.
 */
final class UCRequest implements ResultCallback {

    interface Listener {
        void onSucceed(JsonElement data);

        default void onFailed() {
        }
    }

    private final Context mContext;
    private final Listener listener;

    private UCRequest(Context context, Listener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /** Sends names and values in pairs to the address saved under urlKey. */
    static void send(Context context, String urlKey, Listener listener, String... namesAndValues) {
        List<NameValuePair> signedParams = new ArrayList<NameValuePair>();
        signedParams.add(new BasicNameValuePair("Logintype", "3"));

        List<NameValuePair> srcParams = new ArrayList<NameValuePair>();
        srcParams.add(new BasicNameValuePair("UserID", UserUtil.getLoginResult().getUcuid()));
        srcParams.add(new BasicNameValuePair("ChannelID", PayConstants.CHANNEL_KEY));
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            srcParams.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
        }
        new HttpTask(signedParams, srcParams, new UCRequest(context, listener), context, urlKey, false, false)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onSuccess(Object result) {
        UCResultWrapper<JsonElement> wrapper = null;
        try {
            wrapper = new Gson().fromJson((String) result, new TypeToken<UCResultWrapper<JsonElement>>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        if (wrapper != null && wrapper.getErrorCode() != null && wrapper.getErrorCode().intValue() == 0
                && Boolean.TRUE.equals(wrapper.getSuccess())) {
            listener.onSucceed(wrapper.getData());
        } else if (wrapper != null && !TextUtils.isEmpty(wrapper.getErrorMessage())) {
            ToastUtil.showToast(wrapper.getErrorMessage(), mContext);
            listener.onFailed();
        } else {
            onfailure(result);
        }
    }

    @Override
    public void onfailure(Object result) {
        ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("kp_centre_request_failed"), mContext);
        listener.onFailed();
    }

    @Override
    public void onCancle(Object result) {
    }
}
