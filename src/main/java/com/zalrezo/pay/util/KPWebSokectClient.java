/*
 * Bridges java_websocket client events to an IReceiveMsgCallBack by forwarding open, text message,
 * close and error to it. Only the constructor that takes the callback sets it. Clients built with
 * the other three constructors have a null callback, and because each handler checks for null
 * first, their events are dropped.
 */
package com.zalrezo.pay.util;

import com.zalrezo.pay.callback.IReceiveMsgCallBack;

import java.net.URI;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

public class KPWebSokectClient extends WebSocketClient
{
  String Tag = KPWebSokectClient.class.getName();
  private IReceiveMsgCallBack iReceiveMsgCallBack;
  
  /**
   * The constructors differ only in what they hand to WebSocketClient: draft, extra handshake
   * headers and connect timeout.
   */
  public KPWebSokectClient(URI serverUri, Draft draft)
  {
    super(serverUri, draft);
  }
  
  public KPWebSokectClient(URI serverUri, Draft draft, Map<String, String> httpHeaders, int connectTimeout)
  {
    super(serverUri, draft, httpHeaders, connectTimeout);
  }
  
  public KPWebSokectClient(URI serverUri)
  {
    super(serverUri);
  }
  
  public KPWebSokectClient(URI serverUri, Draft draft, IReceiveMsgCallBack iReceiveMsgCallBack)
  {
    super(serverUri, draft);
    this.iReceiveMsgCallBack = iReceiveMsgCallBack;
  }
  
  public void onOpen(ServerHandshake handshakedata)
  {
    if (this.iReceiveMsgCallBack != null) {
      this.iReceiveMsgCallBack.onOpen(handshakedata);
    }
  }
  
  public void onMessage(String message)
  {
    if (this.iReceiveMsgCallBack != null) {
      this.iReceiveMsgCallBack.onReceive(message);
    }
  }
  
  /**
   * code and reason pass through unchanged; remote is true when the other side started the close.
   */
  public void onClose(int code, String reason, boolean remote)
  {
    if (this.iReceiveMsgCallBack != null) {
      this.iReceiveMsgCallBack.onClose(code, reason, remote);
    }
  }
  
  public void onError(Exception ex)
  {
    if (this.iReceiveMsgCallBack != null) {
      this.iReceiveMsgCallBack.onError(ex);
    }
  }
}
