/*
 * Describes one person shown on the service card: identity fields, avatar, click target, a red-tip
 * flag and a right status. Only toString has behavior.
 */
package com.pingan.papd.mpd.entity;

/**
 * desc : 个人信息
 */

public class PersonInfoResp {
    public boolean hasInsuranceTag;
    public int personId;
    public String nickName;
    public String avatar;
    /**
     * An int here, whereas PdServiceInfo.MemberInfo stores relation as a String.
     */
    public int relation;
    public String clickUrl;
    public boolean hasRedTips;
    public int rightStatus;

    @Override
    public String toString() {
        return "PersonInfoResp{" +
                "hasInsuranceTag=" + hasInsuranceTag +
                ", personId=" + personId +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", relation=" + relation +
                ", clickUrl='" + clickUrl + '\'' +
                ", hasRedTips=" + hasRedTips +
                ", rightStatus=" + rightStatus +
                '}';
    }
}
