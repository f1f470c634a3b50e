/*
 * Room entity for table read_message_mapping: each row links the other party's id, the user's own
 * id and a message id, and Room assigns the row id.
 */
package com.ixrovo.consult.im.internal.room.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "read_message_mapping")
public class DoctorReadMessage {

    @PrimaryKey(autoGenerate = true)
    public long id;

    // 别人的Id
    public long fromId;
    // 自己的Id
    public long personId;
    // 定义的messageId
    public long messageId;

    public DoctorReadMessage() {
    }

    @Ignore
    public DoctorReadMessage(long fromId, long personId, long messageId) {
        this.fromId = fromId;
        this.personId = personId;
        this.messageId = messageId;
    }
}
