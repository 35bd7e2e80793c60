/*
 * On each start with a user logged in, asks for the unread count. If no push client exists, it
 * also fetches the socket address by HTTP GET and opens a WebSocket to it. The static client
 * outlives the service and is cleared only when the socket closes, which lets a later start
 * connect again. Each pushed message, whatever its text, triggers a new count request.
 */
package com.zalrezo.pay.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.beltato.supersdk.utils.net.model.HttpRequestModel;
import com.zalrezo.pay.account.AccountListAdapter.AccountViewHolder;
import com.zalrezo.pay.callback.IReceiveMsgCallBack;
import com.zalrezo.pay.http.callback.ApiCallback;
import com.zalrezo.pay.util.KPWebSokectClient;
import com.zalrezo.pay.util.NetAddressUriSetting;
import com.zalrezo.pay.util.UserUtil;

import java.net.URI;

import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Fetches the logged-in user's unread message count; its reply is stored on the login result and
 * broadcast as "com.zalrezo.pay.service.msg" for the badges. The first start also opens the push
 * channel at the address of the socket config: each message pushed there fetches the count again.
 */
public class PushMsgService extends Service {

    /**
     * Static so it stays across service instances; it is null until the socket address arrives and
     * again after the socket closes.
     */
    private static KPWebSokectClient client;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (UserUtil.getLoginResult() != null) {
            AccountViewHolder.requestUserMessageCount(this);
            if (client == null) {
                connect(getApplicationContext());
            }
        }
        // The service stops once each start's work is handed off, and START_NOT_STICKY keeps the
        // system from restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private static void connect(final Context context) {
        HttpRequestModel model = new HttpRequestModel();
        model.setRequestType(HttpRequestModel.HttpType.HTTP_GET);
        // The body of the config reply is taken as the WebSocket URI itself.
        model.setUrl(NetAddressUriSetting.getInstance(context).loadKey(NetAddressUriSetting.GET_SOCKET_CONFIG));
        AccountViewHolder.sendRequest(context, model, new ApiCallback<String>("socketConfig", context, String.class) {
            @Override
            public void onSuccess(String address) {
                client = new KPWebSokectClient(URI.create(address), new Draft_6455(), new IReceiveMsgCallBack() {
                    public void onOpen(ServerHandshake handshakedata) {
                    }

                    public void onReceive(String message) {
                        AccountViewHolder.requestUserMessageCount(context);
                    }

                    public void onClose(int code, String reason, boolean remote) {
                        // Clearing the field lets the next onStartCommand reconnect.
                        client = null;
                    }

                    public void onError(Exception ex) {
                    }
                });
                client.connect();
            }

        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
