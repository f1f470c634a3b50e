package com.pingan.consultation.constant;

import android.text.TextUtils;

/**
 * The status of a running consultation as the server names it (consultingStatus): code and value are the server's string, desc
 * the text shown for it.
 */
public enum ConsultingStatus {
    STATUS_IN_QUEUE("IN_QUEUE", "排队中"),
    STATUS_IN_CONFIRM("IN_CONFIRM", "待确认"),
    STATUS_IN_CONSULTING("IN_CONSULTING", "咨询中"),
    STATUS_IN_RESOLVE("GUIDE_FINISHING", "咨询接近尾声"),
    STATUS_IN_FINISH("FINISH_CONSULT", "已结束"),
    STATUS_IN_POST_COMMENT("FINISH_COMMENT", "待评价"),
    STATUS_IN_LEAVE_MSG("LEAVE_MESSAGE", "留言"),
    STATUS_IN_PAY("WAITING_PAY", "待支付"),
    STATUS_IN_RENEWAL("RENEWAL", "续费"),
    STATUS_IN_ROBOT("IN_ROBOT", "智能问诊"),
    STATUS_IN_SUBMIT_QUESTION("SUBMIT_QUESTION", "填写病情");

    public final String code;
    public final String value;
    public final String desc;

    ConsultingStatus(String value, String desc) {
        this.code = value;
        this.value = value;
        this.desc = desc;
    }

    /**
     * The status of the server's string, or null for an empty or unknown one.
     */
    public static ConsultingStatus fromValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        for (ConsultingStatus s : values()) {
            if (s.value.equals(value)) {
                return s;
            }
        }
        return null;
    }

    public static ConsultingStatus fromCode(String code) {
        return fromValue(code);
    }

    /**
     * Like fromValue, but an empty or unknown status counts as finished.
     */
    public static ConsultingStatus parse(String value) {
        ConsultingStatus s = fromValue(value);
        return s == null ? STATUS_IN_FINISH : s;
    }

    /**
     * True while the doctor serves the user: confirming, consulting or near the end.
     */
    public static boolean isInService(String value) {
        ConsultingStatus s = fromValue(value);
        return s == STATUS_IN_CONFIRM || s == STATUS_IN_CONSULTING || s == STATUS_IN_RESOLVE;
    }

    public static boolean isServiceStatus(String value) {
        return isInService(value);
    }

    /**
     * True while the consulting time runs: consulting or near the end.
     */
    public static boolean isTimingStatus(String value) {
        ConsultingStatus s = fromValue(value);
        return s == STATUS_IN_CONSULTING || s == STATUS_IN_RESOLVE;
    }
}
