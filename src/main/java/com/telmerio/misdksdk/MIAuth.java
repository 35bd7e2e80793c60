/*
 * Implements IAuth by handing the context and callback unchanged to the MISDK singleton's auth.
 */
package com.telmerio.misdksdk;

import android.content.Context;

import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.face.IAuth;

/**
 * Description:认证, 小米初始化完成即成功
 */
public class MIAuth implements IAuth {

    @Override
    public void auth(Context context, KPAuthCallBack callBack) {
        MISDK.getInstance().auth(context, callBack);
    }
}
