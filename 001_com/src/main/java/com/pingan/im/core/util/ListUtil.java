package com.pingan.im.core.util;

import java.util.List;

/**
 * 列表工具类
 */
public class ListUtil {

    /**
     * Joins the items with the separator; an empty string for a null or empty list.
     */
    public static String list2String(List<?> list, String separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Object item : list) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }
}
