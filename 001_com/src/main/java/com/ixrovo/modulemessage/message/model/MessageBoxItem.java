/*
 * Describes one row of the local message box list cache, which Room stores in the MessageBoxItem
 * table. The row is keyed by msg_box_code together with msg_box_planes, so each pair of values
 * maps to one row. Fields are public and hold their values as they are, with no checks on them.
 */
package com.ixrovo.modulemessage.message.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * 消息盒子列表，本地缓存的关联模型
 */
@Entity(tableName = "MessageBoxItem", primaryKeys = { "msg_box_code", "msg_box_planes" })
public class MessageBoxItem implements Serializable {

    private static final long serialVersionUID = 3343967705666230847L;

    // Part of the composite primary key, so it must be non-null before Room can insert the row.
    @NonNull
    @ColumnInfo(name = "msg_box_code")
    public String msg_box_code;
    @ColumnInfo(name = "msg_box_name")
    public String msg_box_name;
    @ColumnInfo(name = "msg_box_icon")
    public String msg_box_icon;
    @ColumnInfo(name = "msg_box_jump_schema")
    public String msg_box_jump_schema;
    @ColumnInfo(name = "msg_box_event_info")
    public String msg_box_event_info;
    @ColumnInfo(name = "msg_box_type")
    public int msg_box_type;
    @ColumnInfo(name = "msg_summary")
    public String msg_summary;
    @ColumnInfo(name = "msg_count")
    public int msg_count;
    @ColumnInfo(name = "msg_time")
    public long msg_time;
    // Although deprecated, this is still the second half of the primary key. Two boxes with the
    // same code but different planes values are stored as separate rows, and any change to this
    // field changes which row is written.
    @Deprecated
    @ColumnInfo(name = "msg_box_planes")
    @NonNull
    public int msg_box_planes;
    @ColumnInfo(name = "is_top")
    public int is_top;
    @ColumnInfo(name = "is_delete")
    public int is_delete;
    @ColumnInfo(name = "notify_type")
    public int notify_type;
    @ColumnInfo(name = "msg_box_state")
    public int msg_box_state;
    @ColumnInfo(name = "ext_data")
    public String ext_data;
    @ColumnInfo(name = "ext_data2")
    public String ext_data2;
    @ColumnInfo(name = "ext_data3")
    public int ext_data3;
    @ColumnInfo(name = "ext_data4")
    public long ext_data4;

    // Lists every column except msg_box_planes, so two rows that differ only in their key half
    // print the same. String fields that were never set print as the text null.
    @Override
    public String toString() {
        return "MessageBoxItem{" +
                "msg_box_code='" + msg_box_code + '\'' +
                ", msg_box_name='" + msg_box_name + '\'' +
                ", msg_box_icon='" + msg_box_icon + '\'' +
                ", msg_box_jump_schema='" + msg_box_jump_schema + '\'' +
                ", msg_box_event_info='" + msg_box_event_info + '\'' +
                ", msg_box_type=" + msg_box_type +
                ", msg_summary='" + msg_summary + '\'' +
                ", msg_count=" + msg_count +
                ", msg_time=" + msg_time +
                ", is_top=" + is_top +
                ", is_delete=" + is_delete +
                ", notify_type=" + notify_type +
                ", msg_box_state=" + msg_box_state +
                ", ext_data='" + ext_data + '\'' +
                ", ext_data2='" + ext_data2 + '\'' +
                ", ext_data3=" + ext_data3 +
                ", ext_data4=" + ext_data4 +
                '}';
    }
}
