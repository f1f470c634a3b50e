/*
 * Maps one locally stored message with title, content, push time and int read flag to an xUtils
 * table.
 */
package com.pingan.papd.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = PeriodMsgLocal.TB_NAME)
public class PeriodMsgLocal implements Serializable {

	/**
	 * Public constant, so the table name is readable outside the annotation as well.
	 */
	public static final String TB_NAME = "period_msg_local";

	private static final long serialVersionUID = -4439447369883551489L;
	/**
	 * Not auto-incremented, so message_id must be assigned before saving.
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
