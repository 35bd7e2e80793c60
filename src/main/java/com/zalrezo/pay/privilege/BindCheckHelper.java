package com.zalrezo.pay.privilege;

import android.content.Context;

import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.google.gson.JsonElement;
import com.zalrezo.pay.base.BaseTask;

/**
 * Applies a privilege's settings in one go (PayFlowManager.startBindTask), key 84: the privilege
 * id and its settings as JSON.
 */
public final class BindCheckHelper extends BaseTask {

    public BindCheckHelper(Context context) {
        super(context);
    }

    public void request(String pid, String settings) {
        // settings must already be JSON text, because it is sent as a plain string value.
        send("84", "PID", pid, "Settings", settings);
    }

    @Override
    protected void onData(JsonElement data) {
        // On success this only shows a toast. The returned data is not read.
        ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_privilege_set_ok"), mContext);
    }
}
