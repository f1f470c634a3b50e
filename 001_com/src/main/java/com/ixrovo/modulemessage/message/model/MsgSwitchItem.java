/*
 * Describes one message switch row in the Room table MsgSwitchItem. It is keyed by a
 * caller-supplied, non-null code. Status, sort and the other columns are stored as given, without
 * checks.
 */
package com.ixrovo.modulemessage.message.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * 消息开关
 */
@Entity(tableName = "MsgSwitchItem")
public class MsgSwitchItem {

    @PrimaryKey(autoGenerate = false)
    @NonNull
    @ColumnInfo(name = "code")
    public String code;
    @ColumnInfo(name = "name")
    public String name;
    @ColumnInfo(name = "summary")
    public String summary;
    @ColumnInfo(name = "groupID")
    public String groupID;
    @ColumnInfo(name = "actions")
    public String actions;
    @ColumnInfo(name = "status")
    public int status;
    @ColumnInfo(name = "sort")
    public int sort;
    @ColumnInfo(name = "ext")
    public String ext;

}
