/*
 * Finds the Activity that a context stands for by walking down its chain of base contexts.
 */
package com.beltato.supersdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtils {

    /** The Activity behind a context (unwrapping ContextWrappers), or null. */
    public static Activity scanForActivity(Context context) {
        // The walk unwraps one ContextWrapper per pass. A context that is not a wrapper, such as
        // the bottom base context, ends it with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
