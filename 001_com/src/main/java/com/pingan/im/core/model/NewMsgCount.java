package com.pingan.im.core.model;

import com.pingan.im.core.internal.db.annotation.Id;
import com.pingan.im.core.internal.db.annotation.Table;

import java.io.Serializable;

/**
 * Unread count of one chat (type 1) or group (type 2) in the old IM's database.
 */
@Table(name = "newMsgCount")
public class NewMsgCount implements Serializable {

    @Id
    public Long _id;
    public long fromId;
    public int type;
    public int newCnt;

    public Long get_id() {
        return _id;
    }

    public long getFromId() {
        return fromId;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNewCnt() {
        return newCnt;
    }

    public void setNewCnt(int newCnt) {
        this.newCnt = newCnt;
    }
}
