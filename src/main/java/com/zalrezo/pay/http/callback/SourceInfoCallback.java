package com.zalrezo.pay.http.callback;

import android.content.Context;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.APKResultInfo;

/**
 * The reply of the companion app's source info (key 333): its download address goes to the
 * account centre, which opens it (status 1) or tells the failure (status 0).
 */
public class SourceInfoCallback extends ApiCallback<APKResultInfo> {
    public SourceInfoCallback(Context context, int sourceType) {
        // The tag carries the source type, so each type gets its own tag, for example
        // "sourceInfo2".
        super("sourceInfo" + sourceType, context, APKResultInfo.class);
    }

    @Override
    public void onSuccess(APKResultInfo info) {
        // A reply without data is treated as a failure, so the account centre always hears a
        // status.
        if (info == null) {
            onGetFail();
        } else {
            DialogManager.getInstance().refreshDownLoadApkStatus(1, info.getUrl());
        }
    }

    @Override
    public void onGetFail() {
        // Status 0 goes with an empty address, so there is nothing to open.
        DialogManager.getInstance().refreshDownLoadApkStatus(0, "");
    }
}
