/*
 * Process-wide publish/subscribe hub: a subscriber extends EventBase<T>, and register reads T from
 * the subscriber's generic superclass to file it under that event class. post walks every
 * registered class and calls onEvent on each subscriber whose key is compatible with the posted
 * object's class. The map and the per-class sets are concurrent collections, so posting and
 * registering can run on different threads.
 */
package com.tendcloud.tenddata.sdk;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArraySet;

final class EventBus {

    private final ConcurrentMap<Class<?>, Set<EventBase<?>>> subscribers =
            new ConcurrentHashMap<Class<?>, Set<EventBase<?>>>();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initialises this holder on the first getInstance call, giving a single EventBus
     * without explicit locking.
     */
    static class InstanceHolder {
        private static final EventBus INSTANCE = new EventBus();
    }

    /**
     * A subscriber filed under class K receives the event only when the event's runtime class is K
     * or a superclass of K; posting a String reaches subscribers filed under String.
     */
    @SuppressWarnings("unchecked")
    public void post(final Object event) {
        if (event == null) {
            return;
        }

        for (Map.Entry<Class<?>, Set<EventBase<?>>> entry : subscribers.entrySet()) {
            if (!event.getClass().isAssignableFrom(entry.getKey())) continue;
            Set<EventBase<?>> observers = entry.getValue();
            for (final EventBase ob : observers) {
                ob.onEvent(event);
            }
        }
    }

    /**
     * Only a subscriber whose direct superclass is parameterized gets filed; if T's name cannot be
     * loaded, Class.forName throws and the exception is logged and dropped.
     */
    public void register(final Object subscriber) {
        if (subscriber == null) return;
        try {
            Type[] types = superTypeArguments(subscriber);
            if (types == null || types.length <= 0) return;
            Type type = types[0];
            Class<?> eventType = loadClass(type);
            Set<EventBase<?>> set = subscribers.get(eventType);
            if (set == null) {
                // Copy-on-write lets post iterate while another thread registers, and add ignores
                // a subscriber already present.
                set = new CopyOnWriteArraySet<EventBase<?>>();
                subscribers.put(eventType, set);
            }
            if (subscriber instanceof EventBase<?>) {
                set.add((EventBase<?>) subscriber);
            }
        } catch (Exception e) {
            Logger.ignoreThrowable(e);
        }
    }

    public void unregister(final Object subscriber) {
        if (subscriber == null) {
            return;
        }
        Logger.noOpDebug("还未实现");
    }

    /**
     * Returns the type arguments of the object's direct generic superclass, or null when it is not
     * parameterized; for a class extending EventBase<String> it yields String.class.
     */
    public static Type[] superTypeArguments(final Object obj) {
        Class<ParameterizedType> typeClass = ParameterizedType.class;
        Type superClass = obj.getClass().getGenericSuperclass();
        return typeClass.isAssignableFrom(superClass.getClass()) ?
                ((ParameterizedType) superClass).getActualTypeArguments() : null;
    }

    /**
     * Type.toString for a class reads "class com.x.Foo"; stripping that prefix leaves a name
     * Class.forName accepts, and a null type gives "".
     */
    public static String typeName(final Type type) {
        if (type == null) return "";
        String s = type.toString();
        return s.startsWith("class ") ? s.substring("class ".length()) : s;
    }

    public static Class<?> loadClass(Type type) throws ClassNotFoundException {
        String name = typeName(type);
        return name == null || name.isEmpty() ? null : Class.forName(name);
    }

}
