package com.ixrovo.usercenter.sdk.android.doctor.network.response;

/**
 * Answers of the doctor requests as the screens get them on the event bus.
 */
public class JKResponseBuilder {

    /** A request of the doctor models that failed: its function id, the gateway's code and text. */
    public static class JKError {
        public final String funcId;
        public final int code;
        public final String message;

        public JKError(String funcId, int code, String message) {
            this.funcId = funcId;
            this.code = code;
            this.message = message;
        }
    }
}
