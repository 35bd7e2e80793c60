package com.beltato.dkp;

import android.content.Context;

import com.beltato.supersdk.face.IFloatView;

/**
 * The platform channel's float logo (plug-in type "5"), through DKPSDK.
 */
public class DKPFloatView implements IFloatView {
    /**
     * Both calls go straight to DKPSUK's single instance; this class holds no state of its own.
     */
    @Override
    public void showFloatView(Context context) {
        DKPSDK.getInstance().showFloatView(context);
    }

    @Override
    public void closeFloatView(Context context) {
        DKPSDK.getInstance().closeFloatView(context);
    }
}
