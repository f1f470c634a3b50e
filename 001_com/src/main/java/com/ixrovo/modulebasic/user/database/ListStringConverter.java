package com.ixrovo.modulebasic.user.database;

import android.arch.persistence.room.TypeConverter;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores a list of codes in one column as a comma-separated string.
 */
public class ListStringConverter {

    @TypeConverter
    public static List<String> stringToList(String value) {
        if (value == null) {
            return null;
        }
        if (value.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(value.split(",")));
    }

    @TypeConverter
    public static String listToString(List<String> list) {
        if (list == null) {
            return null;
        }
        return TextUtils.join(",", list);
    }
}
