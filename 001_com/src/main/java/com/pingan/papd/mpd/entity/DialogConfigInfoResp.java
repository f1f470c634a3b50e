/*
 * Describes one configured dialog entry: display text, avatar, jump target, a time value and a
 * red-tip flag. The same type fills the head, tail and float lists of DialogListModule and the
 * list in DynamicModulesResp.
 */
package com.pingan.papd.mpd.entity;

public class DialogConfigInfoResp {
    public String avatar;
    public String title;
    public String subTitle;
    public String defaultContent;
    public String jumpUrl;
    public long time;
    public boolean hasRedTips;

    @Override
    public String toString() {
        return "DialogConfigInfoResp{" +
                "avatar='" + avatar + '\'' +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", defaultContent='" + defaultContent + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", time=" + time +
                ", hasRedTips=" + hasRedTips +
                '}';
    }
}
