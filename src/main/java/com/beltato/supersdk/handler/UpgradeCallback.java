/*
 * Extends NoticeCallback so that, once the notice flow finishes, a registered auth callback is
 * told of success and a forced-update request is started with the owner's context. An
 * UpgradeResultCallback is registered first to receive the result. Nothing happens when no auth
 * callback is set. Errors from registering or requesting are only logged.
 */
package com.beltato.supersdk.handler;

import android.content.Context;

import com.beltato.supersdk.components.SuperApiClient;
import com.beltato.supersdk.manager.AuthCallBackManager;
import com.beltato.supersdk.manager.PlaceholderManager;
import com.beltato.supersdk.manager.UpdateVersionCallBackHolder;
import com.beltato.supersdk.utils.LogUtil;

final class UpgradeCallback extends NoticeCallback {

  private ParentCallback owner;

  UpgradeCallback(ParentCallback owner, Context mContext) {
    super(mContext);
    this.owner = owner;
  }

  @Override
  public final void onFlowFinished() {
    if (AuthCallBackManager.getInstance().getAuthCallBack() != null) {
      AuthCallBackManager.getInstance().getAuthCallBack().onAuthSuccess();
      PlaceholderManager.getInstance();
      Context mContext = owner.mContext;
      UpgradeResultCallback upgradeResultCallback = new UpgradeResultCallback(this);
      try {
        // Registered before the request is sent, so the result has a handler when it arrives.
        UpdateVersionCallBackHolder.getInstance().setUpdateCallBack(upgradeResultCallback);
        SuperApiClient.requestForceUpdate(mContext);
      } catch (Exception e) {
        LogUtil.out(
            "KPSuperSDK " + "调用升级接口出错" + "   " + e.getMessage());
      }
    }
  }
}
