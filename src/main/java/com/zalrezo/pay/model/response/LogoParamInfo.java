/*
 * Floating-ball hint parameters parsed from JSON. shownew and title also have setters, so they may
 * be changed after parsing, while time and actiontitle keep the values received from JSON.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 悬浮球提示参数
 */
public class LogoParamInfo {

    /**
     * An int with no unit given here; when the key is absent it reads 0.
     */
    @JsonProperty
    private int time;

    @JsonProperty
    private boolean shownew;

    @JsonProperty
    private String title;

    @JsonProperty
    private String actiontitle;

    public int getTime() {
        return time;
    }

    public boolean isShownew() {
        return shownew;
    }

    public void setShownew(boolean shownew) {
        this.shownew = shownew;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActiontitle() {
        return actiontitle;
    }
}
