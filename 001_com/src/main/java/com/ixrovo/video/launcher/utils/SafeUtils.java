/*
 * Wraps lookups on org.json objects, string-to-number parsing, and writes into Intents and maps so
 * that missing or bad values do not throw to the caller. Readers check isNull first, so an absent
 * key and an explicit JSON null both give null, and a type mismatch is printed and also gives
 * null. Number parsers return -1 or a given default. Writers skip null references so the target
 * gets no entry for them, while primitive overloads always write.
 */
package com.ixrovo.video.launcher.utils;

import android.content.Intent;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafeUtils {

    /**
     * getString coerces non-string values, so 15 comes back as "15"; the scheme handler parses ids
     * and video sizes that are read this way.
     */
    public static String getString4Safe(@NonNull JSONObject jo, @NonNull String key) {
        String value = null;
        if (jo.isNull(key)) {
            value = null;
        } else {
            try {
                value = jo.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static JSONObject getJsonObject4Safe(@NonNull JSONObject jo, @NonNull String key) {
        JSONObject jsonObject = null;
        if (jo.isNull(key)) {
            jsonObject = null;
        } else {
            try {
                // A value that is not an object, such as a string, makes getJSONObject throw, and
                // the result stays null.
                jsonObject = jo.getJSONObject(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    public static String[] getStringArray4Safe(@NonNull JSONObject jo, @NonNull String key) {
        String[] array = null;
        if (jo.isNull(key)) {
            array = null;
        } else {
            try {
                JSONArray ja = jo.getJSONArray(key);
                if (ja == null) {
                    array = null;
                } else {
                    int size = ja.length();
                    // The array is allocated before the loop, so a JSONException on one element
                    // returns it with the remaining slots left null.
                    array = new String[size];
                    for (int i = 0; i < size; i++) {
                        array[i] = ja.getString(i);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }


    public static ArrayList<String> getStringArrayList4Safe(@NonNull JSONObject jo, @NonNull String key) {
        ArrayList<String> array = null;
        if (jo.isNull(key)) {
            array = null;
        } else {
            try {
                JSONArray ja = jo.getJSONArray(key);
                if (ja == null) {
                    array = null;
                } else {
                    int size = ja.length();
                    // Likewise, an exception inside the loop returns the entries read so far
                    // rather than null. The result is a new ArrayList the caller may change, as
                    // toIds does when it prepends a post id.
                    array = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        array.add(ja.getString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    public static int getInt4Safe(String value) {
        // Returns -1 for null, non-numeric or out-of-range text, e.g. "720" gives 720 while "12px"
        // or "3000000000" give -1; a stored "-1" looks the same as a failure.
        int ret = -1;
        if (value == null) {
            ret = -1;
        } else {
            try {
                ret = Integer.valueOf(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ret = -1;
            }
        }
        return ret;
    }

    /**
     * Same parse, with a caller-chosen fallback in place of -1.
     */
    public static int getInt4Safe(String value, int def) {
        int ret = def;
        if (value == null) {
            ret = def;
        } else {
            try {
                ret = Integer.valueOf(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ret = def;
            }
        }
        return ret;
    }

    /**
     * Same contract for long: "42" gives 42, and null or "abc" give -1; the scheme handler treats
     * only results above 0 as a real post id.
     */
    public static long getLong4Safe(String value) {
        long ret = -1;
        if (value == null) {
            ret = -1;
        } else {
            try {
                ret = Long.valueOf(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ret = -1;
            }
        }
        return ret;
    }

    public static long getLong4Safe(String value, long def) {
        long ret = def;
        if (value == null) {
            ret = def;
        } else {
            try {
                ret = Long.valueOf(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ret = def;
            }
        }
        return ret;
    }

    /**
     * A null string is not put, so any extra already under this key is left as it was and a
     * missing key stays missing.
     */
    public static void putExtra4Safe(@NonNull Intent intent, @NonNull String key, String value) {
        if (value != null) {
            intent.putExtra(key, value);
        }
    }

    public static void putExtra4Safe(@NonNull Intent intent, @NonNull String key, Enum<?> value) {
        if (value != null) {
            intent.putExtra(key, value);
        }
    }

    /**
     * Primitives cannot be null, so these overloads write unconditionally.
     */
    public static void putExtra4Safe(@NonNull Intent intent, @NonNull String key, boolean value) {
        intent.putExtra(key, value);
    }

    public static void putExtra4Safe(@NonNull Intent intent, @NonNull String key, long value) {
        intent.putExtra(key, value);
    }

    public static void putExtra4Safe(@NonNull Intent intent, @NonNull String key, String[] value) {
        if (value != null) {
            intent.putExtra(key, value);
        }
    }

    /**
     * The map variants follow the same rule: null references are skipped, and primitives are boxed
     * and always stored.
     */
    public static void put4Safe(@NonNull Map<String, Object> map, @NonNull String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public static void put4Safe(@NonNull Map<String, Object> map, @NonNull String key, boolean value) {
        map.put(key, value);
    }

    public static void put4Safe(@NonNull Map<String, Object> map, @NonNull String key, String[] value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public static void put4Safe(@NonNull Map<String, Object> map, @NonNull String key, Enum<?> value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public static void put4Safe(@NonNull Map<String, Object> map, @NonNull String key, long value) {
        map.put(key, value);
    }

    public static void put4Safe(@NonNull Map<String, Object> map, @NonNull String key, int value) {
        map.put(key, value);
    }
}
