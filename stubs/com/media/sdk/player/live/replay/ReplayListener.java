package com.media.sdk.player.live.replay;

/**
 * Stand-in for the live player SDK's replay callbacks (see ReplaySession).
 */
public interface ReplayListener {
    /** The play address of the recording is known. */
    void onReplayStart(String playUrl);

    void onError(int code, String message);
}
