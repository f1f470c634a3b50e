/*
 * Queues custom events with their parameter map and a microsecond timestamp in a concurrent queue,
 * for later collection. Empty names are rejected.
 */
package com.welvilio.userdata;

import com.welvilio.core.AgentConfig;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

final class EventStore extends StoreBase {
    private Queue<EventRecord> events = new ConcurrentLinkedQueue<>();

    private EventStore() {
    }

    EventStore(byte b) {
        this();
    }

    final boolean offerEvent(String eventName, String group, Map<String, Object> keyValue) {
        if (eventName == null || eventName.length() <= 0) {
            return false;
        }
        EventRecord eventBean = new EventRecord(this);
        // The event name goes into eventId and the group into eventName; collectSessions copies
        // them under the same field names.
        eventBean.eventId = eventName;
        eventBean.eventName = group;
        eventBean.keyValue = keyValue;
        eventBean.startTimeUs = AgentConfig.currentTimeUs();
        return this.events.offer(eventBean);
    }

    final Queue<EventRecord> getEvents() {
        return this.events;
    }
}
