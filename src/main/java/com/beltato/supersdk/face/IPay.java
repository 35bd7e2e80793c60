/*
 * Pay takes the Activity, the PayParams and a KPPayCallBack, and returns nothing.
 */
package com.beltato.supersdk.face;

import android.app.Activity;

import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.model.params.PayParams;

/** A channel's pay (plug-in type "3"). */
public interface IPay {
    void Pay(Activity activity, PayParams params, KPPayCallBack callBack);
}
