package com.zalrezo.pay.dialog.view;

import com.zalrezo.pay.model.kpresponse.GameMsgInfo;

import java.util.List;

/**
 * The game list of app pay and recharge; PayFlowManager.queryGameMsgs hands its answer to a
 * GameListListener.
 */
public class GameListView {

    /**
     * The listener of a game list query: it gets either the games or a failure.
     */
    public interface GameListListener {

        // 获取成功
        void onGetSuccess(List<GameMsgInfo> gameMsgs);

        // 获取失败
        void onGetFailed();
    }
}
