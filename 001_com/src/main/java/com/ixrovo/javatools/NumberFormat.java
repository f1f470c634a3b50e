package com.ixrovo.javatools;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Numbers as short texts: at most two decimals, no trailing zeros (1.5 gives "1.5", 2.0 gives
 * "2", 1.234 gives "1.23").
 */
public class NumberFormat {

    public static String format(double value) {
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
