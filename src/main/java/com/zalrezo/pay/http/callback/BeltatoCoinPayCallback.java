package com.zalrezo.pay.http.callback;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.utils.ToastUtil;

/**
 * The reply of the service info (key 343): the tip text shown before coins are topped up where
 * the coin page is not offered.
 */
public class BeltatoCoinPayCallback extends ApiCallback<String> {
    private final boolean showTip;

    public BeltatoCoinPayCallback(Context context, boolean showTip) {
        super("coinPayTip", context, String.class);
        this.showTip = showTip;
    }

    @Override
    public void onSuccess(String tip) {
        // When showTip is false or the tip is empty, nothing is shown. A failed reply shows
        // nothing beyond the base handling.
        if (showTip && !TextUtils.isEmpty(tip)) {
            ToastUtil.showToast(tip, mContext);
        }
    }
}
