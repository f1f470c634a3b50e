/*
 * Wraps a ReadableMap so reads of missing or mistyped values return a default instead of throwing.
 * Every getter delegates to the wrapped map and catches any exception: numbers fall back to zero,
 * booleans to false, and object results, type, iterator and hash map to null. hasKey and isNull
 * pass straight through.
 */
package com.ixrovo.reactnative.consult.kit.util;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.HashMap;

public class CatchReadableMapWrapper implements ReadableMap {

    /**
     * Held as given; a null map makes every guarded getter return its default, while hasKey and
     * isNull throw.
     */
    private ReadableMap wrappedMap;

    public CatchReadableMapWrapper(ReadableMap wrappedMap) {
        this.wrappedMap = wrappedMap;
    }

    @Override
    public boolean hasKey(String name) {
        // Not guarded, so any exception from the wrapped map reaches the caller.
        return wrappedMap.hasKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return wrappedMap.isNull(name);
    }

    @Override
    public boolean getBoolean(String name) {
        try {
            return wrappedMap.getBoolean(name);
        } catch (Exception e) {
            // A key that is absent, or holds a string where a boolean is read, gives false, which
            // callers cannot tell apart from a stored false.
            return false;
        }
    }

    @Override
    public double getDouble(String name) {
        try {
            return wrappedMap.getDouble(name);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getInt(String name) {
        try {
            return wrappedMap.getInt(name);
        } catch (Exception e) {
            // Zero is also a valid stored value, so use hasKey or getType first when the
            // difference matters.
            return 0;
        }
    }

    @Override
    public String getString(String name) {
        try {
            return wrappedMap.getString(name);
        } catch (Exception e) {
            // Callers must null-check the result, as null stands for both a stored null and a
            // failed read.
            return null;
        }
    }

    @Override
    public ReadableArray getArray(String name) {
        try {
            return wrappedMap.getArray(name);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public ReadableMap getMap(String name) {
        try {
            return wrappedMap.getMap(name);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Dynamic getDynamic(String name) {
        try {
            return wrappedMap.getDynamic(name);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public ReadableType getType(String name) {
        try {
            return wrappedMap.getType(name);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        try {
            return wrappedMap.keySetIterator();
        } catch (Exception e) {
            // A null iterator here means callers must check it before looping over keys.
            return null;
        }
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        try {
            return wrappedMap.toHashMap();
        } catch (Exception e) {
            // Returns null rather than an empty map on failure.
            return null;
        }
    }
}
