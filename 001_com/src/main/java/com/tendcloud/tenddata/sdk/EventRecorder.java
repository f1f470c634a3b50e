/*
 * Takes event payloads from the event bus and forwards them to a tracker component under the
 * current session key. It keeps only payloads whose apiType is 4, and starts the SDK first from a
 * supplied Context if needed. Global settings and the caller's map are merged into one sorted map
 * before sending.
 */
package com.tendcloud.tenddata.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

class EventRecorder extends EventBase<Analytics.EventPayload> {

    /**
     * Volatile so double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile EventRecorder instance = null;

    private EventRecorder() {

    }

    public static EventRecorder getInstance() {
        if (instance == null) {
            synchronized (EventRecorder.class) {
                if (instance == null)
                    instance = new EventRecorder();
            }
        }
        return instance;
    }

    static {
        try {
            // Registration happens on class load; any failure is swallowed so loading still
            // succeeds.
            EventBus.getInstance().register(EventRecorder.getInstance());
        } catch (Throwable t) {
            
        }
    }

    private Component tracker = Analytics.ComponentFactory.create(1);

    @Override
    public void onEvent(Analytics.EventPayload payload) {
        handleEvent(payload);
    }

    private final void handleEvent(Analytics.EventPayload payload) {
        if (payload == null)
            return;

        if (payload.params == null) {
            return;
        }

        // A missing apiType becomes the string "null", and parseInt then throws
        // NumberFormatException, as it does for any non-numeric value.
        if (Integer.parseInt(String.valueOf(payload.params.get("apiType"))) != 4)
            return;

        if (!Analytics.initialized) {
            Object o = payload.params.get("context");
            if (o == null) {
                return;
            }
            if (o instanceof Context) {
                Analytics.initSdk((Context) o, null, null);
            } else {
                return;
            }
        }

        // Caller entries are added after settings, so on a duplicate key the caller's value wins;
        // TreeMap keeps keys sorted.
        Map<String, Object> m = new TreeMap<String, Object>();
        String eId = String.valueOf(payload.params.get("eventId"));

        if (SdkConfig.settings.size() > 0) {
            // eId is never null, because String.valueOf turns null into "null"; ids starting with
            // "__" skip global settings.
            if (eId != null && !eId.startsWith("__")) {
                m.putAll(SdkConfig.settings);
            }
        }

        Object map = payload.params.get("map");
        if (map != null) {
            if (map instanceof HashMap) {
                m.putAll((HashMap<String, Object>) map);
            }
        }

        // The payload's own params map is changed in place; "map" is replaced by the merged copy.
        payload.params.put("controller", getInstance());
        payload.params.put("map", m);
        dispatch(payload.params);
    }

    private final void recordEvent(String eventId, String eventName, String timestamp, Map<String, Object> extensionArgs) {
        // With no session key, or an empty one, the event is dropped; a missing occurTime makes
        // Long.valueOf throw.
        if (PrefsStore.getSessionKey() != null) {
            if (PrefsStore.getSessionKey().isEmpty())
                return;
            tracker.trackEvent(PrefsStore.getSessionKey(), eventId, eventName, Long.valueOf(timestamp).longValue(), extensionArgs);
        }
    }

    void dispatch(HashMap<String, Object> m) {
        if (m.containsKey("map") && m.get("map") instanceof Map) {
            recordEvent(String.valueOf(m.get("eventId")), String.valueOf(m.get("eventLabel")),
                    String.valueOf(m.get("occurTime")), (Map<String, Object>) m.get("map"));
        } else {
            recordEvent(String.valueOf(m.get("eventId")), String.valueOf(m.get("eventLabel")),
                    String.valueOf(m.get("occurTime")), null);
        }
    }
}
