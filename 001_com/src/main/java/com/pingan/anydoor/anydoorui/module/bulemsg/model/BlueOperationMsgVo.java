package com.pingan.anydoor.anydoorui.module.bulemsg.model;

/**
 * One operation message of the blue bar as the server sends it.
 */
public class BlueOperationMsgVo {
    private String id;
    private String content;
    private String url;
    private String startColor;
    private String endColor;
    private String fontColor;
    private String scrollSwitch;
    private String pluginId;
    private String index;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
