/*
 * Reports analytics events and page visits. The event overloads take a label, with an optional
 * page name, key-value pairs or a map, and onResume/onPause mark when a page is shown or left.
 * NULL is a do-nothing implementation, and ServiceProvider returns it by default so callers can
 * report events without a null check.
 */
package com.ixrovo.consultation.connectionplug;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import java.util.Map;

public interface SDOAnalyzeService {

    public void onEvent(Context context, String label);

    /**
     * A call with only context, page name and label binds to the three-argument overload below,
     * because Java prefers a non-varargs match; this one is chosen only when at least one pair is
     * passed.
     */
    public void onEvent(Context context, String pageName, String label, Pair<String, Object>... pairs);

    public void onEvent(Context context, String pageName, String label);

    public void onEventMap(Context ctx, String event, String label, Map<String, Object> map);

    public void onEventMapJson(Context ctx, String event, String label, Map<String, Object> map);

    public void onResume(Activity activity, String pageName);

    public void onResume(Activity activity);

    public void onPause(Activity activity, String nextPage);

    public void onPause(Activity activity);

    /**
     * Every method body is empty, so events sent here are dropped.
     */
    public SDOAnalyzeService NULL = new SDOAnalyzeService() {

        @Override
        public void onEvent(Context context, String label) {

        }

        @Override
        public void onEvent(Context context, String pageName, String label, Pair<String, Object>... pairs) {

        }

        @Override
        public void onEvent(Context context, String pageName, String label) {

        }

        @Override
        public void onEventMap(Context ctx, String event, String label, Map<String, Object> map) {

        }

        @Override
        public void onEventMapJson(Context ctx, String event, String label, Map<String, Object> map) {

        }

        @Override
        public void onResume(Activity activity, String pageName) {

        }

        @Override
        public void onResume(Activity activity) {

        }

        @Override
        public void onPause(Activity activity, String nextPage) {

        }

        @Override
        public void onPause(Activity activity) {

        }
    };

}
