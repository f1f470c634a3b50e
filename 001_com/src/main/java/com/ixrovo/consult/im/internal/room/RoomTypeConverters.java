/*
 * Room type converters that store Date and Boolean fields as text. Dates use the "yyyy-MM-dd
 * HH:mm:ss" pattern in the default time zone, and booleans are stored as "true" or "false".
 */
package com.ixrovo.consult.im.internal.room;

import android.arch.persistence.room.TypeConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RoomTypeConverters {

    @TypeConverter
    public static final String dateToString(Date date) {
        String DEFAULT_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
        // A new formatter is made on each call because SimpleDateFormat holds mutable state and is
        // not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT_DATE_TIME_FORMAT);
        return date != null ? format.format(date) : null;
    }


    @TypeConverter
    public static final Date dateFromString(String dateStr) {
        String DEFAULT_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT_DATE_TIME_FORMAT);

        if (dateStr != null) {
            try {
                // Text in any other layout maps to null instead of throwing.
                return format.parse(dateStr);
            } catch (ParseException e) {
                return null;
            }
        } else {
            return null;
        }

    }

    @TypeConverter
    public static final Boolean booleanfromString(String boolStr) {
        // Null and any text other than a case-insensitive "true" become false, so a stored null
        // reads back as false rather than null.
        return boolStr != null && Boolean.parseBoolean(boolStr);
    }

    @TypeConverter
    public static String booleanToString(Boolean bool) {
        return bool != null ? bool.toString() : null;
    }
}
