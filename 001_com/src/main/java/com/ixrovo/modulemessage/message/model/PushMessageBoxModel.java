/*
 * Describes one message box as a row of the xUtils table PushMessageBoxModel, keyed by the box
 * code string, with no logic of its own. Query code uses the COLUMN_ constants to name the same
 * columns the annotations map, so a column rename only has to change one constant. The class is
 * marked deprecated.
 */
package com.ixrovo.modulemessage.message.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "PushMessageBoxModel")
@Deprecated
public class PushMessageBoxModel implements Serializable {
    /**
     * A fixed value keeps serialized instances loadable after fields are added or reordered.
     * Changing it makes objects serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 3343967705666230847L;

    // 用于查询的字段列表
    public static final String COLUMN_MSG_BOX_CODE = "msg_box_code";
    public static final String COLUMN_MSG_TIME = "msg_time";
    public static final String COLUMN_MSG_COUNT = "msg_count";
    public static final String COLUMN_NOTIFY_TYPE = "notify_type";
    public static final String COLUMN_IS_DELETE = "is_delete";

    /**
     * The key is not generated by the database, as NoAutoIncrement marks, so the caller must fill
     * in the code before saving. Two boxes with the same code share one key, so a save of the
     * second meets the first row.
     */
    @Id(column = COLUMN_MSG_BOX_CODE)
    @NoAutoIncrement
    public String msg_box_code; //消息盒子code，唯一标识

    @Column(column = "msg_box_name")
    public String msg_box_name; //消息盒子名称

    @Column(column = "msg_box_icon")
    public String msg_box_icon; //消息盒子图标地址

    @Column(column = "msg_box_state")
    public int msg_box_state; //消息盒子状态

    @Column(column = "msg_box_jump_schema")
    public String msg_box_jump_schema; //消息盒子跳转schema

    @Column(column = "msg_box_event_info")
    public String msg_box_event_info; //消息盒子事件信息

    @Column(column = "msg_box_type")
    public int msg_box_type; //消息盒子类型

    @Column(column = "msg_summary")
    public String msg_summary; //消息摘要

    @Column(column = COLUMN_MSG_TIME)
    public long msg_time; //消息时间

    @Column(column = COLUMN_MSG_COUNT)
    public int msg_count; //消息条数

    @Column(column = "is_top")
    public int is_top; //消息盒子是否置顶

    @Column(column = COLUMN_NOTIFY_TYPE)
    public int notify_type; //消息盒子通知设置

    @Column(column = COLUMN_IS_DELETE)
    public int is_delete; //逻辑删除标识

    @Column(column = "ext_data")
    public String ext_data;

    @Column(column = "ext_data2")
    public String ext_data2;

    @Column(column = "ext_data3")
    public int ext_data3;

    @Column(column = "ext_data4")
    public long ext_data4;

}
