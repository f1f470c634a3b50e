package com.ixrovo.im.core.xmpp.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the pending notify events of the IM core; release() drops them when IM stops.
 */
public class NotifyEventManager {

    private static final List<Object> sEvents = new CopyOnWriteArrayList<>();

    public static void post(Object event) {
        sEvents.add(event);
    }

    public static void release() {
        sEvents.clear();
    }
}
