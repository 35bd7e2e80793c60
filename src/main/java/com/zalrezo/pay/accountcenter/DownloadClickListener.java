package com.zalrezo.pay.accountcenter;

import android.view.View;

import com.zalrezo.pay.manager.PayJumpManager;
import com.zalrezo.pay.util.UserStatsParams;

/**
 * "Download now" of the sign-in dialog: counts the tap and opens the recommended app, or downloads
 * it when it is not installed.
 */
final class DownloadClickListener implements View.OnClickListener {

    private SignInDialog dialog;

    DownloadClickListener(SignInDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The tap is recorded before the jump starts, so it is counted whether the app is then
        // opened or downloaded.
        UserStatsParams.getUserStatsParams(dialog.mContext).saveUserAct(UserStatsParams.UserAct.HOME_SIGN_DOWNLOAD);
        PayJumpManager.getInstance().jumpApk(dialog.mContext, true, 3, "");
    }
}
