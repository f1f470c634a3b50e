package com.pingan.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.List;

/**
 * Checks and marks of text that the user typed or searched for.
 */
public class InputValidator {

    /** An amount (gold, counts) with its thousands grouped: 12345 gives "12,345". */
    public static String format(long amount) {
        return new java.text.DecimalFormat("#,###").format(amount);
    }

    /** True for null or empty text. */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** The text with every occurrence of each of the words drawn in the given colour. */
    public static CharSequence highlight(String text, List<String> words, int color) {
        SpannableString spannable = new SpannableString(text);
        for (String word : words) {
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            int from = text.indexOf(word);
            while (from >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), from, from + word.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = text.indexOf(word, from + word.length());
            }
        }
        return spannable;
    }
}
