package com.pingan.consultation.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Age from a birthday: in whole months (the question forms keep ages in months), or as the text
 * the patient editor shows ("N岁" from one year on, else "N个月").
 */
public class AgeCalculator {

    /** Whole months from the birthday to now; 0 for a birthday in the future. */
    public static int getAgeInMonths(Date birthday) {
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        return months < 0 ? 0 : months;
    }

    /** The age in whole months. */
    public static int calculateAge(Date birthday) {
        return getAgeInMonths(birthday);
    }

    /** The age as shown: years from one year on, else months. */
    public static String calculateAge(long birthday) {
        int months = getAgeInMonths(new Date(birthday));
        return months >= 12 ? months / 12 + "岁" : months + "个月";
    }
}
