/*
 * Message record mapped by @Table to msgDdList, with the local row id marked @Id and the server
 * msgId, chat, sender, content URLs, media sizes and send state as public fields with matching
 * accessors. Fields marked @Transient carry display and playback values such as nickname, icon,
 * retry count, comment data and a LiveMessageAuthority. Identity rests on msgId alone, used by
 * both equals and hashCode, so hashed collections treat records with the same msgId as one entry.
 */
package com.pingan.im.core.model;

import com.pingan.im.core.internal.db.annotation.Id;
import com.pingan.im.core.internal.db.annotation.Table;
import com.pingan.im.core.internal.db.annotation.Transient;

import java.io.Serializable;

/**
 * 消息实体.
 */
@Table(name = "msgDdList")
public class MessageDd implements Serializable {

    /**
     * With a fixed serialVersionUID, adding fields does not by itself make older serialized
     * MessageDd objects unreadable.
     */
    @Transient
    private static final long serialVersionUID = 6683115407685402206L;

    /**
     * Boxed Long, so it can be null, while msgId is a primitive that defaults to 0.
     */
    @Id
    public Long _id; // 本地数据库id

    public long msgId; // 消息id，元祖msgid

    public String uuid; // 消息的唯一id，唯一标识一次语音消息的上传

    public long chatId; // 会话id
    public long fromId; // 消息来源，即谁发来的
    public int type; // 消息类型，参考MessageType.java
    /**
     * msgType starts at 1, while type and userType start at 0; new instances carry these values
     * unless they are set.
     */
    public int msgType = 1; // 消息文本类型，预留
    public int userType = 0;//0表示发送者  为1表示接受者   2表示时间

    public String msgText; // 消息内容文本
    public String msgImgUrl; // 消息图片地址
    public String msgAudioUrl; // 消息语音地址
    @Transient
    public String userIconUrl;//用户头像地址
    @Transient
    public String nickName; // 昵称

    /**
     * sendTryCnt has no getter or setter and is read and written only through the public field.
     */
    @Transient
    public int sendTryCnt = 0; // 发送次数
    @Transient
    public int resendFlag; // 重发标志
    public String imageScale;//图片长宽比
    public int audioLength;//语音时长
    public long msgSendDate; //消息发送时间

    public int status = 0; //消息发送状态
    public int hasNew = 0; //是不是新消息。没有读过的。

    @Transient
    public boolean isPlaying;//是否在播放语音/动画中
    @Transient
    public String commentContent;// 评论内容
    @Transient
    public String commentType;// 角色(自己、病人、医生)
    /**
     * sortId is transient and, unlike msgId, plays no part in equals or hashCode.
     */
    @Transient
    public long sortId;// 排序ID
    @Transient
    public LiveMessageAuthority liveMessageAuthority;// 权限对象
    @Transient
    public int isDoctor;// 是否是医生
    
    public int getHasNew() {
        return hasNew;
    }

    public void setHasNew(int hasNew) {
        this.hasNew = hasNew;
    }

    public long getFromId() {
        return fromId;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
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

    public Long get_id() {
        return _id;
    }

    public void set_id(Long iId) {
        this._id = iId;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    @Override
    public boolean equals(Object o) {
        // Two records are equal whenever their msgId matches, whatever their _id, uuid or content;
        // records still at the default msgId 0 are all equal to one another.
        if (this == o) return true;
        if (!(o instanceof MessageDd)) return false;

        MessageDd imessage = (MessageDd) o;

        if (msgId != imessage.msgId) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit msgId into an int by XORing its high and low halves, which gives the
        // same result as Long.hashCode: msgId 4294967298 (high half 1, low half 2) hashes to 3.
        // The hash depends only on msgId, in step with equals.
        return (int) (msgId ^ (msgId >>> 32));
    }

    @Override
    public String toString() {
        // Prints the stored fields and most transient ones; resendFlag, commentContent,
        // commentType, sortId, liveMessageAuthority and isDoctor are not printed.
        return "MessageDd{" +
                "_id=" + _id +
                ", msgId=" + msgId +
                ", uuid='" + uuid + '\'' +
                ", chatId=" + chatId +
                ", fromId=" + fromId +
                ", type=" + type +
                ", msgType=" + msgType +
                ", userType=" + userType +
                ", msgText='" + msgText + '\'' +
                ", msgImgUrl='" + msgImgUrl + '\'' +
                ", msgAudioUrl='" + msgAudioUrl + '\'' +
                ", userIconUrl='" + userIconUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sendTryCnt=" + sendTryCnt +
                ", imageScale='" + imageScale + '\'' +
                ", audioLength=" + audioLength +
                ", msgSendDate=" + msgSendDate +
                ", status=" + status +
                ", hasNew=" + hasNew +
                ", isPlaying=" + isPlaying +
                '}';
    }
}
