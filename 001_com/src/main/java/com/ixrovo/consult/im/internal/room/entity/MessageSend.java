/*
 * Room entity for table msgImList, one row per chat message that is sent or being sent. It carries
 * sender, receiver and patient ids, the chat id, text, image or audio content, the sender's
 * display data and a status. Indexes on msgId, status and uuid serve lookups by those columns;
 * CancelableTaskManager finds rows by uuid and reads status 2 as still sending and -1 as failed.
 * Besides public fields for Room, it has getter/setter pairs for most of them.
 */
package com.ixrovo.consult.im.internal.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

/**
 * 实际上发送的消息
 */
@Entity(tableName = "msgImList",
        indices = {@Index(value = "msgId", name = "msgImList_idx1"),
                @Index(value = "status", name = "msgImList_idx2"),
                @Index(value = "uuid", name = "msgImList_idx3")})
public class MessageSend implements Serializable {

    // Primitive long, so 0 means unset and Room assigns the next key on insert.
    @PrimaryKey(autoGenerate = true)
    public long _id;

    public String feature;

    // -1 marks a type that has not been set yet.
    public int type = -1;
    public String imageScale;
    public int audioLength;
    public long fromId;
    public long toId;
    public long personId;
    public long msgId;
    public long chatId;
    public int msgType = 0;
    public int userType = 0;
    public String msgText;
    public String msgImgUrl;
    public String msgAudioUrl;
    public String userIconUrl;
    public String nickName;
    public long msgSendDate;
    // Starts at 0. CancelableTaskManager marks a row in status 2 as failed and records -1 for it.
    public int status = 0;
    public long realDoctorId = 0;

    public long previousMsgId;

    public int hasNew = 0;
    public int fromType = 0;
    /**
     * 是否已经标记为已经读
     */
    @ColumnInfo(name = "isAudioRead")
    public int isAudioRead = 0;
    public int planes = 0;
    // Not stored in the table, so the value is lost once the row is saved and read back.
    @Ignore
    public long failMappingId;
    // Client-side key that the cancel path uses to find this row and report its status; indexed
    // for those lookups.
    public String uuid;
    public int videoStatus;
    public int delete = 0;

    // Reads and writes personId under the name patientId, so both names refer to the same column.
    public long getPatientId() {
        return personId;
    }

    public void setPatientId(long personId) {
        this.personId = personId;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public MessageSend() {
    }

    // Boxes the primitive _id on each call.
    public Long get_id() {
        return this._id;
    }

    // Unboxes the argument, so passing null throws NullPointerException.
    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getHasNew() {
        return hasNew;
    }

    public void setHasNew(int hasNew) {
        this.hasNew = hasNew;
    }


    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public String getImageScale() {
        return imageScale;
    }

    public void setImageScale(String imageScale) {
        this.imageScale = imageScale;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getFromId() {
        return fromId;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public long getToId() {
        return toId;
    }

    public void setToId(long toId) {
        this.toId = toId;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getPreviousMsgId() {
        return this.previousMsgId;
    }

    public void setPreviousMsgId(long previousMsgId) {
        this.previousMsgId = previousMsgId;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public String getMsgImgUrl() {
        return msgImgUrl;
    }

    public void setMsgImgUrl(String msgImgUrl) {
        this.msgImgUrl = msgImgUrl;
    }

    public String getMsgAudioUrl() {
        return msgAudioUrl;
    }

    public void setMsgAudioUrl(String msgAudioUrl) {
        this.msgAudioUrl = msgAudioUrl;
    }

    public long getMsgSendDate() {
        return msgSendDate;
    }

    public void setMsgSendDate(long msgSendDate) {
        this.msgSendDate = msgSendDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getRealDoctorId() {
        return realDoctorId;
    }

    public void setRealDoctorId(long realDoctorId) {
        this.realDoctorId = realDoctorId;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getFromType() {
        return fromType;

    }
}
