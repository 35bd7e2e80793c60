/*
 * Receives a WebSocket connection's events: the opening handshake, text messages, close code and
 * reason, and errors.
 */
package com.zalrezo.pay.callback;

import org.java_websocket.handshake.ServerHandshake;

public interface IReceiveMsgCallBack {

    void onOpen(ServerHandshake handshakedata);

    void onReceive(String message);

    void onClose(int code, String reason, boolean remote);

    void onError(Exception ex);
}
