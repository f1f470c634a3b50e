/*
 * Tells whether a millisecond epoch time falls on the current calendar day, comparing year and
 * day-of-year in the default time zone. A value of 0 is treated as unset and gives false.
 */
package com.ixrovo.wristband.wristband_lib.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static boolean isToday(long utc){
        if(utc == 0){
            return false;
        }
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));

        Calendar check = Calendar.getInstance();
        check.setTime(new Date(utc));

        if(now.get(Calendar.YEAR) == check.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == check.get(Calendar.DAY_OF_YEAR)){
            return true;
        } else {
            return false;
        }
    }
}
