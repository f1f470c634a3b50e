/*
 * Row of the push_notification table for one system notification, mapped through xutils column
 * annotations. It holds ids, type, text, user name, time, ticker and extra values. All fields are
 * public and are read and written directly, with no accessors.
 */
package com.pingan.papd.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 系统通知表
 */
@Table(name = "push_notification")
public class PushNotification implements Serializable {

    /**
     * id is the table key. notificationId and notifyId are separate columns of their own and are
     * not tied to it.
     */
    @Id
    @Column(column = "id")
    public long id;

    @Column(column = "notificationId")
    public int notificationId;

    @Column(column="notifyType")
    public int notifyType;

    @Column(column="notifyId")
    public long notifyId;

    @Column(column="content")
    public String content;

    @Column(column="title")
    public String title;

    @Column(column="userName")
    public String userName;

    /**
     * time is stored as a long; nothing here sets its unit.
     */
    @Column(column="time")
    public long time;

    @Column(column="ticker")
    public String ticker;

    @Column(column="extValue")
    public String extValue;

    @Column(column="extValue1")
    public String extValue1;

    @Column(column="extValue2")
    public String extValue2;

    @Column(column="extLongValue")
    public long extLongValue;

    /**
     * The printed text leaves out the id key, so two rows that differ only by id print the same.
     */
    @Override
    public String toString() {
        return "PushNotification [notificationId=" + notificationId + ", notifyType=" + notifyType
                + ", notifyId=" + notifyId + ", content=" + content + ", title=" + title + ", userName="
                + userName + ", time=" + time + ", ticker=" + ticker + ", extValue=" + extValue
                + ", extValue1=" + extValue1 + ", extValue2=" + extValue2 + ", extLongValue=" + extLongValue + "]";
    }

}
