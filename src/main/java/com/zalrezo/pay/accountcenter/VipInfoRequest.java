package com.zalrezo.pay.accountcenter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.base.HttpTask;
import com.zalrezo.pay.base.ResultCallback;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.supersdk.model.response.UCResultWrapper;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Fetches one set of the user's VIP data (growth details, key "81"; privilege types, key "82") with
 * the signed request PrivilegeSetTask sends, and hands the reply's Data to the listener.
 */
final class VipInfoRequest<T> extends BaseTask implements ResultCallback {

    interface Listener<T> {
        void onData(T data);
    }

    private final Class<T> dataClass;
    private final Listener<T> listener;

    VipInfoRequest(Context context, Class<T> dataClass, Listener<T> listener) {
        super(context);
        this.dataClass = dataClass;
        this.listener = listener;
    }

    void request(String urlKey) {
        List<NameValuePair> signedParams = new ArrayList<NameValuePair>();
        signedParams.add(new BasicNameValuePair("Logintype", "3"));
        List<NameValuePair> srcParams = new ArrayList<NameValuePair>();
        srcParams.add(new BasicNameValuePair("UserID", UserUtil.getLoginResult().getUcuid()));
        srcParams.add(new BasicNameValuePair("ChannelID", PayConstants.CHANNEL_KEY));
        new HttpTask(signedParams, srcParams, this, mContext, urlKey, false, false)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onSuccess(Object result) {
        try {
            UCResultWrapper<T> wrapper = new Gson().fromJson((String) result,
                    TypeToken.getParameterized(UCResultWrapper.class, dataClass).getType());
            if (wrapper.getErrorCode().intValue() == 0 && wrapper.getSuccess()) {
                listener.onData(wrapper.getData());
            } else if (!TextUtils.isEmpty(wrapper.getErrorMessage())) {
                ToastUtil.showToast(wrapper.getErrorMessage(), mContext);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public void onfailure(Object result) {
    }

    @Override
    public void onCancle(Object result) {
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public Object doInBackground() throws BaseException {
        return null;
    }
}
