package com.pingan.consultation.constant;

/**
 * Where a consultation was started from, as the server counts it (source code).
 */
public enum ConsultSourceCode {
    DOCTOR_CODE(1),
    SEARCH(2),
    DECODE(3);

    public final int code;

    ConsultSourceCode(int code) {
        this.code = code;
    }
}
