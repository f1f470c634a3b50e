package org.jsonutil;

/**
 * Stands in for the JSON utility library's parse error (the library is not served): text that is
 * not the JSON asked for.
 */
public class JsonFormatException extends Exception {
    public JsonFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
