/*
 * Room entity for one recorded period in t_period_record. It holds start and end dates, period
 * length, a health-record JSON string, entry time, a sync flag and the owning user and person.
 * Fields are private, so Room reads and writes them through the getter and setter pairs, whose
 * names must keep matching the fields.
 */
package com.ixrovo.mensesrecord.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "t_period_record")
public class PeriodRecordEntity implements Serializable {

    private static final long serialVersionUID = -871811740304086371L;

    /**
     * With a primitive long key, 0 means unset and Room assigns an id on insert, so new records
     * can leave id at 0.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    /**
     * 记录id
     */
    private long recordID;

    /**
     * 用户Id（userid）
     */
    private long userId;

    /**
     * 新的月经开始日期
     */
    private long menStart;

    /**
     * 新的月经结束日期
     */
    private long menEnd;
    /**
     * 经期长度
     */
    private int periodLen;

    /**
     * 健康档案的json字符串
     */
    private String jsonContent;

    /**
     * 录入时间
     */
    private Long recordDate;

    @Ignore
    public static final int NO = 0;
    @Ignore
    public static final int YES = 1;
    /**
     * 是否已经同步到服务器
     */
    private int sync; // YES NO

    /**
     * 人员Id（personId）
     */
    private long personId;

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

    /**
     * recordDate is a boxed Long, so unlike the other numeric fields it can be null when no entry
     * time is set.
     */
    public Long getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(Long recordDate) {
        this.recordDate = recordDate;
    }

    public int getSync() {
        return sync;
    }

    /**
     * Expected to be NO or YES; the setter does not check the value.
     */
    public void setSync(int sync) {
        this.sync = sync;
    }

    public long getPersonId() {
        return personId;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    /**
     * jsonContent is printed in full, so this text can be long.
     */
    @Override
    public String toString() {
        return "PeriodRecordEntity{" +
                "id=" + id +
                ", recordID=" + recordID +
                ", userId=" + userId +
                ", menStart=" + menStart +
                ", menEnd=" + menEnd +
                ", periodLen=" + periodLen +
                ", jsonContent='" + jsonContent + '\'' +
                ", recordDate=" + recordDate +
                ", sync=" + sync +
                ", personId=" + personId +
                '}';
    }
}
