package com.beltato.supersdk.face;

import android.content.Context;

import com.beltato.supersdk.callback.KPAuthCallBack;

/** A channel's init (plug-in type "1"). */
public interface IAuth {
    /**
     * The outcome of the channel's init is reported through callBack.
     */
    void auth(Context context, KPAuthCallBack callBack);
}
