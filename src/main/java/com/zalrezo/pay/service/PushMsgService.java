package com.zalrezo.pay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;
import com.zalrezo.pay.util.UserUtil;

/**
 * Fetches the logged-in user's unread message count; its reply is stored on the login result and
 * broadcast as "com.zalrezo.pay.service.msg" for the badges.
 */
public class PushMsgService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (UserUtil.getLoginResult() != null) {
            AccountViewHolder.requestUserMessageCount(this);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
