package com.tencent.open.utils;

/**
 * Stand-in for the QQ open SDK's string helper (com.tencent.open.utils.Util), which the app's
 * RN modules use for an empty check: only isEmpty.
 */
public class Util {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
