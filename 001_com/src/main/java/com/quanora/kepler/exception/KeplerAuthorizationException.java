/*
 * Unchecked KeplerException subtype for authorization failures, offering the message and cause
 * constructors of its parent; the no-argument form leaves the message null.
 */
package com.quanora.kepler.exception;

/**
 * Authorization相关异常
 */
public class KeplerAuthorizationException extends KeplerException {

    static final long serialVersionUID = 1;

    public KeplerAuthorizationException() {
    }

    public KeplerAuthorizationException(String message) {
        super(message);
    }

    public KeplerAuthorizationException(String message, Throwable cause) {
        super(message, cause);
    }

    public KeplerAuthorizationException(Throwable cause) {
        super(cause);
    }

}
