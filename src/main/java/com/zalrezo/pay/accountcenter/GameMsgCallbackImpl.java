package com.zalrezo.pay.accountcenter;

import com.zalrezo.pay.manager.PayFlowManager;
import com.zalrezo.pay.model.kpresponse.GameMsgInfo;
import com.beltato.supersdk.utils.CLog;

import java.util.List;

/**
 * Shows local game messages in the dialog's shared list view.
 */
final class GameMsgCallbackImpl implements PayFlowManager.GameMsgCallback {
    private AccountCenterDialog accountCenter;

    GameMsgCallbackImpl(AccountCenterDialog accountCenter) {
        this.accountCenter = accountCenter;
    }

    @Override
    public final void onGetSuccess(List<GameMsgInfo> msg) {
        CLog.d("gamemsg", "游戏本地消息获取成功:" + msg);
        if (accountCenter.gameMsgAdapter == null) {
            accountCenter.gameMsgAdapter = new com.zalrezo.pay.account.GameMsgAdapter(accountCenter.mContext, msg);
            accountCenter.msgListView.setAdapter(accountCenter.gameMsgAdapter);
        } else {
            // The adapter is set again because the user-message adapter may have replaced it in
            // the same list.
            accountCenter.msgListView.setAdapter(accountCenter.gameMsgAdapter);
            accountCenter.gameMsgAdapter.updateData(msg);
        }
        // A null list is treated as empty. The adapter is still given the null value.
        if (msg == null || msg.isEmpty()) {
            accountCenter.onLoadEmpty();
        } else {
            accountCenter.onLoadSuccess();
        }
    }

    @Override
    public final void onGetFailed() {
        CLog.d("gamemsg", "获取本地运营消息失败");
    }
}
