/*
 * Holds one chat message as a mutable bean with public fields and matching getters and setters. It
 * carries identifiers, sender and receiver, content text or media URLs, send state and UI flags.
 * Identity rests on msgId alone, in both equals and hashCode. copy builds a field-by-field
 * duplicate. toJson and fromJson convert the object to and from JSON with Gson, and fromJson
 * yields null on bad input. type() reports TYPE_IM for code that works with the Message base type.
 */
package com.ixrovo.consult.im.msg;

import com.google.gson.Gson;
import com.ixrovo.consult.im.internal.entity.VideoContent;

import java.io.Serializable;

/**
 * 消息面
 * <p>
 */
public class ImMessage extends Message implements Serializable {

    /**
     * Kept fixed so serialized instances stay readable while the field layout stays compatible.
     * Fields of the non-serializable Message base are not written; on reading, Message's no-arg
     * constructor resets them, so isReceivedMessage comes back false.
     */
    private static final long serialVersionUID = 8878871220758287846L;

    /**
     * USER_TYPE_* values go into userType; both constructors that take ids set USER_TYPE_FROM.
     */
    public static final int USER_TYPE_FROM = 0;
    public static final int USER_TYPE_SEND = 1;
    // 头部显示的时间
    public static final int USER_TYPE_HEADER_TIME = 2;
    /**
     * STATUS_* values go into status; STATUS_FAIL is the only negative one.
     */
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_SUCESS = 1;
    public static final int STATUS_SENDING = 2;
    public static final int STATUS_RECEIVE = 3;
    public static final int STATUS_FAIL = -1;

    /**
     * 用户类型
     */
    public static final int PLANES_AB = 1;// 普通用户
    public static final int PLANES_VIP = 2;// Vip
    /**
     * 1 | 2 gives 3, so this value has both plane bits set.
     */
    public static final int PLANES_BOTH = PLANES_AB | PLANES_VIP;// 用于过滤的标识

    // 对话消息发送方
    public static final int MSG_TYPE_FROM_DOCTOR = 1;
    /**
     * These values go into fromType; the four-argument constructor sets MSG_TYPE_FROM_DOCTOR.
     */
    public static final int MSG_TYPE_FROM_USER = 2;

    public long msgId; // 消息id
    public String uuid;
    public long chatId; // 对话id
    public int type = -1; // 消息类型
    public int msgType = 0; // 消息内容类型，3 和 90004 为图片
    public int userType = 0; // 见 USER_TYPE_*
    public String msgText; // 消息内容或文件名字
    public String msgImgUrl; // 图片地址
    public String msgAudioUrl; // 音频地址
    public String userIconUrl; // 用户等头像
    public String nickName; // 用户昵称
    public int sendTryCnt = 0; // 希望重发次数
    public String resource = null;
    public long realDoctorId = 0;
    public String bizCode;
    public long fromId; // 发送方udi
    public long toId; // 接收方udi
    public String imageScale; // 图片缩放比例
    // 记录音频信息
    public int audioLength;// 音频时长
    public long msgSendDate; // 消息发送时间
    public int status = 0; // 0:缺省;1:发送成功;2:发送中;3:receive;-1:发送失败
    public int hasNew = 0; // 0没有消息1有新消息

    public int fromType;
    public boolean isPlaying;

    {
        // Repeats the same defaults as the field initializers above. Field initializers and this
        // block run in source order before any constructor body, so constructors can still
        // override them.
        type = -1;
        msgType = 0;
        userType = 0;
        sendTryCnt = 0;
        resource = null;
        realDoctorId = 0;
        status = 0;
        hasNew = 0;
    }

    public int messageCategory;

    /**
     * 存放消息表里的pk字段。
     */
    public long _id;

    public long personId; // 就诊人id
    public int delete = 0; // 删除标识
    public int resendFlag; // 重发标识

    public long previousMsgId; // 重推、重发消息，重发消息指向重发前的消息ID

