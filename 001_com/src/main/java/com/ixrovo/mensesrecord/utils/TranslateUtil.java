/*
 * Treats a null list and an empty list alike.
 */
package com.ixrovo.mensesrecord.utils;

import java.util.List;

public class TranslateUtil {

	public static boolean isNullOrEmpty(List<?> list) {
        return (list == null) || list.isEmpty();
    }
}
