/*
 * Called when a video call ends, with a reason code and a user id.
 */
package com.ixrovo.consultation.connectionplug;

public interface VideoCloseCallback {
    void videoFinish(int reason, long userId);
}
