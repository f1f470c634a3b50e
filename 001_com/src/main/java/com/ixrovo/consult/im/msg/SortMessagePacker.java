/*
 * Mutable holder of paging parameters for a sorted message fetch: a MessageSort, a chat id, a
 * start id, a size and a person id. Each field is set and read through plain accessors with no
 * checks. Fields keep their defaults, null or 0, until set.
 */
package com.ixrovo.consult.im.msg;

import com.ixrovo.consult.im.internal.entity.MessageSort;

/**
 * Description 消息离线包装对象
 */

public class SortMessagePacker {

    protected MessageSort messageSort;

    protected long chatId;

    protected long startId;

    protected int size;

    protected long personId;

    public MessageSort getMessageSort() {
        return messageSort;
    }

    public void setMessageSort(MessageSort messageSort) {
        this.messageSort = messageSort;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public long getStartId() {
        return startId;
    }

    public void setStartId(long startId) {
        this.startId = startId;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * The patient id accessors read and write the personId field, so "patient" and "person" refer
     * to the same value.
     */
    public long getPatientId() {
        return personId;
    }

    public void setPatientId(long patientId) {
        this.personId = patientId;
    }
}
