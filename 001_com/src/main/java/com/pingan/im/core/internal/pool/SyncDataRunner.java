package com.pingan.im.core.internal.pool;

/**
 * A message sync task: sync() pulls the messages newer than the local last id.
 */
public abstract class SyncDataRunner implements Runnable {

    protected final long maxId;

    public SyncDataRunner(long maxId) {
        this.maxId = maxId;
    }

    public abstract void sync();

    public abstract long getLocalLastId();

    @Override
    public void run() {
        sync();
    }
}
