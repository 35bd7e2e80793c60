/*
 * Fills the sign-in dialog when sign info arrives. It builds the adapter for the current
 * orientation and sizes the list to its items, then shows the strategy description as HTML with
 * clickable links, shows the activity period, and stores the current time as the sign date. A
 * failure only shows a toast.
 */
package com.zalrezo.pay.accountcenter;

import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;

import com.zalrezo.pay.callback.GetSignInfoCallBack;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.model.ScreenType;
import com.zalrezo.pay.model.response.UCSignInfoResult;
import com.zalrezo.pay.model.response.UserSignInfo;
import com.zalrezo.pay.util.KPSDKParams;
import com.zalrezo.pay.util.Utils;
import com.beltato.supersdk.utils.ToastUtil;

import java.util.List;

final class SignInInfoCallback implements GetSignInfoCallBack {

    private SignInDialog dialog;

    SignInInfoCallback(SignInDialog signInDialog) {
        this.dialog = signInDialog;
    }

    @Override
    public void onRequestSuccess(UCSignInfoResult signInCenterResult) {
        // Must use the same screen type test as the dialog, since only the matching list view was
        // looked up there.
        if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_PORT) {
            dialog.signInAdapter = new com.zalrezo.pay.account.SignInAdapter(dialog.mContext, signInCenterResult.getUserSignInfo());
            dialog.signInListView.setAdapter(dialog.signInAdapter);
            Utils.setListViewHeightBasedOnChildren(dialog.signInListView, 0);
        } else {
            com.zalrezo.pay.account.HorizontalSignInAdapter horizontalSignInAdapter = new com.zalrezo.pay.account.HorizontalSignInAdapter(dialog.mContext, signInCenterResult.getUserSignInfo());
            // 滚动到最后一个已完成的签到项
            int completePosition = -1;
            List<UserSignInfo> userSignInfoList = signInCenterResult.getUserSignInfo();
            // Keeps the last index whose complete flag is 1, e.g. flags 1,1,0,1 give 3; -1 means
            // no item is complete and no scroll is done.
            for (int i = 0; i < userSignInfoList.size(); i++) {
                UserSignInfo signInfo = userSignInfoList.get(i);

                if (signInfo.getComplete() == 1) {
                    completePosition = i;
                }
            }
            if (completePosition != -1) {
                dialog.horizontalListView.scrollTo(completePosition);
            }
            dialog.horizontalListView.setAdapter(horizontalSignInAdapter);
            Utils.setListViewWidthBasedOnChildren(dialog.horizontalListView, 0);
        }
        Spanned description = Html.fromHtml(signInCenterResult.getSignStrategy().getSginDESC());

        dialog.descriptionText.setText(description);
        // LinkMovementMethod makes the links in the HTML description respond to taps.
        dialog.descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.activityTimeText.setText("活动有效期：" + signInCenterResult.getSignStrategy().getBeginTime() + "/" + signInCenterResult.getSignStrategy().getEndTime());
        // Stored only on success, as epoch milliseconds.
        KPSDKParams.getInstance(dialog.mContext).setSignDate(System.currentTimeMillis());
    }

    @Override
    public void onRequestFailure() {
        ToastUtil.showToast("签到数据加载失败", dialog.mContext);
    }
}
