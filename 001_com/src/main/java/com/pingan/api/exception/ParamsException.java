package com.pingan.api.exception;

/**
 * 参数异常
 */
public class ParamsException extends JKException {
    /**
     * Checked exception that carries only a message; no code fields.
     */
    public ParamsException(String message) {
        super(message);
    }
}
