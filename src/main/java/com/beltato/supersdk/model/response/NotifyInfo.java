/*
 * Plain data holder for a notice with a type, title, content, an integer shade and a flag for
 * whether it may be closed. It has only setters, getters and a toString.
 */
package com.beltato.supersdk.model.response;

public class NotifyInfo {

    private String type;
    /**
     * shade has no initializer, so it reads 0 until assigned; canClose likewise reads false.
     */
    private int shade;
    private String content;
    private String title;
    private boolean canClose;

    public String getContent() {
        return content;
    }

    public int getShade() {
        return shade;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isCanClose() {
        return canClose;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShade(int shade) {
        this.shade = shade;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "NotifyInfo{" +
                "type='" + type + '\'' +
                ", shade=" + shade +
                ", content='" + content + '\'' +
                ", title='" + title + '\'' +
                ", canClose=" + canClose +
                '}';
    }
}
