package com.pingan.div;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModel;

/**
 * Adds a ViewModel type parameter to ViewProvider and declares no members besides the nested
 * IgnoringLifecycleObserver.
 */
public abstract class ExtViewProvider<V extends DiView, VM extends ViewModel> extends ViewProvider<V> {
    /**
     * Receives every lifecycle event and ignores all of them.
     */
    static class IgnoringLifecycleObserver implements GenericLifecycleObserver {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {

        }
    }
}
