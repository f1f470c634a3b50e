/*
 * Merges an old and a new value so that a null never replaces a non-null one. maxNumber keeps the
 * larger by doubleValue, with ties keeping oldOne, so 3 and 5 give 5. update returns newOne
 * whenever it is non-null. If one side is null the other is returned, and two nulls give null.
 */
package com.pingan.papd.medical.mainpage.utils;

public class UpdateContentWithoutNull {
    public static< T extends Number> T maxNumber(T oldOne, T newOne) {
        if (oldOne != null && newOne != null) {
            if (oldOne.doubleValue() < newOne.doubleValue()) {
                oldOne = newOne;
            }
        }
        oldOne = oldOne == null ? newOne : oldOne;
        return oldOne;
    }

    public static < T > T  update(T oldOne, T newOne) {
        if (oldOne != null && newOne != null) {
            oldOne = newOne;
        }
        oldOne = oldOne == null ? newOne : oldOne;
        return oldOne;
    }
}
