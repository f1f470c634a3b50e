/*
 * Keeps listeners behind weak references, so registering a listener does not keep it alive. The
 * list is exposed to subclasses through getWeakList, and callers can pull out a type-filtered
 * copy.
 */
package com.pingan.consultation.justalk.jpmanager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 单个事件管理类
 * 
 */
public class BaseManager<T extends BaseListener> {

    private List<WeakReference<T>> mWeakList = new ArrayList<>();
    protected BaseManager(){}
    protected List<WeakReference<T>> getWeakList() {
        return mWeakList;
    }

    /**
     * There is no duplicate check: adding the same listener twice stores two entries.
     */
    public void addListener(T listener) {
        mWeakList.add(new WeakReference<T>(listener));
    }

    /**
     * Scans from the end and removes only the first match it finds, which is the most recently
     * added copy; cleared references are left in the list.
     */
    public void removeListener(T listener) {
        for (int i = mWeakList.size() - 1; i >= 0; i--) {
            if (mWeakList.get(i).get() == listener) {
                mWeakList.remove(i);
                return;
            }
        }
    }

    protected void destroy() {
        mWeakList.clear();
    }

    /**
     * Returns a new list of fresh weak references to the live entries that are instances of clz. A
     * cleared entry yields null, which isInstance rejects, so it is skipped.
     */
    public <K extends BaseListener> List<WeakReference<K>> getWeakList(Class<K> clz) {
        List<WeakReference<K>> weakList = new ArrayList<>();
        List<WeakReference<T>> weakCurrent = getWeakList();
        K listener;
        for (WeakReference<T> reference : weakCurrent) {
            listener = (K) reference.get();
            if (!clz.isInstance(listener)) {
                continue;
            }
            weakList.add(new WeakReference<>(listener));
        }
        return weakList;
    }

}
