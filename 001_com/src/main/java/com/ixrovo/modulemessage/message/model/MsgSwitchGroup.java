/*
 * Describes one message switch category row in the Room table MsgSwitchGroup. It is keyed by a
 * caller-supplied, non-null groupCode, so saving another group with the same code targets the same
 * row.
 */
package com.ixrovo.modulemessage.message.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * 消息开关分类
 */
@Entity(tableName = "MsgSwitchGroup")
public class MsgSwitchGroup {

    @PrimaryKey(autoGenerate = false)
    @NonNull
    @ColumnInfo(name = "groupCode")
    public String groupCode;
    @ColumnInfo(name = "groupName")
    public String groupName;
    @ColumnInfo(name = "groupDesc")
    public String groupDesc;
    @ColumnInfo(name = "iconTfsKey")
    public String iconTfsKey;
    @ColumnInfo(name = "sort")
    public int sort;
    @ColumnInfo(name = "ext")
    public String ext;

}
