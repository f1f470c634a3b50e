/*
 * Enumerates message acknowledgement statuses, each pairing a numeric code with a fixed
 * description. It offers lookup by exact description and joins a list of statuses into a
 * comma-separated string of their codes.
 */
package com.ixrovo.consult.im.internal;

import java.util.List;

/**
 * 消息确认返回状态。
 */
public enum AckStatus {

    CODE_404001(404001, "用户状态包解析异常!"),
    CODE_404002(404002, "Message type==error RCV,asmack message error!"),
    CODE_404003(404003, "Message type==error RCV,asmack message error,not-authorized!"),
    CODE_404004(404004, "Message body is messageack, Property中的gmtCreate没拿到，使用data中的gmtCreate!"),
    CODE_404005(404005, "解析PajkMessage时出错!"),
    CODE_404006(404006, "PajkMessage, Property中的messageId没拿到，使用data中的id!"),
    CODE_404007(404007, "PajkMessage, Property中的gmtCreate没拿到，使用data中的gmtCreate!"),
    CODE_404008(404008, "PajkMessage, Property中的msgType没拿到，使用data中的type!"),
    CODE_404009(404009, "PajkMessage, feature字段解析异常!"),
    CODE_404010(404010, "PajkMessage, 消息入库失败!"),
    CODE_404011(404011, "PajkMessage, 接收到一条新的消息异常!"),
    CODE_404012(404012, "entranceDoctorId parse error,set bindDoctorId instead!"),
    CODE_404601(404601, "群聊消息,feature字段为空!"),
    CODE_404602(404602, "群聊消息,feature字段解析异常!"),
    CODE_404603(404603, "群聊消息,接收到一条新的消息异常!"),
    CODE_404901(404901, "通知类型消息!"),
    CODE_404902(404902, "默认类型消息!");

    /**
     * 自定义code
     */
    public long ordinal;
    /**
     * message
     */
    public String desc;

    AckStatus(int ordinal, String desc) {
        this.ordinal = ordinal;
        this.desc = desc;
    }

    /**
     * Linear scan comparing desc exactly and case-sensitively; returns null when nothing matches,
     * and a null argument throws NullPointerException because equals is called on it.
     */
    public static AckStatus getEnumCode(String desc) {
        for (AckStatus s : AckStatus.values()) {
            if (desc.equals(s.desc))
                return s;
        }
        return null;
    }

    /**
     * Returns an empty string for a null or empty list. Null elements are skipped but still count
     * toward position, because the comma is decided by index. Example: [CODE_404001, CODE_404601]
     * gives "404001,404601", while [CODE_404001, null] gives "404001," since the first element is
     * not the last index.
     */
    public static String ackStatus2String(List<AckStatus> ackStatuses) {
        int count = ackStatuses == null ? 0 : ackStatuses.size();
        if (count < 1) {
            return "";
        }
        String ackString = "";
        for (int i = 0; i < count; ++i) {
            AckStatus ackStatus = ackStatuses.get(i);
            if (ackStatus != null) {
                long code = ackStatus.ordinal;
                if (i != count - 1) {
                    ackString += (code + ",");
                } else {
                    ackString += code;
                }
            }
        }
        return ackString;
    }
}
