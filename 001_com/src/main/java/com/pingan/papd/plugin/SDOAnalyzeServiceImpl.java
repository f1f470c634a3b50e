/*
 * Forwards plugin analytics calls to EventHelper, choosing the tracking method by overload; the
 * single instance is created when the class loads.
 */
package com.pingan.papd.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.ixrovo.consultation.connectionplug.SDOAnalyzeService;
import com.pingan.common.EventHelper;

import java.util.Map;

public class SDOAnalyzeServiceImpl implements SDOAnalyzeService {

    private static SDOAnalyzeServiceImpl instance = new SDOAnalyzeServiceImpl();

    public static SDOAnalyzeService getInstance() {
        return instance;
    }

    @Override
    public void onEvent(Context context, String eventType, String eventID) {
        EventHelper.trackEventWithValue(context, eventType, eventID);
    }

    @Override
    public void onEventMap(Context context, String eventType, String eventID, Map<String, Object> eventLabels) {
        EventHelper.trackEventWithMap(context, eventType, eventLabels);
    }

    @Override
    public void onEventMapJson(Context context, String eventType, String eventID, Map<String, Object> eventLabels) {
        EventHelper.trackEventWithMap(context, eventType, eventLabels);
    }

    @Override
    public void onEvent(Context context, String eventType) {
        EventHelper.trackKeyedEvent(context, eventType);
    }

    @Override
    public void onEvent(Context context, String eventType, String eventID, Pair<String, Object>... eventLabels) {
        // Unlike the map variants, this overload passes eventID along with the pairs.
        EventHelper.trackEventWithPairs(context, eventType, eventID, eventLabels);
    }

    @Override
    public void onResume(Activity activity) {
        // Resume maps to trackEvent and pause to trackPageEvent; the overloads that take a title
        // use the named variants.
        EventHelper.trackEvent(activity);

    }

    @Override
    public void onPause(Activity activity) {
        EventHelper.trackPageEvent(activity);
    }

    @Override
    public void onResume(Activity activity, String title) {
        EventHelper.trackNamedEvent(activity, title);
    }

    @Override
    public void onPause(Activity activity, String title) {
        EventHelper.trackNamedPageEvent(activity, title);
    }
}
