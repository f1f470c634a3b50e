/*
 * One dialog entry: a status, doctor avatar, name and id, the bound person's name and id, the last
 * message text and time, a link, default text, an unread count and a widget module. status is the
 * only field with a preset value, starting at 1 rather than 0.
 */
package com.pingan.papd.medical.mainpage.ventity;

public class VDialogDTO {
    /**
     * 状态
     */
    public int status = 1;
    /**
     * 医生头像地址
     */
    public String doctorAvatar;
    /**
     * 医生名
     */
    public String doctorName;
    /**
     * 专属医生id
     */
    public long entranceDoctorId;
    /**
     * 标题.绑定人姓名
     */
    public String personName;
    /**
     * 子标题  消息内容最后一条消息
     */
    public String lastMessageContent;
    /**
     * 消息时间对应时间戳
     */
    public long lastMessageTime;
    /**
     * 跳转链接
     */
    public String jumpUrl;

    /**
     * 默认文案
     */
    public String defaultContent;
    /**
     * 消息未读数
     */
    public int unReadMsgCounter;

    /**
     * 绑定人id
     */
    public long personId;
    public DCWidgetModuleInfo widgetModuleInfo;
}
