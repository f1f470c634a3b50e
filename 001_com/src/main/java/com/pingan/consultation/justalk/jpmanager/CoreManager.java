/*
 * A process-wide registry holding one lazily created instance per BaseManager subclass, keyed by
 * class in a static Hashtable.
 */
package com.pingan.consultation.justalk.jpmanager;

import java.util.Hashtable;
import java.util.Map;

public class CoreManager {

    private static final Map<Class<? extends BaseManager>, BaseManager> mManagerTable = new Hashtable<>();

    /**
     * The fast path reads without the lock; inside the lock the key is checked again, so threads
     * racing for the same class create one instance. The class needs a no-argument constructor
     * that newInstance can reach.
     */
    public static <K extends BaseManager> K get(Class<K> clz) {
        if (mManagerTable.containsKey(clz)) {
            return (K) mManagerTable.get(clz);
        }
        synchronized (mManagerTable) {
            if (mManagerTable.containsKey(clz)) {
                return (K) mManagerTable.get(clz);
            }
            K manager = null;
            try {
                manager = clz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // If reflection fails, the stack trace is printed and null is stored, so later calls
            // return null for that class until destroy removes the entry.
            mManagerTable.put(clz, manager);
            return manager;
        }
    }

    /**
     * Only drops the table entry; the manager's own destroy is not called, and the next get
     * creates a fresh instance.
     */
    public static <K extends BaseManager> void destroy(Class<K> clz) {
        if (!mManagerTable.containsKey(clz)) {
            return;
        }
        synchronized (mManagerTable) {
            mManagerTable.remove(clz);
        }
    }

}
