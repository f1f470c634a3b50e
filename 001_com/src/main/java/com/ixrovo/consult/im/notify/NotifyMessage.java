/*
 * Fluent builder for a message-box or notification-bar entry: each setter stores one field and
 * returns the same instance, and build returns that instance too, so several chain steps can fill
 * different fields of one shared object.
 */
package com.ixrovo.consult.im.notify;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NotifyMessage {

    /**
     * Starts at 1, the value of NotifyMessageType.CONSULT; the setter is annotated to take
     * NotifyMessageType values.
     */
    public int msg_type = 1;
    private String msg_box_code;//消息盒子code
    private String msg_box_name;//消息盒子名称
    private String msg_box_icon;//消息盒子图标
    private String msg_box_jump_schema;//消息盒子跳转schema
    private String msg_box_event_info;//消息盒子事件
    private String msg_summary;//消息盒子摘要
    public int planes = 1;

    private int msg_count;//消息数
    private long msg_time;//消息时间
    private int is_top;//是否置顶
    private boolean is_show_notify_msg;//是否提示通知消息
    /**
     * The only flag that defaults to true: entries are kept in the message box unless a step
     * clears it.
     */
    private boolean is_save_to_msg_box = true;//是否保存到消息盒子
    private String extra_data;//拓展信息
    public int extra_data2;

    /**
     * Set by DefaultNotificationBarMessageParser for a supported message while the app is in the
     * foreground with the screen on.
     */
    private boolean show_global_message_dialog;

    public boolean isShowCharged;

    public NotifyMessage planes(int planes) {
        this.planes = planes;
        return this;
    }

    public NotifyMessage msg_box_code(String msg_box_code) {
        this.msg_box_code = msg_box_code;
        return this;
    }

    public NotifyMessage msg_type(@NotifyMessageType.Type int msg_type) {
        this.msg_type = msg_type;
        return this;
    }

    public NotifyMessage msg_box_name(String msg_box_name) {
        this.msg_box_name = msg_box_name;
        return this;
    }

    public NotifyMessage msg_box_icon(String msg_box_icon) {
        this.msg_box_icon = msg_box_icon;
        return this;
    }

    public NotifyMessage msg_box_jump_schema(String msg_box_jump_schema) {
        this.msg_box_jump_schema = msg_box_jump_schema;
        return this;
    }

    /**
     * Apart from the public fields, only the jump schema and the dialog flag have getters; the
     * other private values have setters only.
     */
    public String getMsgBoxJumpSchema() {
        return this.msg_box_jump_schema;
    }

    public NotifyMessage msg_box_event_info(String msg_box_event_info) {
        this.msg_box_event_info = msg_box_event_info;
        return this;
    }

    public NotifyMessage msg_summary(String msg_summary) {
        this.msg_summary = msg_summary;
        return this;
    }

    public NotifyMessage msg_count(int msg_count) {
        this.msg_count = msg_count;
        return this;
    }

    public NotifyMessage msg_time(long msg_time) {
        this.msg_time = msg_time;
        return this;
    }

    public NotifyMessage is_top(int is_top) {
        this.is_top = is_top;
        return this;
    }

    /**
     * Written by DefaultNotificationBarMessageParser with its decision; it stays false until a
     * step sets it.
     */
    public NotifyMessage is_show_notify_msg(boolean is_show_notify_msg) {
        this.is_show_notify_msg = is_show_notify_msg;
        return this;
    }

    public NotifyMessage is_save_to_msg_box(boolean is_save_to_msg_box) {
        this.is_save_to_msg_box = is_save_to_msg_box;
        return this;
    }

    public NotifyMessage show_global_message_dialog(boolean show_global_message_dialog) {
        this.show_global_message_dialog = show_global_message_dialog;
        return this;
    }

    public boolean isShowGlobalMessageDialog() {
        return this.show_global_message_dialog;
    }

    public NotifyMessage extra_data(String extra_data) {
        this.extra_data = extra_data;
        return this;
    }

    public NotifyMessage extra_data2(int extra_data2) {
        this.extra_data2 = extra_data2;
        return this;
    }

    public NotifyMessage isShowCharged(boolean isShowCharged) {
        this.isShowCharged = isShowCharged;
        return this;
    }


    /**
     * Returns this unchanged, with no validation and no copy, so later setter calls still change
     * the built object.
     */
    public NotifyMessage build() {
        return this;
    }

    /**
     * Holds the same two values as NotifyMessageType, 1 and 2, and is package-private, so only
     * this package can use it.
     */
    interface MsgType {
        int TYPE_DOCTOR = 1;
        int TYPE_CUSTOM = 2;

        @Retention(RetentionPolicy.SOURCE)
        @interface Type {

        }
    }
}
