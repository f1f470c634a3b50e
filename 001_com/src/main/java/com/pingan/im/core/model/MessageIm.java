/*
 * IM message record mapped by @Table to msgImList, with a boxed local _id under @Id and a server
 * msgId, chat, sender and receiver ids, text, image and audio URLs and send state as public fields
 * behind getters and setters. The static constants, each marked @Transient, give the values used
 * for userType and status and two source kinds. The no-argument constructor keeps the declared
 * defaults, and the four-argument one fills in a received message with fixed ids. Equality and
 * hashing use msgId only.
 */
package com.pingan.im.core.model;

import com.pingan.im.core.internal.db.annotation.Id;
import com.pingan.im.core.internal.db.annotation.Table;
import com.pingan.im.core.internal.db.annotation.Transient;

import java.io.Serializable;

/**
 * IM消息实体.
 */
@Table(name = "msgImList")
public class MessageIm implements Serializable {

    @Transient
    private static final long serialVersionUID = 8878871220758287846L;

    /**
     * Values for userType; the field defaults to 0, which is USER_TYPE_FROM.
     */
    @Transient
    public static final int USER_TYPE_FROM = 0;
    @Transient
    public static final int USER_TYPE_SEND = 1;
    @Transient
    public static final int USER_TYPE_HEADER_TIME = 2; //用作上方时间戳

    /**
     * Values for status range from -1 (STATUS_FAIL) to 3 (STATUS_RECEIVE); the field starts at
     * STATUS_DEFAULT (0), and the four-argument constructor sets STATUS_RECEIVE.
     */
    @Transient
    public static final int STATUS_FAIL = -1;//发送失败
    @Transient
    public static final int STATUS_DEFAULT = 0;
    @Transient
    public static final int STATUS_SUCESS = 1;
    @Transient
    public static final int STATUS_SENDING = 2;//正在发送
    @Transient
    public static final int STATUS_RECEIVE = 3;//接受到

    /**
     * Neither constant is read inside this class; fromType and realDoctorId are plain fields that
     * callers set.
     */
    @Transient
    public static final int MSG_TYPE_FROM_DOCTOR = 1;//医生消息
    @Transient
    public static final int MSG_TYPE_FROM_USER = 2;  //个人用户消息

    /**
     * Boxed so it can stay null when no row id is set, unlike the primitive msgId, which defaults
     * to 0.
     */
    @Id
    // 本地数据库_id
    public Long _id;

    // 消息id，元祖msgid
    public long msgId;

    // 消息的唯一id，唯一标识一次语音消息的上传
    public String uuid;

    // 会话id
    public long chatId;

    // 消息来源
    public long fromId;

    // 消息去向
    public long toId;

    // 消息类型
    public int type = -1,//MsgSubType
            msgType = 0,//预留
            userType = 0;//0表示发送者  为1表示接受者   2表示时间

    // 消息内容
    public String msgText;
    // 消息图片地址
    public String msgImgUrl;
    // 消息语音地址
    public String msgAudioUrl;
    //用户头像地址
    @Transient
    public String userIconUrl;
    // 发送人nickName
    @Transient
    public String nickName;

    /**
     * sendTryCnt and resource have no accessors and are reached only through the public fields;
     * resource starts as null.
     */
    @Transient
    public int sendTryCnt = 0;
    @Transient
    public String resource = null;
    // 重发标志
    @Transient
    public int resendFlag;
    // 对应医生id
    public long realDoctorId = 0;
    @Transient
    public String bizCode;
    // 图片长宽比
    public String imageScale;
    // 音频时长
    public int audioLength;
    //消息发送时间
    public long msgSendDate;

    //消息发送状态 -1 发送失败
    public int status = 0; //消息发送状态

    public int hasNew = 0; //是不是新消息。没有读过的。

    @Transient
    public boolean isPlaying;//是否在播放语音/动画中

    /**
     * fromType is not transient and has accessors; it is 0 until set, and 1 when the four-argument
     * constructor is used.
     */
    public int fromType;//消息来源

    // 消息类别
    @Transient
    public int messageCategory;

    /**
     * Leaves every field at its declared default: type -1, msgType 0, userType 0, status 0, hasNew
     * 0, realDoctorId 0 and every string null.
     */
    public MessageIm() {

    }

    // 以固定的会话和收发方构造一条已接收的消息
    public MessageIm(long id, long msgId, String msgText, long msgSendDate) {
        // Boxes the long id into _id, so messages built by this constructor always have a non-null
        // _id.
        this._id = id;
        this.msgId = msgId;
        this.msgText = msgText;
        this.msgSendDate = msgSendDate;
        this.uuid = null;
        // chatId and fromId get the same fixed value and toId gets another fixed value, so every
        // message built here belongs to one conversation between the same two ids, whatever the
        // arguments.
        this.chatId = 118070702L;
        // type 2 and msgType 1 replace the field defaults of -1 and 0.
        this.type = 2;
        this.msgType = 1;
        // userType 0 is USER_TYPE_FROM.
        this.userType = 0;
        this.msgImgUrl = null;
        this.msgAudioUrl = null;
        this.nickName = null;
        this.sendTryCnt = 0;
        this.realDoctorId = 0L;
        this.bizCode = null;
        this.fromId = 118070702L;
        this.toId = 2445790103L;
        this.imageScale = null;
        this.audioLength = 0;
        // 3 is STATUS_RECEIVE, so the message is marked as received rather than sent or pending.
        this.status = 3;
        this.hasNew = 0;
        this.isPlaying = false;
        this.fromType = 1;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long id) {
        this._id = id;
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

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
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

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizCode() {
        return bizCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getRealDoctorId() {
        return realDoctorId;
    }

    public void setRealDoctorId(long realDoctorId) {
        this.realDoctorId = realDoctorId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getResendFlag() {
        return resendFlag;
    }

    public void setResendFlag(int resendFlag) {
        this.resendFlag = resendFlag;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getFromType() {
        return fromType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // With instanceof, a subclass instance compares equal when its msgId matches; only msgId
        // is compared, so two messages still at msgId 0 are equal.
        if (!(o instanceof MessageIm)) {
            return false;
        }

        MessageIm imessage = (MessageIm) o;

        if (msgId != imessage.msgId) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same XOR fold as Long.hashCode, so msgId 4294967298 gives 1 ^ 2 = 3; the hash
        // depends only on msgId, in step with equals.
        return (int) (msgId ^ (msgId >>> 32));
    }

    @Override
    public String toString() {
        // Prints every stored field and most transient ones; resendFlag, resource and
        // messageCategory are left out.
        return "MessageIm{" +
                "_id=" + _id +
                ", msgId=" + msgId +
                ", uuid='" + uuid + '\'' +
                ", chatId=" + chatId +
                ", type=" + type +
                ", msgType=" + msgType +
                ", userType=" + userType +
                ", msgText='" + msgText + '\'' +
                ", msgImgUrl='" + msgImgUrl + '\'' +
                ", msgAudioUrl='" + msgAudioUrl + '\'' +
                ", userIconUrl='" + userIconUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sendTryCnt=" + sendTryCnt +
                ", realDoctorId=" + realDoctorId +
                ", bizCode='" + bizCode + '\'' +
                ", fromId=" + fromId +
                ", toId=" + toId +
                ", imageScale='" + imageScale + '\'' +
                ", audioLength=" + audioLength +
                ", msgSendDate=" + msgSendDate +
                ", status=" + status +
                ", hasNew=" + hasNew +
                ", isPlaying=" + isPlaying +
                ", fromType=" + fromType +
                '}';
    }
}
