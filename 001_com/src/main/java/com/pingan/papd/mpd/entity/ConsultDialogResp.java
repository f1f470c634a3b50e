/*
 * Holds one consultation dialog row as plain public fields. Rows are ordered by lastMessageTime,
 * newest first.
 */
package com.pingan.papd.mpd.entity;

import android.support.annotation.NonNull;

/**
 * desc : 消息列表项封装类
 */

public class ConsultDialogResp implements Comparable<ConsultDialogResp> {

    public long entranceDoctorId;
    public String doctorName;
    public String doctorAvatar;
    public long userId;
    public long personId;
    public String personName;
    public long lastMessageId;
    /**
     * The only field compareTo reads; larger values sort earlier.
     */
    public long lastMessageTime;
    public String lastMessageContent;
    public int unReadMsgCounter;
    public String jumpUrl;
    public String subTitle;

    public int rightStatus;

    @Override
    public String toString() {
        return "ConsultDialogResp{" +
                "entranceDoctorId=" + entranceDoctorId +
                ", doctorName='" + doctorName + '\'' +
                ", doctorAvatar='" + doctorAvatar + '\'' +
                ", userId=" + userId +
                ", personId=" + personId +
                ", personName='" + personName + '\'' +
                ", lastMessageId=" + lastMessageId +
                ", lastMessageTime=" + lastMessageTime +
                ", lastMessageContent='" + lastMessageContent + '\'' +
                ", unReadMsgCounter=" + unReadMsgCounter +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", rightStatus=" + rightStatus +
                '}';
    }

    @Override
    public int compareTo(@NonNull ConsultDialogResp another) {
        // This reverses natural order. If another has the larger time, the result is 1, so this
        // sorts after it: times 200 and 100 sort as 200, 100. Equal times return 0, so a stable
        // sort such as Collections.sort keeps tied rows in their incoming order.
        if (another.lastMessageTime > lastMessageTime)
            return 1;
        else if (another.lastMessageTime == lastMessageTime)
            return 0;
        else
            return -1;
    }
}
