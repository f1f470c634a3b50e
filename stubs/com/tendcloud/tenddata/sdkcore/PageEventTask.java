package com.tendcloud.tenddata.sdkcore;

import android.content.Context;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics core's custom event task (not in the tree; written like
 * PageStartTask): queues the event as an apiType 4 message 102, which EventCache records.
 */
final class PageEventTask implements Runnable {

    final String eventId;
    final String eventLabel;
    final Map<String, Object> attributes;
    final Context context;

    PageEventTask(String eventId, String eventLabel, Map<String, Object> attributes, Context context) {
        this.eventId = eventId;
        this.eventLabel = eventLabel;
        this.attributes = attributes;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            SkyEyeAgent.EventParams params = new SkyEyeAgent.EventParams();
            params.values.put("apiType", 4);
            params.values.put("eventId", eventId);
            params.values.put("eventLabel", eventLabel);
            params.values.put("occurTime", String.valueOf(System.currentTimeMillis()));
            if (attributes != null) {
                params.values.put("map", new HashMap<String, Object>(attributes));
            }
            if (context != null) {
                params.values.put("context", context);
            }
            Message.obtain(ProcessingThreadHolder.getHandler(), 102, params).sendToTarget();
        } catch (Throwable ignored) {
        }
    }
}
