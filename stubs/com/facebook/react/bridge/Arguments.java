/* Stand-in for React Native (com.facebook.react), which cannot run its JavaScript here: only the members the app calls. */
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.List;

import javax.annotation.Nullable;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    public static WritableMap fromBundle(Bundle bundle) {
        WritableMap map = createMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) {
                map.putNull(key);
            } else if (value.getClass().isArray()) {
                map.putArray(key, fromArray(value));
            } else if (value instanceof String) {
                map.putString(key, (String) value);
            } else if (value instanceof Number) {
                if (value instanceof Integer) {
                    map.putInt(key, (Integer) value);
                } else {
                    map.putDouble(key, ((Number) value).doubleValue());
                }
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Bundle) {
                map.putMap(key, fromBundle((Bundle) value));
            } else if (value instanceof List) {
                map.putArray(key, fromList((List) value));
            } else {
                throw new IllegalArgumentException("Could not convert " + value.getClass());
            }
        }
        return map;
    }

    public static WritableArray fromList(List list) {
        WritableArray array = createArray();
        for (Object item : list) {
            pushValue(array, item);
        }
        return array;
    }

    public static WritableArray fromArray(Object array) {
        WritableArray out = createArray();
        int length = java.lang.reflect.Array.getLength(array);
        for (int i = 0; i < length; i++) {
            pushValue(out, java.lang.reflect.Array.get(array, i));
        }
        return out;
    }

    private static void pushValue(WritableArray array, Object item) {
        if (item == null) {
            array.pushNull();
        } else if (item instanceof String) {
            array.pushString((String) item);
        } else if (item instanceof Integer) {
            array.pushInt((Integer) item);
        } else if (item instanceof Number) {
            array.pushDouble(((Number) item).doubleValue());
        } else if (item instanceof Boolean) {
            array.pushBoolean((Boolean) item);
        } else if (item instanceof Bundle) {
            array.pushMap(fromBundle((Bundle) item));
        } else if (item instanceof List) {
            array.pushArray(fromList((List) item));
        } else if (item.getClass().isArray()) {
            array.pushArray(fromArray(item));
        } else {
            throw new IllegalArgumentException("Unknown value type " + item.getClass());
        }
    }

    public static @Nullable Bundle toBundle(@Nullable ReadableMap readableMap) {
        if (readableMap == null) {
            return null;
        }
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        Bundle bundle = new Bundle();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            switch (readableMap.getType(key)) {
                case Null:
                    bundle.putString(key, null);
                    break;
                case Boolean:
                    bundle.putBoolean(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    bundle.putDouble(key, readableMap.getDouble(key));
                    break;
                case String:
                    bundle.putString(key, readableMap.getString(key));
                    break;
                case Map:
                    bundle.putBundle(key, toBundle(readableMap.getMap(key)));
                    break;
                case Array:
                    bundle.putSerializable(key, readableMap.getArray(key).toArrayList());
                    break;
                default:
                    throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
            }
        }
        return bundle;
    }
}
