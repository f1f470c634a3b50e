package com.pingan.papd.ui.activities.liveshow;

import com.media.sdk.player.live.event.UnicastSessionEvent;
import com.media.sdk.player.unicast.UnicastListener;

/**
 * BaseShowActivity's on-demand session callbacks.
 */
class UnicastListenerImpl implements UnicastListener {
    private final BaseShowActivity activity;

    UnicastListenerImpl(BaseShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnicastStart(String playUrl) {
        activity.onStreamUrlReady(playUrl);
    }

    @Override
    public void onError(int code, String message) {
        activity.reportError(message);
    }

    @Override
    public void onSessionEvent(UnicastSessionEvent event) {
        activity.onUnicastSessionEvent(event);
    }
}
