/*
 * Abstract monitoring agent: getApmAgent returns JKApmAgentImpl.getInstance(), which callers set
 * up through init and the chainable setters, then feed through write, flush or pickup.
 * ACTION_SEND, ACTION_WRITE and ACTION_FLUSH are the action codes passed alongside that data.
 */
package com.ixrovo.android.base.monitor;

import android.app.Application;
import android.support.annotation.NonNull;

public abstract class ApmAgent {
    public static final int ACTION_SEND  = 1;
    public static final int ACTION_WRITE = 2;
    public static final int ACTION_FLUSH = 3;

    public static ApmAgent getApmAgent() {
        return JKApmAgentImpl.getInstance();
    }

    public abstract void init(@NonNull Application app, final ApmConfig config);
    public abstract ApmAgent setApmInfoInterface(ApmInfoInterface inter);
    public abstract ApmAgent setOfflineFileback(final IOfflineFileCallback cb);
    public abstract ApmAgent setStatusCallback(final IStatusCallback cb);

    public abstract void enable(boolean go);
    public abstract ApmAgent enableDebug(boolean go);

    /**
     * The base body is empty, so an agent that does not override either write overload silently
     * drops the data.
     */
    public void write(int level, ApmData apmData, int action) {
    }

    public void write(int level, ApmData apmData, long sub, int action) {
    }

    public abstract void flush();
    public abstract void flushAll();

    public abstract void pickup(String[] paths, int action);
    public abstract void pickupFile(String paths[], int action);
}
