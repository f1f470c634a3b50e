/*
 * Merges an old and a new value while ignoring nulls: maxNumber keeps the larger by doubleValue,
 * e.g. (3, 5) gives 5 and (null, 7) gives 7. mergeLatest returns the new value unless it is null.
 */
package com.pingan.papd.mpd.utils;

/**
 * Desc: 判断那个是空的
 */

public class UpdateContentWithoutNull {

    public static <T extends Number> T maxNumber(T freshNumber, T refreshNumber) {
        // On a tie, freshNumber is kept.
        if (freshNumber != null && refreshNumber != null && freshNumber.doubleValue() < refreshNumber.doubleValue()) {
            freshNumber = refreshNumber;
        }
        freshNumber = (freshNumber == null) ? refreshNumber : freshNumber;
        return freshNumber;
    }

    public static <T> T mergeLatest(T freshNumber, T refreshNumber) {
        if (freshNumber != null && refreshNumber != null) {
            freshNumber = refreshNumber;
        }
        freshNumber = (freshNumber == null) ? refreshNumber : freshNumber;
        return freshNumber;
    }

}
