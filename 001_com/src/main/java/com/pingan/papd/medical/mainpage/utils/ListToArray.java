/*
 * Copies a list of Long into a Long array of the same size and order; a null list throws
 * NullPointerException.
 */
package com.pingan.papd.medical.mainpage.utils;

import java.util.List;

public class ListToArray {
    public static Long[] toLongArray(List<Long> from){
        Long[] to = from.toArray(new Long[0]);
        return to;
    }
}
