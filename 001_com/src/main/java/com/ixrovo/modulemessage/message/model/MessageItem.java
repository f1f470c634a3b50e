/*
 * Maps one push message into the MessageItem Room table, keyed by its server-side message id.
 * getMessageFromProfiler builds a row from a NotificationProfile by copying fields directly and
 * pulling msg_batchNo, msg_box_code and msg_template out of two nested JSON strings. The
 * MsgTemplate subclasses later read msg_content again to build their display models.
 */
package com.ixrovo.modulemessage.message.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.modulemessage.message.entity.NotificationProfile;
import com.ixrovo.support.logger.PajkLogger;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 推送消息模型
 */
@Entity(tableName = "MessageItem")
public class MessageItem implements Serializable {

    private static final long serialVersionUID = -1249447369883551104L;

    /**
     * The key is not generated; it is copied from the profile's mid. Two profiles with the same
     * mid therefore target the same row.
     */
    @PrimaryKey(autoGenerate = false)
    @NonNull
    @ColumnInfo(name = "msg_id")
    public long msg_id;
    @Deprecated
    @ColumnInfo(name = "msg_planes")
    public int msg_planes;
    @ColumnInfo(name = "msg_action")
    public int msg_action;
    @ColumnInfo(name = "msg_title")
    public String msg_title;
    @ColumnInfo(name = "msg_summary")
    public String msg_summary;
    @ColumnInfo(name = "msg_extra")
    public String msg_extra;
    @ColumnInfo(name = "msg_content")
    public String msg_content;
    @ColumnInfo(name = "is_read")
    public int is_read;
    @ColumnInfo(name = "push_time")
    public long push_time;
    @ColumnInfo(name = "msg_channel")
    public String msg_channel;
    @ColumnInfo(name = "msg_batchNo")
    public String msg_batchNo;
    @ColumnInfo(name = "msg_state")
    public int msg_state;
    @ColumnInfo(name = "msg_template")
    public int msg_template;
    @ColumnInfo(name = "msg_box_code")
    public String msg_box_code;
    @ColumnInfo(name = "ext_data")
    public String ext_data;
    @ColumnInfo(name = "ext_data2")
    public String ext_data2;
    @ColumnInfo(name = "ext_data3")
    public int ext_data3;
    @ColumnInfo(name = "ext_data4")
    public long ext_data4;

    /**
     * Returns null instead of throwing when conversion fails. Any exception is caught, logged
     * under the [MSG_ZK] tag and its stack trace printed, for example invalid JSON in extParams or
     * content, or content that has no msgBoxCode.
     */
    @Nullable
    public static MessageItem getMessageFromProfiler(NotificationProfile profile) {
        try {
            MessageItem pushMessage = new MessageItem();
            pushMessage.msg_planes = profile.planes;
            pushMessage.msg_id = profile.mid;
            pushMessage.msg_action = profile.action;
            pushMessage.msg_title = profile.tit;
            pushMessage.msg_summary = profile.dat;
            pushMessage.msg_extra = profile.extra;
            pushMessage.msg_content = profile.content;
            // Every converted message starts out unread. The profile carries no read state to
            // copy.
            pushMessage.is_read = 0;
            pushMessage.push_time = profile.gmtCreated;
            pushMessage.msg_channel = profile.channel;

            // open up extra data json for the batch number
            pushMessage.ext_data = profile.extParams;
            // extParams must parse as a JSON object or the whole conversion fails. A missing
            // batchNo key is not an error: optString yields an empty string.
            JSONObject extDataJO = new JSONObject(profile.extParams);
            pushMessage.msg_batchNo = extDataJO.optString("batchNo");

            // need to open up first layer of content for finding out msg_box_code
            // and "msgTemplate"
            JSONObject contentJO = new JSONObject(profile.content);
            // msgBoxCode is the only required key, because getString throws on a missing key.
            // msgTemplate falls back to 0 through optInt, which matches none of the TEMPLATE_
            // constants (1, 2, 3).
            pushMessage.msg_box_code = contentJO.getString("msgBoxCode");
            pushMessage.msg_template = contentJO.optInt("msgTemplate");

            return pushMessage;
        } catch (Exception e) {
            PajkLogger.error("[MSG_ZK]", "Failed to convert PushMessageModel: " + e.getMessage());
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    @Override
    public String toString() {
        // Prints only the identifying and text fields, one per line after a leading line break.
        // Read state, box code, template and the extension fields are left out.
        return String.format("\r\nmsg_id: %d\r\nmsg_action: %d\r\nmsg_title: %s\r\nmsg_summary: %s\r\nmsg_channel: %s\r\nmsg_extra: %s\r\nmsg_content: %s", msg_id, msg_action, msg_title, msg_summary, msg_channel, msg_extra, msg_content);
    }

}
