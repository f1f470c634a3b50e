package com.ixrovo.im.core.xmpp.abs;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 任务基类: every task submitted to the ImExecutor has an id (for removeTask) and a name.
 */
public abstract class AbsTask {

    private static final AtomicInteger sNextId = new AtomicInteger(1);

    private final int id = sNextId.getAndIncrement();

    public int getId() {
        return id;
    }

    public abstract String getName();
}
