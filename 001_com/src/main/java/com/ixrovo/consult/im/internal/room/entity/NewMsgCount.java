/*
 * Room entity for table newMsgCount: a count of new messages per sender id, where type separates
 * TYPE_IM counts from TYPE_DD counts.
 */
package com.ixrovo.consult.im.internal.room.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "newMsgCount")
public class NewMsgCount implements Serializable {

    private static final long serialVersionUID = -3025889394493296526L;

    @Ignore
    public static final int TYPE_IM = 1;
    @Ignore
    public static final int TYPE_DD = 2;

    /**
     * A boxed Long, so a null id on a new row lets Room assign the key.
     */
    @PrimaryKey(autoGenerate = true)
    public Long _id;
    public int newCnt;
    public long fromId;
    public int type;
}