    // 播放语音的状态
    public int isAudioRead;
    /**
     * Defaults to 0, which sets neither PLANES_AB nor PLANES_VIP.
     */
    public int planes = 0; // 消息所属业务面
    public int originPlanes; // feature 里原始的 planes，没有时为 -1
    public int doctorBizType; // 医生业务类型

    // UI 使用

    /**
     * 点击重发消息时的标志，只需显示请求中即可。
     */
    public boolean isReSend = false;

    /**
     * Separate from isReSend; copy carries both, and no constructor sets either.
     */
    public boolean isResendMsg;

    //message mission type
    public int actionType;

    //extend json string for sync data type info
    public String extJson;
    // 机器人消息内容扩展字段
    public String robotMsgContent;
    public VideoContent videoContent;

    // 文件上传进度
    public int fileUploadProgress;

    //文件发送过程中失败
    private volatile boolean mStopFileSending;

    /**
     * The flag is volatile, so a stop request written by one thread is seen by another thread
     * polling isStopFileSending.
     */
    public void stopFileSending(boolean mStopFileSending) {
        this.mStopFileSending = mStopFileSending;
    }

    public boolean isStopFileSending() {
        return mStopFileSending;
    }

    /**
     * Leaves every field at its declared default, for example msgId 0, type -1 and status 0.
     */
    public ImMessage() {

    }

    /**
     * Sets only msgId, userType USER_TYPE_FROM and msgType 7; every other field keeps its default.
     */
    public ImMessage(long msgId) {
        this.msgId = msgId;
        userType = USER_TYPE_FROM;
        msgType = 7;
    }

    /**
     * Takes text, msgId and send date from the arguments and sets every other listed field to a
     * fixed value, marking the message as received from a doctor.
     */
    public ImMessage(long id, long msgId, String msgText, long msgSendDate) {
        this.msgId = msgId;
        this.msgText = msgText;
        this.msgSendDate = msgSendDate;
        uuid = null;
        chatId = 118070702L;
        type = 2;
        msgType = 1;
        userType = USER_TYPE_FROM;
        msgImgUrl = null;
        msgAudioUrl = null;
        nickName = null;
        sendTryCnt = 0;
        realDoctorId = 0;
        bizCode = null;
        fromId = 118070702L;
        toId = 2445790103L;
        imageScale = null;
        audioLength = 0;
        status = STATUS_RECEIVE;
        hasNew = 0;
        isPlaying = false;
        fromType = MSG_TYPE_FROM_DOCTOR;
    }

    /**
     * The patient accessors read and write personId; there is no separate patient field.
     */
    public long getPatientId() {
        return personId;
    }

    public void setPatientId(long patientId) {
        this.personId = patientId;
    }

    /**
     * Boxes the primitive _id. set_id unboxes, so passing null throws NullPointerException.
     */
    public Long get_id() {
        return _id;
    }

    public void set_id(Long id) {
        this._id = id;
    }

    public String feature;

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    /**
     * Private unlike most fields, so copy reaches it through the accessors.
     */
    private boolean isLeaveMessage = false; //是否是留言消息

    public void setLeaveMessage(boolean leaveMessage) {
        isLeaveMessage = leaveMessage;
    }

