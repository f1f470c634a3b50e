/*
 * Copies a list of strings or longs into a new array of the same element type, keeping list order.
 */
package com.pingan.papd.mpd.utils;

import java.util.List;

/**
 * Desc: list to array
 */

public class ListToArray {
    public static String[] toStringArray(List<String> list) {
        return list.toArray(new String[0]);
    }

    public static Long[] toLongArray(List<Long> list) {
        return list.toArray(new Long[0]);
    }
}
