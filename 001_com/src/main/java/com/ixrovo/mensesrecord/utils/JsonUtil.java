/*
 * Declares only a private log tag and has no methods.
 */
package com.ixrovo.mensesrecord.utils;

public class JsonUtil {
    private static final  String TAG = "JsonUtil";
}