    public boolean isLeaveMessage() {
        return isLeaveMessage;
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
        return this.status;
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

    public boolean isReSend() {
        return isReSend;
    }

    public void setReSend(boolean isReSend) {
        this.isReSend = isReSend;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getFromType() {
        return this.fromType;
    }

    /**
     * 重载equals
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // instanceof also accepts subclasses and is false for null.
        if (!(o instanceof ImMessage))
            return false;

        ImMessage im = (ImMessage) o;
        // Only msgId counts, so two messages with the same msgId but different text or status are
        // equal. Messages still at msgId 0 are all equal to one another.
        return this.msgId == im.msgId;
    }

    @Override
    public int hashCode() {
        // Uses the same folding as Long.hashCode: the high 32 bits XOR the low 32 bits, cast to
        // int. Example: msgId 4294967301 (2^32 + 5) gives 1 XOR 5 = 4, consistent with equals on
        // msgId.
        return (int) (this.msgId ^ (this.msgId >>> 32));
    }

    /**
     * Copies only the fields listed here. Any other field, such as videoContent,
     * fileUploadProgress or delete, starts at its default in the copy, so a field added to the
     * class needs a line here to carry over.
     */
    public static ImMessage copy(ImMessage message) {
        ImMessage copy = new ImMessage();
        copy._id = message._id;
        copy.actionType = message.actionType;
        copy.audioLength = message.audioLength;
        copy.bizCode = message.bizCode;
        copy.chatId = message.chatId;
        copy.extJson = message.extJson;
        copy.feature = message.feature;
        copy.fromId = message.fromId;
        copy.fromType = message.fromType;
        copy.hasNew = message.hasNew;
        copy.imageScale = message.imageScale;
        copy.isAudioRead = message.isAudioRead;
        copy.setLeaveMessage(message.isLeaveMessage());
        copy.isPlaying = message.isPlaying;
        copy.isReSend = message.isReSend;
        copy.isResendMsg = message.isResendMsg;
        copy.messageCategory = message.messageCategory;
        copy.msgAudioUrl = message.msgAudioUrl;
        copy.msgId = message.msgId;
        copy.msgImgUrl = message.msgImgUrl;
        copy.msgSendDate = message.msgSendDate;
        copy.msgText = message.msgText;
        copy.msgType = message.msgType;
        copy.nickName = message.nickName;
        copy.previousMsgId = message.previousMsgId;
        copy.realDoctorId = message.realDoctorId;
        copy.resendFlag = message.resendFlag;
        copy.resource = message.resource;
        copy.robotMsgContent = message.robotMsgContent;
        copy.sendTryCnt = message.sendTryCnt;
        copy.status = message.status;
        copy.toId = message.toId;
        copy.personId = message.personId;
        copy.planes = message.planes;
        copy.originPlanes = message.originPlanes;
        copy.doctorBizType = message.doctorBizType;
        copy.type = message.type;
        copy.userIconUrl = message.userIconUrl;
        copy.userType = message.userType;
        copy.uuid = message.uuid;

        // Carries the stop flag across through its accessor, so a sending stopped on the original
        // stays stopped on the copy.
        copy.stopFileSending(message.isStopFileSending());
        return copy;
    }

    /**
     * Serializes every non-static, non-transient field, inherited ones included, with a new
     * default Gson.
     */
    public static String toJson(ImMessage im) {
        return new Gson().toJson(im);
    }

    /**
     * Any parse failure, such as malformed JSON or a field of the wrong type, is swallowed and
     * returns null, so callers must check for null.
     */
    public static ImMessage fromJson(String jsonString) {
        try {
            return new Gson().fromJson(jsonString, ImMessage.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Text for logs; mStopFileSending, planes and videoContent are not shown.
     */
    @Override
    public String toString() {
        return "ImMessage{" +
                "msgId=" + msgId +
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
                ", resource='" + resource + '\'' +
                ", resendFlag=" + resendFlag +
                ", realDoctorId=" + realDoctorId +
                ", bizCode='" + bizCode + '\'' +
                ", fromId=" + fromId +
                ", toId=" + toId +
                ", imageScale='" + imageScale + '\'' +
                ", audioLength=" + audioLength +
                ", msgSendDate=" + msgSendDate +
                ", status=" + status +
                ", hasNew=" + hasNew +
                ", personId=" + personId +
                ", fromType=" + fromType +
                ", isPlaying=" + isPlaying +
                ", messageCategory=" + messageCategory +
                ", robotMsgContent='" + robotMsgContent + '\'' +
                ", isLeaveMessage=" + isLeaveMessage +
                ", feature='" + feature + '\'' +
                '}';
    }

    /**
     * Decided by msgType alone; the media URLs are not checked.
     */
    public boolean isImage() {
        return 3 == this.msgType || 90004 == this.msgType;
    }

    /**
     * Returns TYPE_IM, as opposed to TYPE_ACK from AckMessage.
     */
    @Override
    public String type() {
        return TYPE_IM;
    }
}
