package com.zalrezo.pay.http.callback;

import android.content.Context;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.CheckUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.net.NetUtil;
import com.zalrezo.pay.http.HttpToolkit;

/**
 * A reply handler of the pay SDK's requests: a good reply (HTTP 200, code 1, a valid signature)
 * has its data decoded into the handler's type and goes to onSuccess, any other to onGetFail (a refusal's message
 * is shown first).
 */
public abstract class ApiCallback<T> implements NetUtil.HttpCallback {
    protected Context mContext;
    private final String name;
    private final Class<?> dataType;

    /**
     * This form has no context and reads the data as String.
     */
    public ApiCallback(String name) {
        this(name, null, String.class);
    }

    public ApiCallback(String name, Context context, Class<?> dataType) {
        this.name = name;
        this.mContext = context;
        this.dataType = dataType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onHttpResult(int status, String httpMsg) {
        LogUtil.d(name, status + ": " + httpMsg);
        // A reply that is not HTTP 200 is not parsed; reply stays null and goes to onGetFail.
        ResultWrapper reply = status == 200 ? HttpToolkit.dataSwitchAndDecodeData(httpMsg, dataType) : null;
        // checkSign and getCode only run after checkCode has passed. The signature is checked
        // before code 1 is accepted.
        if (CheckUtil.checkCode(reply, mContext) && HttpToolkit.checkSign(reply, mContext) && reply.getCode() == 1) {
            onSuccess((T) reply.getData());
        } else {
            // A message is shown only for a read reply whose code is not 1. A null reply fails
            // without one here.
            if (reply != null && reply.getCode() != null && reply.getCode() != 1) {
                ToastUtil.showToast(reply.getMsg(), mContext);
            }
            onGetFail();
        }
    }

    /** The decoded data of a good reply (null when it carries none). */
    public void onSuccess(T data) {
    }

    /**
     * This is called for any reply that is not good. By default it does nothing.
     */
    public void onGetFail() {
    }
}
