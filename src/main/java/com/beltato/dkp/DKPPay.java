/*
 * Forwards payment requests to DKPSDK on the activity's UI thread, whichever thread Pay is called
 * from.
 */
package com.beltato.dkp;

import android.app.Activity;

import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.face.IPay;
import com.beltato.supersdk.model.params.PayParams;

public class DKPPay implements IPay {
    @Override
    public void Pay(final Activity activity, final PayParams params, final KPPayCallBack callBack) {
        // runOnUiThread runs the call at once if already on the UI thread, otherwise posts it
        // there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DKPSDK.getInstance().pay(activity, params, callBack);
            }
        });
    }
}
