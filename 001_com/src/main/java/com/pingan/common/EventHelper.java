/*
 * Static helpers that record analytics events through AutoEventManager.recordManualEvent. Every
 * recording path ends in one of four methods. trackNamedEvent records the foreground event with a
 * page name, and trackNamedPageEvent records the background event with a page name.
 * trackEventWithValue records a key with an optional string value, and trackEventWithMap records a
 * key with a map serialized to JSON. Each of these four catches and prints any exception from
 * recording. The many onEvent, record, send and track variants are aliases that forward to these
 * four, sometimes dropping an eventValue argument. The deprecated pair and vararg helpers first
 * build a Hashtable from their arguments.
 */
package com.pingan.common;

import android.content.Context;
import android.util.Pair;

import com.ixrovo.autoevent.AutoEventManager;
import com.ixrovo.dclib.Def;
import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 数据埋点事件
 */
public class EventHelper {

    /**
     * 记录默认事件
     */
    public static void trackDefaultEvent(Context ctx) {
        // The launch event is sent as a bare key with no value.
        trackKeyedEvent(ctx, Def.launchEvent);
    }

    /**
     * 记录页面事件
     */
    public static void trackEvent(Context ctx) {
        // Records the foreground event without a page name.
        trackNamedEvent(ctx, null);
    }

