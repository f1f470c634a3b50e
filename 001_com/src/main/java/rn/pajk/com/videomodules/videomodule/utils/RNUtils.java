/*
 * Converts React Native bridge maps and arrays into plain Java collections. toObjectMap and toList
 * call each other to walk nested data, keeping booleans and strings, mapping null entries to null
 * and turning every number into a long through toLong. toStringMap walks only one level but stores
 * each value as a string, and writes nested maps and arrays as Gson JSON of what toObjectMap and
 * toList return.
 */
package rn.pajk.com.videomodules.videomodule.utils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RNUtils {
    private static ExecutorService executor;

    static {
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * A null ReadableMap gives an empty map. A Null value is kept as a key mapped to null, not
     * dropped.
     */
    public static HashMap<String, String> toStringMap(ReadableMap readableMap) {
        HashMap<String, String> target = new HashMap<>();
        if (readableMap != null) {
            Gson gson = new Gson();
            ReadableMapKeySetIterator iterator = readableMap.keySetIterator();

            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                ReadableType type = readableMap.getType(key);
                switch (type) {
                    case Null:
                        target.put(key, null);
                        break;
                    case Boolean:
                        target.put(key, Boolean.toString(readableMap.getBoolean(key)));
                        break;
                    case Number:
                        // Numbers arrive as double and are truncated, not rounded: 3.9 becomes the
                        // string 3 and -2.5 becomes -2.
                        target.put(key, Long.toString(toLong(readableMap.getDouble(key))));
                        break;
                    case String:
                        target.put(key, readableMap.getString(key));
                        break;
                    case Map:
                        // Nested values are first turned into plain collections so Gson serializes
                        // ordinary maps and lists; a nested map {a:1} becomes the JSON text
                        // {"a":1}.
                        target.put(key, gson.toJson(toObjectMap(readableMap.getMap(key))));
                        break;
                    case Array:
                        target.put(key, gson.toJson(toList(readableMap.getArray(key))));
                }
            }
        }

        return target;
    }

    /**
     * Builds a list of the same length and converts each element by index, in order. Nested maps
     * and arrays recurse through toObjectMap and toList.
     */
    public static List<Object> toList(ReadableArray readableArray) {
        List<Object> list = new ArrayList<>(readableArray.size());
        int i = 0;

        while (i < readableArray.size()) {
            ReadableType type = readableArray.getType(i);
            switch (type) {
                case Null:
                    // Adding at index i always appends, because i equals the current list size on
                    // each pass.
                    list.add(i, null);
                    break;
                case Boolean:
                    list.add(i, readableArray.getBoolean(i));
                    break;
                case Number:
                    list.add(i, toLong(readableArray.getDouble(i)));
                    break;
                case String:
                    list.add(i, readableArray.getString(i));
                    break;
                case Map:
                    list.add(i, toObjectMap(readableArray.getMap(i)));
                    break;
                case Array:
                    list.add(i, toList(readableArray.getArray(i)));
                    break;
                default:
                    // Any element type outside the handled ones stops the whole conversion with an
                    // exception that names the index.
                    throw new IllegalArgumentException("Could not convert object at index " + i + ".");
            }

            ++i;
        }

        return list;
    }

    /**
     * Keeps the input's key set, with values as Boolean, Long, String, nested HashMap, List or
     * null. A null ReadableMap gives an empty map.
     */
    public static HashMap<String, Object> toObjectMap(ReadableMap readableMap) {
        HashMap<String, Object> target = new HashMap<>();
        if (readableMap != null) {
            ReadableMapKeySetIterator iterator = readableMap.keySetIterator();

            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                ReadableType type = readableMap.getType(key);
                switch (type) {
                    case Null:
                        target.put(key, null);
                        break;
                    case Boolean:
                        target.put(key, readableMap.getBoolean(key));
                        break;
                    case Number:
                        target.put(key, toLong(readableMap.getDouble(key)));
                        break;
                    case String:
                        target.put(key, readableMap.getString(key));
                        break;
                    case Map:
                        target.put(key, toObjectMap(readableMap.getMap(key)));
                        break;
                    case Array:
                        target.put(key, toList(readableMap.getArray(key)));
                        break;
                }
            }
        }

        return target;
    }

    /**
     * Drops the fraction toward zero, like a cast. Values beyond the long range clamp to
     * Long.MAX_VALUE or Long.MIN_VALUE, and NaN becomes 0.
     */
    public static long toLong(double num) {
        return Double.valueOf(num).longValue();
    }
}
