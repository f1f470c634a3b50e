package com.pingan.anydoor.library.hfbitmapfun;

/**
 * Why a picture did not load.
 */
public class FailReason {
    public enum FailType {
        IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN
    }

    private final FailType type;
    private final Throwable cause;

    public FailReason(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    public FailType getType() {
        return type;
    }

    public Throwable getCause() {
        return cause;
    }
}