    /**
     * 记录带页面名的页面事件
     */
    public static void trackNamedEvent(Context context, String pageName) {
        try {
            // The key slot gets the foreground constant, the value slot is null and the page name
            // goes in the fourth argument.
            AutoEventManager.recordManualEvent(context, Def.foregroundEvent, null, pageName, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录页面事件
     */
    public static void trackPageEvent(Context context) {
        // Despite the doc comment, this records the background event, with no page name.
        trackNamedPageEvent(context, null);
    }

    /**
     * 带页面名的页面事件
     */
    public static void trackNamedPageEvent(Context context, String pageName) {
        try {
            // Same shape as trackNamedEvent but with the background constant.
            AutoEventManager.recordManualEvent(context, Def.backgroundEvent, null, pageName, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只传递事件键值的事件
     */
    public static void trackKeyedEvent(Context ctx, String key) {
        trackEventWithValue(ctx, key, null);
    }

    /**
     * 传递事件键值和事件值的事件
     */
    public static void trackEventWithValue(Context context, String key, String value) {
        try {
            // The value goes in the second argument and the final flag is false.
            AutoEventManager.recordManualEvent(context, key, value, null, null, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 传递事件map的事件
     */
    public static void trackEventWithMap(Context context, String key, Map<String, Object> map) {
        try {
            // The map is turned into a JSON string first. This is the only call here that passes
            // true as the last argument.
            AutoEventManager.recordManualEvent(context, key, ManualEventHelper.toJsonString(map), null, null, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void trackEventWithMapAndKey(Context context, String key, @Deprecated String eventValue, Map<String, Object> map) {
        // eventValue is ignored, and only the key and map are sent.
        trackEventWithMap(context, key, map);
    }

    @Deprecated
    public static void trackEventWithPairs(Context context, String eventKey, @Deprecated String eventValue, Pair<String, Object>... pairArrays) {
        try {
            // Hashtable accepts no null keys or values. A pair with a null first or second, or a
            // null pair array, throws inside this try, so the whole event is dropped.
            Map<String, Object> map = new Hashtable<>();
            if (pairArrays.length > 0) {
                for (Pair<String, Object> pairArray : pairArrays) {
                    map.put(pairArray.first, pairArray.second);
                }
            }
            trackEventWithMap(context, eventKey, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void trackEventWithVarargs(Context context, String eventKey, String... varargArrays) {
        if (varargArrays != null) {
            try {
                Map<String, Object> map = new Hashtable<>();
                int length = varargArrays.length;
                // An odd count drops the last element. For example, five strings give length 4, so
                // pairs (0,1) and (2,3) are used and index 4 is ignored.
                if (varargArrays.length % 2 != 0) {
                    length--;
                }

                for (int i = 0; i < length; i += 2) {
                    String key = varargArrays[i];
                    String value = varargArrays[i + 1];
                    // Skips pairs with a null half, because the Hashtable could not hold them. The
                    // event is still sent with the remaining entries, even if none remain.
                    if ((key == null) || (value == null)) {
                        continue;
                    }
                    map.put(key, value);
                }
                trackEventWithMap(context, eventKey, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void onEvent(Context context, String eventKey) {
        trackKeyedEvent(context, eventKey);
    }

    public static void onEvent(Context context, String eventKey, String eventValue) {
        trackEventWithValue(context, eventKey, eventValue);
    }

    public static void onEvent(Context context, String eventKey, Map<String, ?> map) {
        // Copies the map into a Map of String to Object so it fits trackEventWithMap. A null map
        // stays null.
        trackEventWithMap(context, eventKey, toObjectMap(map));
    }

    public static void onEvent(Context context, String eventKey, String eventValue, Map<String, Object> map) {
        trackEventWithMapAndKey(context, eventKey, eventValue, map);
    }

    public static void onEvent(Context context, String eventKey, String eventValue, Pair<String, Object>... pairArrays) {
        trackEventWithPairs(context, eventKey, eventValue, pairArrays);
    }

    /**
     * eventValue is not forwarded, and only the vararg pairs are sent.
     */
    public static void onEvent(Context context, String eventKey, String eventValue, String... varargArrays) {
        trackEventWithVarargs(context, eventKey, varargArrays);
    }

    public static void onEventWithData(Context context, String eventKey, Map<String, Object> map) {
        trackEventWithMap(context, eventKey, map);
    }

    public static void onEventWithValues(Context context, String eventKey, Map<String, Object> map) {
        trackEventWithMap(context, eventKey, map);
    }

    public static void onEventWithLabel(Context context, String eventKey, String eventValue) {
        trackEventWithValue(context, eventKey, eventValue);
    }

    public static void onEventWithLabel(Context context, String eventKey, String eventValue, Map<String, Object> map) {
        trackEventWithMapAndKey(context, eventKey, eventValue, map);
    }

    public static void onEventWithLabel(Context context, String eventKey, String eventValue, Pair<String, Object>... pairArrays) {
        trackEventWithPairs(context, eventKey, eventValue, pairArrays);
    }

    public static void onEventWithPairs(Context context, String eventKey, String eventValue, Pair<String, Object>... pairArrays) {
        trackEventWithPairs(context, eventKey, eventValue, pairArrays);
    }

    public static void onEventWithParams(Context context, String eventKey, Map<String, Object> map) {
        trackEventWithMap(context, eventKey, map);
    }

    public static void onEventWithParams(Context context, String eventKey, String eventValue, Map<String, Object> map) {
        trackEventWithMapAndKey(context, eventKey, eventValue, map);
    }

    /**
     * 传递事件键值和键值对（key1, value1, key2, value2...）的事件
     */
    public static void onEventWithParams(Context context, String eventKey, String... varargArrays) {
        trackEventWithVarargs(context, eventKey, varargArrays);
    }

    public static void trackEventWithKeyValue(Context context, String eventKey, String key, String value) {
        // Sends a single pair. If the key or value is null, the event is still sent with an empty
        // map.
        trackEventWithVarargs(context, eventKey, key, value);
    }

    public static void trackEventWithLabel(Context context, String eventKey, String eventValue, Map<String, Object> map) {
        trackEventWithMapAndKey(context, eventKey, eventValue, map);
    }

    public static void trackEventWithParams(Context context, String eventKey, Map<String, Object> map) {
        trackEventWithMap(context, eventKey, map);
    }

    public static void trackEventWithParams(Context context, String eventKey, String eventValue, Map<String, Object> map) {
        trackEventWithMapAndKey(context, eventKey, eventValue, map);
    }

    public static void onClickEvent(Context context, String eventKey) {
        trackKeyedEvent(context, eventKey);
    }

    public static void recordEvent(Context context, String eventKey) {
        trackKeyedEvent(context, eventKey);
    }

    public static void recordEventWithLabel(Context context, String eventKey, String eventValue) {
        trackEventWithValue(context, eventKey, eventValue);
    }

    public static void sendEvent(Context context, String eventKey) {
        trackKeyedEvent(context, eventKey);
    }

    public static void sendEventWithParams(Context context, String eventKey, Map<String, Object> map) {
        trackEventWithMap(context, eventKey, map);
    }

    public static void trackSimpleEvent(Context context, String eventKey) {
        trackKeyedEvent(context, eventKey);
    }

    /**
     * 页面进入（前台）事件
     */
    public static void onPageStart(Context context, String pageName) {
        // onPageStart, onResume and trackPage all record the same foreground event.
        trackNamedEvent(context, pageName);
    }

    public static void onResume(Context context, String pageName) {
        trackNamedEvent(context, pageName);
    }

    public static void trackPage(Context context, String pageName) {
        trackNamedEvent(context, pageName);
    }

    /**
     * 页面离开（后台）事件
     */
    public static void onPageEnd(Context context, String pageName) {
        // onPageEnd and onPause both record the background event with the page name.
        trackNamedPageEvent(context, pageName);
    }

    public static void onPause(Context context, String pageName) {
        trackNamedPageEvent(context, pageName);
    }

    /**
     * 应用进入后台
     */
    public static void onAppBackground(Context context) {
        // Records the background event with no page name.
        trackPageEvent(context);
    }

    private static Map<String, Object> toObjectMap(Map<String, ?> map) {
        return map == null ? null : new HashMap<String, Object>(map);
    }
}
