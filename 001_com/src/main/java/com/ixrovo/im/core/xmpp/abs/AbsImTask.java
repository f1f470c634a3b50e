package com.ixrovo.im.core.xmpp.abs;

/**
 * 连接/发送类任务: runs on the IM worker thread, ordered by getPriority (higher ordinal first).
 */
public abstract class AbsImTask extends AbsTask {

    /**
     * Ordinals are the priorities: a later constant runs before an earlier one.
     */
    public enum ETaskPriority {
        PING,
        SEND_MESSAGE_OR_ACK,
        CONNECT_AND_AUTH,
        DISCONNECT
    }

    public abstract void perform();

    public abstract int getPriority();

    /**
     * A blocking task runs alone: the queue waits until it has finished.
     */
    public abstract boolean isBlocking();
}
