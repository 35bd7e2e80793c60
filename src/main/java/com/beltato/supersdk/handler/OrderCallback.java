/*
 * Handles the response to a create-order request. It closes the progress dialog and reports the
 * result through onCreateSuccess or onCreateFailed, showing a toast on failure. A response is
 * accepted only when the signature on the Jackson-parsed wrapper verifies. Its data is then
 * decrypted into JSON, where orderid and ordertime are required and deepattach is optional.
 */
package com.beltato.supersdk.handler;

import android.content.Context;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.components.SuperApiClient;
import com.beltato.supersdk.manager.SuperDialogManager;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.net.NetUtil;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public abstract class OrderCallback implements NetUtil.HttpCallback {

    private Context mContext;

    public OrderCallback(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onHttpResult(int code, String reString) {
        if (code != 200) {
            LogUtil.e("createOrder", code + "请求失败:" + reString);
            SuperDialogManager.getInstance().closeProgressDialog();
            ToastUtil.showToast("创建订单异常\n网络异常", mContext);
            onCreateFailed();
            SuperDialogManager.getInstance().closeProgressDialog();
        } else {
            // The dialog is closed before parsing, so it is already gone when the subclass
            // callbacks run.
            SuperDialogManager.getInstance().closeProgressDialog();
            ObjectMapper mapper = new ObjectMapper();
            // Declared outside the try so the catch can add the server message when parsing got
            // that far.
            ResultWrapper wrapper = null;
            try {
                wrapper = mapper.readValue(reString.getBytes(), ResultWrapper.class);
                if (SuperApiClient.verifySuperSignature(wrapper, mContext)) {
                    //解析返回数据
                    JSONObject obj = new JSONObject(DesUtil.decode("" + wrapper.getData()));
                    //通知结果
                    onCreateSuccess(obj.getString("orderid"), obj.getString("ordertime"), obj.optString("deepattach"));
                } else {
                    ToastUtil.showToast("非法签名！", mContext);
                    onCreateFailed();
                }
            } catch (Exception e) {
                LogUtil.e("createOrder", "创建订单解析失败:" + e.getMessage() + "\n" + reString);
                onCreateFailed();
                // For example, if the Jackson parse fails the wrapper stays null and only the base
                // text is shown. If decryption fails after parsing, the server message is added on
                // a new line.
                ToastUtil.showToast("创建订单异常" + (wrapper == null ? "" : "\n" + wrapper.getMsg()), mContext);
            }
            SuperDialogManager.getInstance().closeProgressDialog();
        }
    }

    public abstract void onCreateSuccess(String orderid, String otime, String deepnote);

    public abstract void onCreateFailed();
}
