package com.ixrovo.modulemessage.message.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * 最新消息列表
 */
@Entity(tableName = "MsgLatestItem")
public class MsgLatestItem {

    @PrimaryKey(autoGenerate = true)
    @NonNull
    @ColumnInfo(name = "id")
    public int id;
    @ColumnInfo(name = "msgBoxCode")
    public String msgBoxCode;
    @ColumnInfo(name = "msgAction")
    public String action;
    @ColumnInfo(name = "content")
    public String content;
    @ColumnInfo(name = "ext")
    public String ext;
    @ColumnInfo(name = "jumpSchema")
    public String jumpSchema;
    @ColumnInfo(name = "timeStamp")
    public long timeStamp;

    /**
     * Leaves out id, ext and timeStamp, and prints action before msgBoxCode.
     */
    @Override
    public String toString() {
        return String.format("action: %s\r\nmsgBoxCode: %s\r\ncontent: %s\r\njumpSchema: %s", action, msgBoxCode, content, jumpSchema);
    }

}
