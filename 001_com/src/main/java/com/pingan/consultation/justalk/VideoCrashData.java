package com.pingan.consultation.justalk;

/**
 * A video call that the network ended: whether it crashed, how long it ran and the consultation
 * it belonged to.
 */
public class VideoCrashData {
    public final boolean crashed;
    public final long callTime;
    public final long consultId;

    public VideoCrashData(boolean crashed, long callTime, long consultId) {
        this.crashed = crashed;
        this.callTime = callTime;
        this.consultId = consultId;
    }
}
