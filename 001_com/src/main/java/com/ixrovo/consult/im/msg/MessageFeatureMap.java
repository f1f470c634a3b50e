/*
 * Map from parsed feature keys to raw values, with typed getters that return a value only when the
 * stored object already has the requested class, never converting it. A missing or mistyped entry
 * gives null from getValue and getString and 0 from the numeric getters.
 */
package com.ixrovo.consult.im.msg;

import java.util.HashMap;

public class MessageFeatureMap extends HashMap<Object, Object> {
    public <T> T getValue(Object key, Class<T> clazz) {
        Object value = get(key);
        // isInstance is false for null, so a missing key also returns null, and the unchecked cast
        // only runs after that test.
        if (clazz.isInstance(value)) return (T) value;
        return null;
    }

    public Double getDouble(Object key) {
        Double value = getValue(key, Double.class);
        // A null entry short-circuits to 0.0 before value is unboxed, so the result is never null;
        // an Integer stored under the key fails the Double check and also gives 0.0.
        return value == null || value == 0 ? 0 : value;
    }

    public int getInt(Object key) {
        Integer value = getValue(key, Integer.class);
        return value == null ? 0 : value;
    }

    public long getLong(Object key) {
        Long value = getValue(key, Long.class);
        return value == null ? 0 : value;
    }

    public String getString(Object key) {
        return getValue(key, String.class);
    }
}
