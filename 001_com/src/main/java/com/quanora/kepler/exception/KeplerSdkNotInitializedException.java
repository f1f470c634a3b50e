/*
 * Unchecked KeplerException subtype signalling that the SDK has not been initialized; the
 * no-argument constructor leaves the message null.
 */
package com.quanora.kepler.exception;

/**
 * SDK未初始化异常
 */
public class KeplerSdkNotInitializedException extends KeplerException {

    static final long serialVersionUID = 1;

    public KeplerSdkNotInitializedException() {
    }

    public KeplerSdkNotInitializedException(String message) {
        super(message);
    }

    public KeplerSdkNotInitializedException(String message, Throwable cause) {
        super(message, cause);
    }

    public KeplerSdkNotInitializedException(Throwable cause) {
        super(cause);
    }
}
