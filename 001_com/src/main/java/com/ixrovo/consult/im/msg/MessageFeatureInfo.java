package com.ixrovo.consult.im.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageFeatureInfo implements Serializable {

    private static final long serialVersionUID = 9006600365360110373L;
    /** 图片的比例  **/
    @SerializedName("1001")
    public String imgScale;

    /** 语音时长  **/
    @SerializedName("1002")
    public int audioLength;

    /** 昵称 **/
    @SerializedName("c1")
    public String nickName;

    /** 头像 **/
    @SerializedName("c2")
    public String userIconUrl;

    /** 群组中名称 **/
    @SerializedName("c3")
    public String groupLeaderNickName;
    /**
     * uuid，用于判断两条消息特征是否相同
     **/
    @SerializedName("uuid")
    public String uuid;

    /**  1 医生 ，0 非医生 **/
    @SerializedName("isDoctor")
    public int docterType;

    /**  entranceDoctorId **/
    @SerializedName("entranceDoctorId")
    public long entranceDoctorId;

    /**  消息分类 **/
    @SerializedName("c5")
    public int messageCategory;
    /**
     * messageCategory is not included in this output.
     */
    @Override
    public String toString() {
        return "MessageFeatureInfo{" +
                "imgScale='" + imgScale + '\'' +
                ", audioLength=" + audioLength +
                ", nickName='" + nickName + '\'' +
                ", userIconUrl='" + userIconUrl + '\'' +
                ", groupLeaderNickName='" + groupLeaderNickName + '\'' +
                ", uuid='" + uuid + '\'' +
                ", docterType=" + docterType +
                ", entranceDoctorId=" + entranceDoctorId +
                '}';
    }

    /**
     * Two features are equal only when their uuid values match, and every other field is ignored.
     * A null uuid is equal only to another null uuid.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        MessageFeatureInfo that = (MessageFeatureInfo) obj;

        return uuid != null ? uuid.equals(that.uuid) : that.uuid == null;

    }

    /**
     * Hashes uuid alone to stay consistent with equals, and returns 0 if uuid is null.
     */
    @Override
    public int hashCode() {
        return uuid != null ? uuid.hashCode() : 0;
    }
}
