package com.ixrovo.pedometer.util;

/**
 * The text of a step page's notice toast: none gives an empty text, and the text is trimmed.
 */
public class TextFormatter {

    public static String format(String text) {
        return text == null ? "" : text.trim();
    }
}
