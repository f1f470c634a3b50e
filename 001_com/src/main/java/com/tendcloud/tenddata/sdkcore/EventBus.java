/*
 * Routes posted objects to subscribers through one shared bus instance. register reads the type
 * argument a Subscriber subclass was declared with, loads that class by name and adds the
 * subscriber to that class's set. post checks every map entry and calls onEvent on the posting
 * thread for each subscriber whose class is the event's class or a supertype of it.
 */
package com.tendcloud.tenddata.sdkcore;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArraySet;

final class EventBus {

    /**
     * The sets are CopyOnWriteArraySet, so post can iterate while another thread registers, and
     * registering the same object twice adds nothing.
     */
    private final ConcurrentMap<Class<?>, Set<Subscriber<?>>> listeners = new ConcurrentHashMap();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return EventBus.Holder.instance;
    }

    /**
     * For a plain class, Type.toString gives "class a.b.C", and stripping the prefix leaves a name
     * Class.forName accepts. Parameterized or interface types keep their full text, which
     * Class.forName then rejects.
     */
    public static String getTypeName(Type type) {
        if(type == null) {
            return "";
        } else {
            String typeString = type.toString();
            return typeString.startsWith("class ") ? typeString.substring("class ".length()) : typeString;
        }
    }

    /**
     * Returns the type arguments of the object's direct generic superclass, for example [Foo] for
     * new Subscriber<Foo>(){}, or null when that superclass has no arguments.
     */
    public static Type[] getSuperTypeArguments(Object object) {
        Class parameterizedTypeClass = ParameterizedType.class;
        Type superClass = object.getClass().getGenericSuperclass();
        if(parameterizedTypeClass.isAssignableFrom(superClass.getClass())) {
            return ((ParameterizedType) superClass).getActualTypeArguments();
        } else {
            return null;
        }
    }

    public static Class<?> loadClassFromType(Type type) throws ClassNotFoundException {
        String typeName = getTypeName(type);
        return typeName != null && !typeName.isEmpty() ? Class.forName(typeName) : null;
    }

    public void post(Object event) {
        if(event != null) {
            Iterator subscriberIterator = this.listeners.entrySet().iterator();

            while(true) {
                Map.Entry entry;
                do {
                    if(!subscriberIterator.hasNext()) {
                        return;
                    }

                    entry = (Map.Entry) subscriberIterator.next();
                } while(!((Class) entry.getKey()).isAssignableFrom(event.getClass()));

                // A Subscriber<Object> receives every event. An exception from onEvent leaves post
                // and stops the remaining deliveries.
                Iterator eventIterator = ((Set) entry.getValue()).iterator();
                while(eventIterator.hasNext()) {
                    Subscriber subscriber = (Subscriber) eventIterator.next();
                    subscriber.onEvent(event);
                }
            }
        }
    }

    public void register(Object subscriber) {
        if(subscriber != null) {
            try {
                Type[] superTypeArguments = getSuperTypeArguments(subscriber);
                if(superTypeArguments != null && superTypeArguments.length > 0) {
                    // Only the first type argument is used. A ClassNotFoundException is caught
                    // below, and the subscriber is not added.
                    Class<?> eventClass = loadClassFromType(superTypeArguments[0]);
                    Set listeners = (Set) this.listeners.get(eventClass);
                    if(listeners == null) {
                        listeners = new CopyOnWriteArraySet();
                        this.listeners.put(eventClass, listeners);
                    }

                    if(subscriber instanceof Subscriber) {
                        listeners.add((Subscriber) subscriber);
                    }
                }
            } catch (Exception e) {
                SkyLog.logThrowable(e);
            }
        }
    }

    public void unregister(Object subscriber) {
        if(subscriber != null) {
            SkyLog.debugAll(new String[] {""});
        }
    }

    /**
     * The instance is built when getInstance first touches Holder, and the JVM runs class
     * initialization once, so every caller shares one bus.
     */
    static class Holder {
        private static final EventBus instance = new EventBus();
    }
}
