package com.pingan.papd.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The day a previewed show starts, as the player's status panel shows it: "12/25". */
public class DurationFormatter {

    public static String format(long time) {
        return new SimpleDateFormat("MM/dd", Locale.CHINA).format(new Date(time));
    }
}
