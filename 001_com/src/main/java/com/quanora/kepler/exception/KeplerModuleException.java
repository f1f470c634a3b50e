/*
 * Unchecked KeplerException subtype for module failures, with its parent's message and cause
 * constructors; the no-argument form leaves the message null.
 */
package com.quanora.kepler.exception;

/**
 * 模块相关异常
 */
public class KeplerModuleException extends KeplerException {

    static final long serialVersionUID = 1;

    public KeplerModuleException() {
    }

    public KeplerModuleException(String message) {
        super(message);
    }

    public KeplerModuleException(String message, Throwable cause) {
        super(message, cause);
    }

    public KeplerModuleException(Throwable cause) {
        super(cause);
    }
}
