package com.zalrezo.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The input field of the pay and user-info dialogs.
 */
public class CustomText extends EditText {

    /**
     * Adds no behaviour to EditText; both constructors only pass their arguments on.
     */
    public CustomText(Context context) {
        super(context);
    }

    public CustomText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
