package com.pingan.anydoor.anydoorui.module.bulemsg.model;

/**
 * A message the blue bar plays: an operation message or an unread-message notice.
 */
public class OperationMsg {
    private String id;
    private String title;
    private String content;
    private String url;
    private String startColor;
    private String endColor;
    private String fontColor;
    private String scrollSwitch;
    private String pluginId;
    private String index;
    private int type;
    private boolean unreadMsg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStartColor() {
        return startColor;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public String getEndColor() {
        return endColor;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getScrollSwitch() {
        return scrollSwitch;
    }

    public void setScrollSwitch(String scrollSwitch) {
        this.scrollSwitch = scrollSwitch;
    }

    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isUnreadMsg() {
        return unreadMsg;
    }

    public void setUnreadMsg(boolean unreadMsg) {
        this.unreadMsg = unreadMsg;
    }
}
