package com.ixrovo.video.bridge.event;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.ixrovo.eventanalysis.manualevent.ManualEventHelper;
import com.ixrovo.eventanalysis.manualevent.ManualEventInfo;
import com.pingan.common.EventHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless static pass-throughs to the analytics helpers.
 */
public class EventHelperBridge {
    /**
     * 统计事件,将eventValue，eventId封装成eventInfo发送
     *
     * @param context    上下文
     * @param eventId    事件id，不需要拼接应用程序名称，SDK内部会自动处理
     * @param eventValue 事件带入的参数
     * @deprecated
     */
    @Deprecated
    public static void onEvent(Context context, String eventId, String eventValue) {
       // A call with three Strings resolves here, not to the varargs Pair overload, because Java
       // prefers the non-varargs match.
       EventHelper.trackEventWithValue(context,eventId,eventValue);
    }

    /**
     * 统计事件,将eventValue，eventId封装成eventInfo发送
     *
     * @param context    上下文
     * @param eventId    事件id，不需要拼接应用程序名称，SDK内部会自动处理
     * @param eventValue 事件带入的参数
     * @param eventKey   事件KEY
     * @deprecated
     */
    @Deprecated
    public static void onEventMap(Context context, String eventId, String eventKey, Map<String, Object> eventValue) {
        EventHelper.trackEventWithMapAndKey(context, eventId, eventKey, eventValue);
    }

    /**
     * 统计事件,将eventValue，eventId封装成eventInfo发送
     *
     * @param context
     * @param eventId
     */
    public static void onEventMap(Context context, String eventId, Map<String, Object> params) {
        EventHelper.trackEventWithMap(context, eventId, params);
    }

    /**
     * 按事件id 统计事件
     *
     * @param context 上下文
     * @param eventId 事件id，不需要拼接应用程序名称，SDK内部会自动处理
     */
    public static void onEvent(Context context, String eventId) {
        // Tracks the event id alone, with no parameters.
        EventHelper.trackKeyedEvent(context, eventId);

    }


    /**
     * 统计事件,将Event，eventId封装成eventInfo发送
     *
     * @param context   上下文
     * @param eventId   事件id，不需要拼接应用程序名称，SDK内部会自动处理
     * @param eventKey  event参数名
     * @param EventPair event参数
     */
    @Deprecated
    public static void onEvent(Context context, String eventId, String eventKey, Pair<String, Object>... EventPair) {
       EventHelper.trackEventWithPairs(context,eventId,eventKey,EventPair);
    }

    /**
     * 统计事件,将Event，eventId封装成eventInfo发送
     *
     * @param context
     * @param eventId
     * @param eventkv
     */
    @Deprecated
    public static void onEventKV(Context context, String eventId, String... eventkv) {
        EventHelper.trackEventWithVarargs(context,eventId,eventkv);
    }

    /**
     * 用于私有事件统计
     *
     * @param activity
     */
    public static void onResume(Activity activity) {
        // Pair with onPause in the matching Activity lifecycle callbacks.
        EventHelper.trackEvent(activity);
    }


    /**
     * 用于私有事件统计
     *
     * @param activity
     */
    public static void onPause(Activity activity) {
        EventHelper.trackPageEvent(activity);
    }


    /**
     * Same as onResume(Activity), but records the given page name instead of deriving it.
     */
    public static void onResume(Activity activity, String pageName) {
        EventHelper.trackNamedEvent(activity,pageName);
    }

    public static void onPause(Activity activity, String pageName) {
        EventHelper.trackNamedPageEvent(activity,pageName);
    }

    /**
     * Unlike the other overloads, this one goes to ManualEventHelper, stamped with wall-clock time
     * at the call. A three-argument HashMap call still picks the Map overload; only this
     * four-argument form with the prefix last reaches here.
     */
    public static void onEventMap(Context context, String eventId, HashMap<String, Object> hms, String blcokPrefix) {
        ManualEventHelper.uploadManualEvent(context, new ManualEventInfo.Builder()
                .setEventId(eventId)
                .setTimestamp(System.currentTimeMillis())
                .setParams(hms)
                .setSpmPrefix(blcokPrefix)
                .build());
    }
}
