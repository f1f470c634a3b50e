package com.pingan.papd.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pingan.common.EventHelper;

import java.util.HashMap;

/**
 * Records where an external scheme (a link from outside the app) came from.
 */
public class SchemeDataAnalysis {

    /** tracks the external scheme link that opened the app, with its "source" parameter */
    public static void analyze(Context context, Intent intent) {
        if (context == null || intent == null || intent.getData() == null) {
            return;
        }
        Uri data = intent.getData();
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", data.toString());
        String source = Parser.getQueryParamValue(data.toString(), "source");
        if (source != null) {
            params.put("source", source);
        }
        EventHelper.trackEventWithMap(context, "pajk_app_external_scheme_open", params);
    }
}
