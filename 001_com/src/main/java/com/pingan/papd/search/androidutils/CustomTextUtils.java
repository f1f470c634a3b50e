/*
 * Formats counts and rates as short strings through BigDecimal, and colors every literal
 * occurrence of a keyword within a text.
 */
package com.pingan.papd.search.androidutils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomTextUtils {
    public static String formatCount(long count, String unit) {
        if (count > 9999) {
            // Divides by 10000 and truncates to one decimal: 12345 becomes "1.2" plus unit. 9999,
            // or any negative value, is returned as plain digits.
            BigDecimal n = BigDecimal.valueOf(count).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_FLOOR);
            return n.toString() + unit;
        } else {
            return String.valueOf(count);
        }
    }

    public static String formatRate(double value, int scale) {
        // Divides by 100 before rounding half-up to scale digits: 1234 with scale 1 gives "12.3".
        BigDecimal n = new BigDecimal(value / 100);
        return n.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String formatNumberText(String rawText, String unit) {
        return formatNumberText(rawText, 9999, unit);
    }

    public static String formatNumberText(String rawText, int numberLimit, String unit) {
        String numberText;
        if (TextUtils.isEmpty(rawText))
            numberText = "0";
        else {
            // Non-numeric text makes Long.valueOf throw NumberFormatException.
            long number = Long.valueOf(rawText);
            if (number > numberLimit) {
                // The divisor stays 10000 whatever numberLimit is, so limit 999 turns "5000" into
                // "0.5" plus unit; "12560" with the default limit gives "1.3".
                BigDecimal n = new BigDecimal(number).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_HALF_UP);
                numberText = n.toString() + unit;
            } else {
                numberText = rawText;
            }
        }
        return numberText;
    }

    public static SpannableStringBuilder highlightMatches(String textContent, String searchKeyword, int color){
        SpannableStringBuilder spannableString = new SpannableStringBuilder(textContent);
        // searchKeyword is matched as literal text, so characters such as '.' or '(' have no
        // special meaning.
        Pattern pattern = Pattern.compile(Pattern.quote(searchKeyword));
        Matcher  matcher = pattern.matcher(textContent);
        // find resumes after each match, so occurrences do not overlap and each gets its own span.
        while(matcher.find()){
            spannableString.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
