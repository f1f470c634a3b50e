/*
 * Room entity for table t_medical_service_msg that stores one service message. It holds the server
 * message id, title, content and summary, generic extension columns, read and click flags as ints,
 * and the push time; the class is Serializable.
 */
package com.ixrovo.consult.im.internal.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Entity(tableName = "t_medical_service_msg")
public class MedicalServiceMessage implements Serializable {

    /**
     * Allowed values of the TypeRead annotation declared below.
     */
    public static final int TYPE_UNREAD = 0;
    public static final int TYPE_READ = 1;

    /**
     * A boxed Integer, so a new object has a null id and Room generates the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public Integer id;

    @ColumnInfo(name = "msg_id")
    public long messageID = 0;
    @ColumnInfo(name = "title")
    public String title;
    @ColumnInfo(name = "content")
    public String content;
    @ColumnInfo(name = "summary")
    public String summary;
    @ColumnInfo(name = "ext_001")
    public String ext_001;
    /**
     * Column names are kept exactly as written; renaming a field's column name changes the table
     * schema and needs a Room migration.
     */
    @ColumnInfo(name = "text_002")
    public String text_002;
    @ColumnInfo(name = "text_003")
    public String text_003;
    @ColumnInfo(name = "ext_data")
    public String extData;

    @ColumnInfo(name = "int_0003")
    public int int_0003;
    @ColumnInfo(name = "int_001")
    public int int_001;
    @ColumnInfo(name = "int_002")
    public int int_002;

    @ColumnInfo(name = "is_read")
    public int isRead;
    @ColumnInfo(name = "is_click")
    public int isClick;

    @ColumnInfo(name = "push_time")
    public long pushTime;

    /**
     * An IntDef with source retention: lint restricts annotated ints to TYPE_UNREAD or TYPE_READ,
     * at no runtime cost.
     */
    @MedicalServiceMessage.TypeRead
    @IntDef({TYPE_UNREAD, TYPE_READ})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeRead {
    }

}
