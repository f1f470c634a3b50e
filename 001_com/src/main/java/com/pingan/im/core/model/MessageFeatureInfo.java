/*
 * Extension dictionary for a message, shaped for Gson: each field's JSON key comes from
 * @SerializedName, with numeric keys 1001 and 1002 for image scale and audio length and c-prefixed
 * keys for sender and group details. The Java field name never appears in the JSON, so renaming a
 * field keeps the JSON shape, while changing an annotation value changes it.
 */
package com.pingan.im.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** 消息业务扩展字典 */
public class MessageFeatureInfo implements Serializable{
    private static final long serialVersionUID = 9006600365360110373L;

    /** 图片长宽比 */
    @SerializedName("1001")
    public String imgScale;
    /** 语音长度 */
    @SerializedName("1002")
    public int audioLength;

    /** 消息扩展1：发送者的昵称 */
    @SerializedName("c1")
    public String nickName;
    /** 消息扩展2：发送者的头像  */
    @SerializedName("c2")
    public String userIconUrl;
    /** 消息扩展3：群主角色用户的昵称 */
    @SerializedName("c3")
    public String groupLeaderNickName;
    /** 消息扩展5：消息类别 */
    @SerializedName("c5")
    public int messageCategory;
    /** 发送方唯一标识uuid */
    @SerializedName("uuid")
    public String uuid;

    /** 是不是医生 */
    @SerializedName("isDoctor")
    public int docterType;

    /** 入口医生id */
    @SerializedName("entranceDoctorId")
    public long entranceDoctorId;
    
    @Override
    public String toString() {
        // messageCategory is not included in the printed text.
        return "MessageFeatureInfo{"
                + "imgScale='" + imgScale + '\''
                + ", audioLength=" + audioLength
                + ", nickName='" + nickName + '\''
                + ", userIconUrl='" + userIconUrl + '\''
                + ", groupLeaderNickName='" + groupLeaderNickName + '\''
                + ", uuid='" + uuid + '\''
                + ", docterType=" + docterType
                + ", entranceDoctorId=" + entranceDoctorId
                + '}';
    }

    /**
     * Equality and hashing use uuid only; a null uuid is equal only to another null uuid.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // MessageFeatureInfo.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MessageFeatureInfo that = (MessageFeatureInfo) o;

        return uuid != null ? uuid.equals(that.uuid) : that.uuid == null;

    }

    @Override
    public int hashCode() {
        // A null uuid hashes to 0, which keeps the hash consistent with equals treating two null
        // uuids as equal.
        return uuid != null ? uuid.hashCode() : 0;
    }
}
