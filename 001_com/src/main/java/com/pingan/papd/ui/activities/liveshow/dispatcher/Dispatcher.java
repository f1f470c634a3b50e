package com.pingan.papd.ui.activities.liveshow.dispatcher;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import de.greenrobot.event.EventBus;

/**
 * The live show screens' flux dispatcher: actions creators post the actions on one EventBus, the
 * stores registered here take them in and post what changed to the screens registered on the same
 * bus. create gives a dispatcher of its own; get gives the one shared by everything on that bus.
 */
public class Dispatcher {
    private static final Map<EventBus, WeakReference<Dispatcher>> shared = new WeakHashMap<EventBus, WeakReference<Dispatcher>>();

    private final EventBus bus;

    private Dispatcher(EventBus bus) {
        this.bus = bus;
    }

    public static Dispatcher create(EventBus bus) {
        return new Dispatcher(bus);
    }

    public static synchronized Dispatcher get(EventBus bus) {
        WeakReference<Dispatcher> ref = shared.get(bus);
        Dispatcher dispatcher = ref == null ? null : ref.get();
        if (dispatcher == null) {
            dispatcher = new Dispatcher(bus);
            shared.put(bus, new WeakReference<Dispatcher>(dispatcher));
        }
        return dispatcher;
    }

    public void register(Object subscriber) {
        if (subscriber != null && !bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber != null && bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    /** Posts an action or a store's change to everything registered on this bus. */
    public void dispatch(Object event) {
        if (event != null) {
            bus.post(event);
        }
    }
}
