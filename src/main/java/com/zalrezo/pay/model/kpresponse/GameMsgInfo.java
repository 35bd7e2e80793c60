/*
 * Immutable message record: the constructor sets title, content, time and status once, and only
 * getters follow. A changed read state therefore needs a new instance, and time stays an unparsed
 * string.
 */
package com.zalrezo.pay.model.kpresponse;

/**
 * 游戏运营消息, as kept in the local message store; status 0 is unread.
 */
public class GameMsgInfo {

    private String title;

    private String content;

    private String time;

    private int status;

    public GameMsgInfo(String title, String content, String time, int status) {
        this.title = title;
        this.content = content;
        this.time = time;
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }
}
