package com.zalrezo.pay.util;

import android.content.Context;

import com.beltato.supersdk.utils.KPAppSetting;
import com.zalrezo.pay.dialog.GuideDialog;

/**
 * Decides when the settings guide shows: once, after the first registration, unless the user has
 * ticked "never remind" ("is_guide_key").
 */
public class GuideUtil {

    private static GuideUtil instance;

    private boolean first = false;

    public static synchronized GuideUtil getInstance() {
        if (instance == null) {
            instance = new GuideUtil();
        }
        return instance;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void initGuide(Context context) {
        // A ticked "never remind" leaves first set, and nothing shows. first lives in memory only.
        if (first && !KPAppSetting.getInstance(context).loadBooleanKey("is_guide_key", false)) {
            // first is cleared before showing, so each setFirst(true) gives at most one guide.
            first = false;
            new GuideDialog(context).customShow();
        }
    }
}
