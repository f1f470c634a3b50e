package com.pingan.papd.utils;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * The text without the marks open and close, and the words they enclosed, in order; null for
     * empty text. A close mark before its open mark encloses nothing.
     */
    public static Pair<String, List<String>> parseTagRanges(String text, String open, String close) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        List<String> words = new ArrayList<String>();
        String rest = text;
        while (rest.contains(open) && rest.contains(close)) {
            int start = rest.indexOf(open);
            int end = rest.indexOf(close);
            if (end > start) {
                words.add(rest.substring(start + open.length(), end));
            }
            rest = rest.substring(end + close.length());
        }
        return Pair.create(text.replace(open, "").replace(close, ""), words);
    }
}
