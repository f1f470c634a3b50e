package com.ixrovo.im.core.xmpp.util;

/**
 * 数组工具类
 */
public class ArrayUtil {

    /**
     * Whether the array holds the value; false for a null array.
     */
    public static boolean contains(int[] array, int value) {
        if (array == null) {
            return false;
        }
        for (int item : array) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }
}
