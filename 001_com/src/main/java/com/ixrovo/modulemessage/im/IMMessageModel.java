/*
 * Holds one IM message as parsed by GsonUtil.fromJson2 from the broadcast JSON. The two boolean
 * flags decide whether IMMessageManager shows a notification and whether it saves the message to
 * its box. msg_type picks the analytics label. An extra_data of "0" triggers a message-list
 * refresh. toString feeds the debug log after parsing.
 */
package com.ixrovo.modulemessage.im;

import java.io.Serializable;

public class IMMessageModel implements Serializable {
    public int msg_type;
    public String msg_box_code;
    public String msg_box_name;
    public String msg_box_icon;
    public String msg_box_jump_schema;
    public String msg_box_event_info;
    public String msg_summary;
    public int msg_count;
    public long msg_time;
    public int is_top;
    public boolean is_show_notify_msg;
    public boolean is_save_to_msg_box;

    public boolean isShowCharged;
    public String extra_data;
    public int extra_data2;

    @Override
    public String toString() {
        return "IMMessageModel{" +
                "msg_type=" + msg_type +
                ", msg_box_code=" + msg_box_code +
                ", msg_box_name='" + msg_box_name + '\'' +
                ", msg_box_icon='" + msg_box_icon + '\'' +
                ", msg_box_jump_schema='" + msg_box_jump_schema + '\'' +
                ", msg_box_event_info='" + msg_box_event_info + '\'' +
                ", msg_summary='" + msg_summary + '\'' +
                ", msg_count=" + msg_count +
                ", msg_time=" + msg_time +
                ", is_top=" + is_top +
                ", is_show_notify_msg=" + is_show_notify_msg +
                ", is_save_to_msg_box=" + is_save_to_msg_box +
                ", isShowCharged=" + isShowCharged +
                ", extra_data='" + extra_data + '\'' +
                ", extra_data2=" + extra_data2 +
                '}';
    }
}
