package com.pingan.papd.ui.activities.liveshow;

import com.media.sdk.player.live.LiveListener;
import com.media.sdk.player.live.event.LiveSessionEvent;

/**
 * BaseShowActivity's live session callbacks: the stream address opens the player, the end of the
 * show stops it, a failure shows the retry panel.
 */
class LiveListenerImpl implements LiveListener {
    private final BaseShowActivity activity;

    LiveListenerImpl(BaseShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLiveStart(String playUrl) {
        activity.onStreamUrlReady(playUrl);
    }

    @Override
    public void onLiveStop() {
        activity.stopPlayback();
    }

    @Override
    public void onError(int code, String message) {
        activity.reportError(message);
    }

    @Override
    public void onSessionEvent(LiveSessionEvent event) {
        activity.onLiveSessionEvent(event);
    }
}
