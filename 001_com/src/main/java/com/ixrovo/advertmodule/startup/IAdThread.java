package com.ixrovo.advertmodule.startup;

import android.support.annotation.NonNull;

/**
 * Runs posted tasks on one controlling thread; download results reach their listeners through it.
 */
public interface IAdThread {
    /**
     * post a task to run on this thread
     * @param task runnable
     */
    void post(@NonNull Runnable task);
}
