package com.media.sdk.player.live;

import com.media.sdk.player.live.event.LiveSessionEvent;

/**
 * Stand-in for the live player SDK's session callbacks (the SDK is not in the tree and not
 * served): what a live session reports to the screen that started it.
 */
public interface LiveListener {
    /** The play address of the live stream is known. */
    void onLiveStart(String playUrl);

    /** The anchor ended the live show. */
    void onLiveStop();

    /** The session could not be set up. */
    void onError(int code, String message);

    /** A change of the room (anchor away, back, watcher count...). */
    void onSessionEvent(LiveSessionEvent event);
}
