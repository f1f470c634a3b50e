/*
 * Plain serializable record of one chat message's fields: ids for sender, group and receiver, text
 * and attached content, creation time, type and subtype codes, a feature string, a flag and an
 * entrance doctor id. OffLineMessageMessage builds one by turning a ChatMessageListD0 into JSON
 * and then reading that JSON back into this class. Every field is public, and nothing checks or
 * fills a field that the source leaves out.
 */
package com.ixrovo.consult.im.msg;

import java.io.Serializable;

public class MessageDate implements Serializable {
    public long id;
    public long sortId;
    public long fromId;
    public long groupId;
    public long toId;
    public String content;
    public String attachContent;
    public long gmtCreate;
    public int subType;
    public int type;
    public String feature;
    public long flag;
    public long entranceDoctorId;

    @Override
    public String toString() {
        // The printed label is PajkData rather than MessageDate, so log lines from this class and
        // from PajkMessage.PajkData begin the same way.
        return "PajkData{" +
                "id=" + id +
                ", sortId=" + sortId +
                ", fromId=" + fromId +
                ", groupId=" + groupId +
                ", toId=" + toId +
                ", content='" + content + '\'' +
                ", attachContent='" + attachContent + '\'' +
                ", gmtCreate=" + gmtCreate +
                ", subType=" + subType +
                ", type=" + type +
                ", feature='" + feature + '\'' +
                ", flag=" + flag +
                ", entranceDoctorId=" + entranceDoctorId +
                '}';
    }
}
