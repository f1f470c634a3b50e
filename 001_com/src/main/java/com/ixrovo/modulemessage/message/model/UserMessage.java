/*
 * Room entity for table user_message, with one row per message: owner id, display and click types,
 * text fields, push time and read state, keyed by messageId. PrimaryKey leaves autoGenerate off,
 * so callers must set messageId before inserting.
 */
package com.ixrovo.modulemessage.message.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

@Entity(tableName = "user_message")
public class UserMessage implements Serializable {

    @ColumnInfo(name = "id")
    @NoAutoIncrement
    @PrimaryKey
    public long messageId; //消息id 唯一标识

    @ColumnInfo(name = "user_id")
    public long userId; //消息拥有者id

    @ColumnInfo(name = "content_type")
    public int contentType; //消息内容展示类型

    @ColumnInfo(name = "action_type")
    public int actionType; //消息点击跳转类型

    @ColumnInfo(name = "summary")
    public String summary; //消息内容关键信息

    @ColumnInfo(name = "content")
    public String content; //消息内容content

    @ColumnInfo(name = "target")
    public String target; //消息内容target

    @ColumnInfo(name="message_type")
    public int messageType; //消息类型

    @ColumnInfo(name = "push_time")
    public long pushTime; //消息推送时间

    @ColumnInfo(name = "is_read")
    public int isRead; //消息对应的读取状态
}
