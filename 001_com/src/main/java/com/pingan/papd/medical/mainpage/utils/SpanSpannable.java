/*
 * Turns a message marked with span tags into coloured text, where the marked parts use
 * highlightColor and the rest use normalColor; colorize applies a single ForegroundColorSpan to a
 * whole string.
 */
package com.pingan.papd.medical.mainpage.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class SpanSpannable {
    /**
     * Repeatedly finds the next opening tag and the closing tag after it, appends the plain
     * prefix, then the inner text with its tags stripped, and continues on the rest after the
     * closing tag. For "ab<span>cd</span>ef" it appends "ab" in normal colour, "cd" highlighted,
     * then "ef" in normal colour. A null message gives null, and so does any exception, such as
     * Color.parseColor rejecting a colour string. An opening tag with no closing tag stays as
     * ordinary text.
     */
    public static SpannableStringBuilder highlightSpans(String message, String normalColor, String
            highlightColor) {
        SpannableStringBuilder spannableStringBuilder = null;
        try {
            if (message != null) {
                spannableStringBuilder = new SpannableStringBuilder();
                int current = 0;
                int begin = message.indexOf(("<span>"));
                int end = message.indexOf(("</span>"), begin);
                while (begin >= 0 && end > 0 && end > begin) {
                    if (begin > 0) {
                        current = begin;
                        spannableStringBuilder.append(colorize(message.substring(0, current), normalColor));
                    }
                    String item = message.substring(begin, end);
                    item = item.replace("<span>", "").replace("</span>", "");
                    spannableStringBuilder.append(colorize(item, highlightColor));
                    // 7 is the length of the closing tag, so current then points just past it.
                    end = end + 7;
                    current = end;
                    message = message.substring(current);
                    begin = message.indexOf("<span>");
                    end = message.indexOf(("</span>"), begin);
                }
                if (message.length() > 0) {
                    spannableStringBuilder.append(colorize(message, normalColor));
                }
            }
        } catch (Exception e) {
            return null;
        }
        return spannableStringBuilder;

    }

    /**
     * Empty text gives null rather than an empty SpannableString; otherwise the span covers the
     * whole text with SPAN_EXCLUSIVE_INCLUSIVE.
     */
    public static SpannableString colorize(String text, String defaultColor) {
        SpannableString spannableString = null;
        if (text.length() > 0) {
            spannableString = new SpannableString(text);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(defaultColor));
            spannableString.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

}
