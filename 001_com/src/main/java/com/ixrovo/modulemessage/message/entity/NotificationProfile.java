/*
 * Serializable data holder for one notification record. It has the longs mid and gmtCreated,
 * integer fields such as action, isRead, badge, notifType and planes, and strings for the title,
 * content, image, jump URL, extension values and delivery settings.
 */
package com.ixrovo.modulemessage.message.entity;

import java.io.Serializable;

public class NotificationProfile implements Serializable {
    public long mid;
    public long gmtCreated;

    public int action;
    public String dat;
    public int isRead;

    public String ticker;
    public String tit;
    public String content;

    public String imgUrl;

    public String extendValue;

    public String extendValueFirst;

    public String extendValueSecond;

    public String jumpUrl;

    public String extParams;
    public String channel;
    public String sound;
    public int badge;
    public int notifType;
    public String style;
    public int planes;
    public String extra;








}
