package com.pingan.papd.medrn.impl.im.util;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

/**
 * Reads an id or a count that a React Native page hands over either as a number (JavaScript
 * numbers arrive as double) or as a string; 0 when it is missing, null or not a number.
 */
public class PersonIdParser {

    public static long getLong(ReadableMap map, String key) {
        if (map == null || !map.hasKey(key) || map.isNull(key)) {
            return 0;
        }
        if (map.getType(key) == ReadableType.Number) {
            return (long) map.getDouble(key);
        }
        if (map.getType(key) == ReadableType.String) {
            try {
                return Long.parseLong(map.getString(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public static int getInt5(ReadableMap map, String key) {
        return (int) getLong(map, key);
    }
}
