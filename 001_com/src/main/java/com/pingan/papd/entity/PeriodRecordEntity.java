/*
 * Maps one stored period record to the xUtils table t_period_record through annotations on its
 * private fields. A record holds the owner and person ids, the start and end of this period in
 * milliseconds, the cycle length, the day's full details as a JSON string, a record date and a
 * sync flag. Plain getters and setters let the database layer read and write each column.
 * ColumnField gives the column names as strings for building queries.
 */
package com.pingan.papd.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name="t_period_record")
public class PeriodRecordEntity {
	/**
	 * Each string equals the matching field name below, so queries built from these names hit the
	 * annotated columns.
	 */
	public static class ColumnField {
		public static String ID = "id";
		public static String RECORD_ID = "recordID"; // record reference id;
		public static String USER_ID = "userId"; // user id
		public static String MEN_START = "menStart"; // period start date;
		public static String MEN_END = "menEnd"; // period end date;
		public static String PERIOD_LEN = "periodLen"; // period len;
		public static String JSON_CONTENT = "jsonContent"; // all content info
															// that json
															// format;
		public static String RECORD_DATE = "recordDate"; // record date;
		public static String SYNC = "sync"; // sync flag;
		public static String PERSON_ID = "personId"; //the person ;
	}
	
	/**
	 * These are int constants 1 and 0 for flag columns such as sync, where 0 means not yet synced.
	 */
	public static final int YES = 1;
	public static final int NO = 0;

	@Id
	@Column
	private long id; // 主键ID

	@Column
	private long recordID; // 记录ID;

	@Column
	private long userId; // 用户ID
	
	@Column
	private long menStart; //本次经期开始;

	@Column
	private long menEnd; //本次经期结束;
	
	@Column
	private int periodLen;// 周期长度;

	@Column
	private String jsonContent;// 所有内容，json序列化后字符串

	/**
	 * This is a boxed Long, so unlike the primitive long columns it can hold null when no record
	 * date has been set.
	 */
	@Column
	private Long recordDate; // 记录日期

	@Column
	private int sync;//是否同步 默认值:0 没有同步
	
	@Column
	private long personId; //person Id ;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUserId() {
		return userId;
	}


	public long getRecordID() {
		return recordID;
	}

	public void setRecordID(long recordID) {
		this.recordID = recordID;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getMenStart() {
		return menStart;
	}

	public void setMenStart(long menStart) {
		this.menStart = menStart;
	}

	public long getMenEnd() {
		return menEnd;
	}

	public void setMenEnd(long menEnd) {
		this.menEnd = menEnd;
	}

	public int getPeriodLen() {
		return periodLen;
	}

	public void setPeriodLen(int periodLen) {
		this.periodLen = periodLen;
	}

	public String getJsonContent() {
		return jsonContent;
	}

	public void setJsonContent(String jsonContent) {
		this.jsonContent = jsonContent;
	}

	public Long getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Long recordDate) {
		this.recordDate = recordDate;
	}
	
	public int getSync() {
		return sync;
	}

	public void setSync(int sync) {
		this.sync = sync;
	}

    public long getPersonId() {
        return personId;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }
    
	@Override
    public String toString() {
	    // The full JSON content is printed, so this string grows with the size of the stored
	    // details.
	    return "PeriodRecordEntity{id=" + id + ", recordID=" + recordID + ", userId=" + userId + ", menStart="
            + menStart + ", menEnd=" + menEnd + ", periodLen=" + periodLen + ", jsonContent='" + jsonContent + "', recordDate="
            + recordDate + ", sync=" + sync + ", personId=" + personId + "}";
    }
	
	
}
