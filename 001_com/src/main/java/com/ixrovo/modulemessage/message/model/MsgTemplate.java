/*
 * Serves as the base display model that the card, multi and ticket deserializers fill. template
 * holds the msgTemplate number parsed from content, which the TEMPLATE_ constants name.
 */
package com.ixrovo.modulemessage.message.model;

public class MsgTemplate {

    /**
     * 多图文消息模板
     */
    public static final int TEMPLATE_MULTI = 1;

    /**
     * 卡片类模板
     */
    public static final int TEMPLATE_CARD = 2;

    /**
     * 优惠券类模板
     */
    public static final int TEMPLATE_TICKET = 3;

    public long messageId;
    public long pushTime;
    public String msg_box_code;
    public int msg_action;
    public String msg_batch_no;

    public int template;
    public String event;
    public String extra;

}
