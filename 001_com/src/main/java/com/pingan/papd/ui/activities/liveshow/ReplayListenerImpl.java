package com.pingan.papd.ui.activities.liveshow;

import com.media.sdk.player.live.replay.ReplayListener;

/**
 * BaseShowActivity's replay session callbacks: the recording's address opens the player, a
 * failure shows the retry panel.
 */
class ReplayListenerImpl implements ReplayListener {
    private final BaseShowActivity activity;

    ReplayListenerImpl(BaseShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReplayStart(String playUrl) {
        activity.onStreamUrlReady(playUrl);
    }

    @Override
    public void onError(int code, String message) {
        activity.reportError(message);
    }
}
