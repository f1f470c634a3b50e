package com.pingan.consultation.justalk;

/**
 * Told by VideoManager when a video call ends: how it ended (the status given to
 * finishVideoByStatus) and how long it lasted in seconds.
 */
public interface VideoCallback {
    void videoFinish(int audioOrVideo, long callTime);
}
