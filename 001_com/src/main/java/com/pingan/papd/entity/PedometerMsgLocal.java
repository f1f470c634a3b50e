/*
 * Describes one cached exercise push message as a row of the xUtils table pedometer_msg_local,
 * keyed by its message id.
 */
package com.pingan.papd.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 运动推送消息缓存Entity
 */
@Table(name = PedometerMsgLocal.TB_NAME)
public class PedometerMsgLocal implements Serializable {

    private static final long serialVersionUID = -4439447369883451489L;

    public static final String TB_NAME = "pedometer_msg_local";

    /**
     * Stored in the column id and never generated: NoAutoIncrement means each row keeps the
     * message_id the caller sets before saving.
     */
    @Id(column = "id")
    @NoAutoIncrement
    public long message_id;

    @Column(column = "title")
    public String title;

    @Column(column = "content")
    public String content;

    @Column(column = "push_time")
    public long pushTime;

    @Column(column = "is_read")
    public int is_read;

}
