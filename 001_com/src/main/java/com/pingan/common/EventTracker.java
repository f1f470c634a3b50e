package com.pingan.common;

import android.content.Context;
import android.util.Pair;

import java.util.Map;

/**
 * 数据埋点：事件与页面统计，由 {@link EventHelper} 记录
 */
public class EventTracker {

    private static volatile String sUserId;

    /**
     * 设置之后事件所属的用户
     */
    public static void setUserId(String userId) {
        sUserId = userId;
    }

    public static void onEvent(Context context, String eventKey) {
        EventHelper.trackKeyedEvent(context, eventKey);
    }

    public static void onEvent(Context context, String eventKey, String eventValue) {
        EventHelper.trackEventWithValue(context, eventKey, eventValue);
    }

    public static void onEvent(Context context, String eventKey, String eventValue, Map<String, Object> map) {
        EventHelper.trackEventWithMapAndKey(context, eventKey, eventValue, map);
    }

    public static void onEventWithLabel(Context context, String eventKey, String eventValue) {
        EventHelper.trackEventWithValue(context, eventKey, eventValue);
    }

    public static void track(Context context, String eventKey) {
        EventHelper.trackKeyedEvent(context, eventKey);
    }

    public static void track(Context context, String eventKey, String eventValue) {
        EventHelper.trackEventWithValue(context, eventKey, eventValue);
    }

    public static void track(Context context, String eventKey, String eventValue, Map<String, Object> map) {
        EventHelper.trackEventWithMapAndKey(context, eventKey, eventValue, map);
    }

    public static void trackWithLabel(Context context, String eventKey, String eventValue) {
        EventHelper.trackEventWithValue(context, eventKey, eventValue);
    }

    public static void trackEvent(Context context, String eventKey) {
        EventHelper.trackKeyedEvent(context, eventKey);
    }

    public static void trackEvent(Context context, String eventKey, String eventValue) {
        EventHelper.trackEventWithValue(context, eventKey, eventValue);
    }

    public static void trackEvent(Context context, String eventKey, String eventValue, Map<String, Object> map) {
        EventHelper.trackEventWithMapAndKey(context, eventKey, eventValue, map);
    }

    public static void trackEvent(Context context, String eventKey, String eventValue, Pair<String, Object>... pairArrays) {
        EventHelper.trackEventWithPairs(context, eventKey, eventValue, pairArrays);
    }

    /**
     * 事件值之后为键值对（key1, value1, key2, value2...）
     */
    public static void trackEvent(Context context, String eventKey, String eventValue, String... varargArrays) {
        EventHelper.trackEventWithVarargs(context, eventKey, varargArrays);
    }

    public static void trackEventWithParams(Context context, String eventKey, String eventValue, Map<String, Object> map) {
        EventHelper.trackEventWithMapAndKey(context, eventKey, eventValue, map);
    }

    /**
     * 页面进入，页面名为 context 的类名
     */
    public static void onPageStart(Context context) {
        EventHelper.trackNamedEvent(context, pageName(context));
    }

    public static void onPageResume(Context context) {
        EventHelper.trackNamedEvent(context, pageName(context));
    }

    /**
     * 页面离开，页面名为 context 的类名
     */
    public static void onPageEnd(Context context) {
        EventHelper.trackNamedPageEvent(context, pageName(context));
    }

    public static void onPagePause(Context context) {
        EventHelper.trackNamedPageEvent(context, pageName(context));
    }

    private static String pageName(Context context) {
        return context == null ? null : context.getClass().getSimpleName();
    }
}
