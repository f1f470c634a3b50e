/*
 * Base unchecked exception of the SDK, extended by the specific failure types. toString returns
 * only the message, so it omits the class name and may be null.
 */
package com.quanora.kepler.exception;

/**
 * Kepler SDK异常
 */
public class KeplerException extends RuntimeException {

    static final long serialVersionUID = 1;

    public KeplerException() {
        super();
    }

    public KeplerException(String message) {
        super(message);
    }

    /**
     * A lone string argument resolves to the plain String constructor, so only calls with extra
     * arguments pass through String.format.
     */
    public KeplerException(String formatString, Object... args) {
        this(String.format(formatString, args));
    }

    public KeplerException(String message, Throwable cause) {
        super(message, cause);
    }

    public KeplerException(Throwable cause) {
        super(cause);
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
