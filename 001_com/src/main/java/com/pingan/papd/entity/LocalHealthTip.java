/*
 * Maps one stored health tip to the xUtils table localhealthtip, keeping the tip string, push time
 * and an int read flag.
 */
package com.pingan.papd.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "localhealthtip")
public class LocalHealthTip implements Serializable {

	private static final long serialVersionUID = -4439447369883551489L;
	@Id(column = "id")
	@NoAutoIncrement
	public long message_id;
	@Column(column = "json_healthtip")
	public String json_healthtip;
	@Column(column = "push_time")
	public long pushTime;
	@Column(column = "is_read")
	public int is_read;

}
