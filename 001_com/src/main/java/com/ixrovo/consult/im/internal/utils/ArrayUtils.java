package com.ixrovo.consult.im.internal.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Array helpers of the consult IM SDK.
 */
public class ArrayUtils {

    /**
     * The same array without its null entries (the array itself when it has none).
     */
    public static <T> T[] filterNull(T[] array) {
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<>(array.length);
        for (T t : array) {
            if (t != null) {
                list.add(t);
            }
        }
        if (list.size() == array.length) {
            return array;
        }
        return list.toArray(Arrays.copyOf(array, 0));
    }
}
