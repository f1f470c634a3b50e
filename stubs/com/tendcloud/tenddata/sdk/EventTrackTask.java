package com.tendcloud.tenddata.sdk;

import android.content.Context;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's event task (not in the tree; written like PageEventTask):
 * queues a custom event as an apiType 4 payload on message 102, which EventRecorder records.
 */
final class EventTrackTask implements Runnable {

    final String eventName;
    final String label;
    final Map<String, Object> params;
    final Context context;

    EventTrackTask(String eventName, String label, Map<String, Object> params, Context context) {
        this.eventName = eventName;
        this.label = label;
        this.params = params;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Analytics.EventPayload payload = new Analytics.EventPayload();
            payload.params.put("apiType", 4);
            payload.params.put("eventId", eventName);
            payload.params.put("eventLabel", label);
            payload.params.put("occurTime", String.valueOf(System.currentTimeMillis()));
            if (params != null) {
                payload.params.put("map", new HashMap<String, Object>(params));
            }
            if (context != null) {
                payload.params.put("context", context);
            }
            Message.obtain(ProcessingHandlerHolder.getProcessingHandler(), 102, payload).sendToTarget();
        } catch (Throwable ignored) {
        }
    }
}
