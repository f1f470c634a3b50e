/*
 * Holds one pushed message as a row of the xUtils table PushMessageModel. The row is keyed by a
 * numeric id that the caller supplies, and it carries a box code column. Query code uses the
 * COLUMN_ constants to name the columns it filters or sorts on, and the annotations use the same
 * constants. toString gives a multi-line text for logs.
 */
package com.ixrovo.modulemessage.message.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "PushMessageModel")
@Deprecated
public class PushMessageModel implements Serializable{
    /**
     * A fixed value keeps serialized messages readable after the field list changes. Changing it
     * makes objects serialized earlier fail to load.
     */
    private static final long serialVersionUID = -1249447369883551104L;

    // 用于查询的字段列表
    public static final String COLUMN_MSG_ID = "msg_id";
    public static final String COLUMN_CHANNEL = "msg_channel";
    public static final String COLUMN_MSG_ACTION = "msg_action";
    public static final String COLUMN_PUSH_TIME = "push_time";
    public static final String COLUMN_MSG_BOX_CODE = "msg_box_code";
    public static final String COLUMN_IS_READ = "is_read";

    /**
     * The id is not generated, so it keeps its default 0 unless the caller sets it before a save.
     */
    @Id(column = COLUMN_MSG_ID)
    @NoAutoIncrement
    public long msg_id; //消息id 唯一标识

    /**
     * Uses the same column name as the key column of PushMessageBoxModel.
     */
    @Column(column = COLUMN_MSG_BOX_CODE)
    public String msg_box_code; //消息盒子code

    @Column(column = COLUMN_CHANNEL)
    public String msg_channel; //消息通道

    @Column(column = "msg_batchNo")
    public String msg_batchNo; //消息批次号

    @Column(column = COLUMN_MSG_ACTION)
    public int msg_action; //消息行为

    @Column(column = "msg_template")
    public int msg_template; //消息模板

    @Column(column = "msg_title")
    public String msg_title; //消息标题

    @Column(column = "msg_summary")
    public String msg_summary; //消息内容

    @Column(column = "msg_extra")
    public String msg_extra; //消息拓展

    @Column(column = "msg_content")
    public String msg_content; //消息实体

    @Column(column = COLUMN_PUSH_TIME)
    public long push_time; //消息推送时间

    @Column(column = COLUMN_IS_READ)
    public int is_read; //消息读取标识

    @Column(column = "msg_state")
    public int msg_state; //消息状态

    @Column(column = "ext_data")
    public String ext_data;

    @Column(column = "ext_data2")
    public String ext_data2;

    @Column(column = "ext_data3")
    public int ext_data3;

    @Column(column = "ext_data4")
    public long ext_data4;

    @Override
    public String toString() {
        // Only seven fields are printed. The box code, batch number, push time, read and state
        // flags and the ext columns are left out. Every entry starts with CRLF, so the text begins
        // with a line break, and null strings print as "null".
        return String.format("\r\nmsg_id: %d\r\n" +
                "msg_action: %d\r\n" +
                "msg_title: %s\r\n" +
                "msg_summary: %s\r\n" +
                "msg_channel: %s\r\n" +
                "msg_extra: %s\r\n" +
                "msg_content: %s",
                msg_id, msg_action,
                msg_title, msg_summary,
                msg_channel,msg_extra,
                msg_content);
    }
}
