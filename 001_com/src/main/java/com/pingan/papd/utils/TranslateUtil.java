package com.pingan.papd.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks of the values that the screens receive from the gateway.
 */
public class TranslateUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isListEmpty(Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isListEmpty(CharSequence text) {
        return isEmpty(text);
    }
}
