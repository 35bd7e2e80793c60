/*
 * Wraps the caller's auth callback so that a successful DKPSDK auth first shows a guide and then
 * reports success, while failures pass straight through.
 */
package com.beltato.dkp;

import android.content.Context;

import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.face.IAuth;

public class DKPAuth implements IAuth {
    @Override
    public void auth(final Context context, final KPAuthCallBack back) {
        final KPAuthCallBack parent = new KPAuthCallBack() {
            @Override
            public void onAuthFailed() {
                back.onAuthFailed();
            }

            @Override
            public void onAuthSuccess() {
                // The guide is requested before the caller hears of success.
                DKPSDK.getInstance().showGuide(context);
                back.onAuthSuccess();
            }
        };
        DKPSDK.getInstance().auth(context, parent);
    }
}
