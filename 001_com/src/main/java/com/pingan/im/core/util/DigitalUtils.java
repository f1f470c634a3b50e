package com.pingan.im.core.util;

/**
 * Numbers kept as text (times in the secure preferences).
 */
public class DigitalUtils {

    /** The text as a long; 0 for an empty or non-numeric text. */
    public static long convertToLong(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
