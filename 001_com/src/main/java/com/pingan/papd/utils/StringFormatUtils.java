package com.pingan.papd.utils;

/**
 * Text of the gateway's entities as the views show it: a missing value shows as empty text.
 */
public class StringFormatUtils {

    /** The value trimmed, or "" when there is none. */
    public static String formatText(String text) {
        return text == null ? "" : text.trim();
    }

    /** The value, or "" when there is none. */
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
