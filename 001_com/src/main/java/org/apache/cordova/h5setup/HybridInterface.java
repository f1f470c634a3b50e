/*
 * Exposes a host Activity and an ExecutorService for background work.
 */
package org.apache.cordova.h5setup;

import android.app.Activity;

import java.util.concurrent.ExecutorService;

public interface HybridInterface {
    Activity getActivity();

    ExecutorService getThreadPool();
}
