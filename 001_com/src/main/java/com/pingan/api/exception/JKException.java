package com.pingan.api.exception;

/**
 * Base checked exception for this API layer. It carries only a message, and subclasses add their
 * own codes.
 */
public class JKException extends Exception {
    public JKException(String message) {
        super(message);
    }
}
