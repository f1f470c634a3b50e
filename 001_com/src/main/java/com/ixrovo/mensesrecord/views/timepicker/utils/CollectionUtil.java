/*
 * Null-safe emptiness check: true for a null collection or one with no elements.
 */
package com.ixrovo.mensesrecord.views.timepicker.utils;

import java.util.Collection;

public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        // 该方法判断逻辑需要关注：collection=null;collection.size()=0；collection都返回true
        return collection == null || collection.isEmpty();
    }
}
