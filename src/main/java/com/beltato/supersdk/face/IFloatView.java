package com.beltato.supersdk.face;

import android.content.Context;

/** A channel's float view (plug-in type "5"). */
public interface IFloatView {
    /**
     * Both calls take a Context each time rather than holding one.
     */
    void showFloatView(Context context);

    void closeFloatView(Context context);
}
