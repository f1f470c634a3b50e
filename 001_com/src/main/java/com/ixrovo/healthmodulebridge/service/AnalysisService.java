/*
 * Defines the analytics calls a host supplies for page visits and tracked events, with a built-in
 * fallback that records nothing. Page pause and resume take a page name. The event calls range
 * from an id alone, to an id with a key-value map, to a map plus an spm string. The exposure batch
 * call is the only one that needs no Context.
 */
package com.ixrovo.healthmodulebridge.service;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * the analysis for health.
 */

public interface AnalysisService {

    /**
     * Fallback used when no real analytics is wired in: every method body is empty, so calls
     * succeed but nothing is sent or stored.
     */
    AnalysisService DEFAULT = new AnalysisService() {

        @Override
        public void onPagePause(Context context, String page) {

        }

        @Override
        public void onPageResume(Context context, String page) {

        }

        @Override
        public void onEvent(Context context, String eventId, String pageName) {

        }

        @Override
        public void onEventMap(Context context, String eventId, String pageName, Map<String, Object> map) {

        }

        @Override
        public void onRealTimeEventMap(Context context, String eventId, Map<String, Object> logs) {

        }

        @Override
        public void onEventMapSpm(Context context, String eventId, String pageName, HashMap<String, Object> value, String spm) {

        }

        @Override
        public void onExposureBatchEvent(String eventId, String pageName, HashMap<String,Object> value,String spm) {

        }

    };

    void onPagePause(Context context, String page);
    void onPageResume(Context context, String page);
    void onEvent(Context context, String eventId, String pageName);
    void onEventMap(Context context, String eventId, String pageName, Map<String, Object> map);
    /**
     * Unlike onEventMap, this takes a concrete HashMap plus an spm string, so callers holding only
     * a Map must copy it into a HashMap first.
     */
    void onEventMapSpm(Context context, String eventId, String pageName, HashMap<String, Object> value, String spm);
    void onRealTimeEventMap(Context context, String eventId, Map<String, Object> logs);
    /**
     * Takes no Context, so implementations cannot rely on one being passed for batched exposure
     * reporting.
     */
    void onExposureBatchEvent(String eventId, String pageName, HashMap<String,Object> value, String spm);
}
