package com.media.sdk.player.unicast;

import com.media.sdk.player.live.event.UnicastSessionEvent;

/**
 * Stand-in for the live player SDK's on-demand (unicast) callbacks (see UnicastSession).
 */
public interface UnicastListener {
    void onUnicastStart(String playUrl);

    void onError(int code, String message);

    void onSessionEvent(UnicastSessionEvent event);
}
