package com.ixrovo.pedometer.util;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Writes a distance in kilometres with two decimals, in the number format of the app's locale.
 */
public class DistanceFormatter {

    public static String format(Context context, double kilometres) {
        DecimalFormat format = new DecimalFormat("0.00",
                DecimalFormatSymbols.getInstance(context.getResources().getConfiguration().locale));
        return format.format(kilometres);
    }
}
