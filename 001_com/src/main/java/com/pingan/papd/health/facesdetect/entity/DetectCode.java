/*
 * Result codes for face detection: 0 is success, -10000 to -10002 are cancellations, -20000 any
 * other error; StatusType groups outcomes.
 */
package com.pingan.papd.health.facesdetect.entity;

public class DetectCode {
    public static final int CODE_OK = 0;
    public static final int CODE_CANCEL_USER_CLOSE_PAGE = -10002;
    public static final int CODE_CANCEL_USER_REFUSE_PERMISSION = -10001;
    public static final int CODE_CANCEL_USER = -10000;
    public static final int CODE_ERROR_OTHERS = -20000;

    public enum StatusType {
        SUCCESS, CANCEL, FAILED
    }
}
