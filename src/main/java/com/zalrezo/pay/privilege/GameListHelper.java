/*
 * Sends key 56 with a name, keywords and a begin and end range, and keeps the listener given. On
 * reply it parses a GameMsgInfo array and hands the listener a list built from it; on failure it
 * calls onGetFailed.
 */
package com.zalrezo.pay.privilege;

import android.content.Context;

import com.google.gson.JsonElement;
import com.zalrezo.pay.base.BaseTask;
import com.zalrezo.pay.dialog.view.GameListView.GameListListener;
import com.zalrezo.pay.model.kpresponse.GameMsgInfo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fetches the user's games for app pay and recharge (PayFlowManager.queryGameMsgs), key 56; the
 * list goes to the given listener.
 */
public final class GameListHelper extends BaseTask {
    private GameListListener listener;

    public GameListHelper(Context context) {
        super(context);
    }

    public void request(String pname, String keywords, String begin, String end, GameListListener listener) {
        // Stored before send because both onData and onfailure call it, so request needs a
        // non-null listener.
        this.listener = listener;
        send("56", "PName", pname, "KeyWords", keywords, "Begin", begin, "End", end);
    }

    @Override
    protected void onData(JsonElement data) {
        GameMsgInfo[] games = fromJson(data, GameMsgInfo[].class);
        // A null parse becomes an empty list, so the listener always gets a list. Arrays.asList is
        // fixed-size, so it is copied into an ArrayList that can grow.
        listener.onGetSuccess(new ArrayList<GameMsgInfo>(games == null ? new ArrayList<GameMsgInfo>() : Arrays.asList(games)));
    }

    @Override
    public void onfailure(Object result) {
        // super runs before the listener hears of the failure.
        super.onfailure(result);
        listener.onGetFailed();
    }
}
