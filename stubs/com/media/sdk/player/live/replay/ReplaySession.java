package com.media.sdk.player.live.replay;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the live player SDK's replay session (a renderer; neither in the tree nor served).
 * It plays nothing: start() reports the play address of the recorded live show of the program
 * and channel on the main thread; release() stops all reports.
 */
public class ReplaySession {
    public static final String SCHEME = "replay://";
    public static final int ERROR_NO_LIVE = -1;

    private final ReplayListener listener;
    private final String programId;
    private final String channelId;
    private final String liveId;
    private final String provider;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean released;

    public ReplaySession(ReplayListener listener, String programId, String channelId, String liveId, String provider) {
        this.listener = listener;
        this.programId = programId;
        this.channelId = channelId;
        this.liveId = liveId;
        this.provider = provider;
    }

    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released || listener == null) {
                    return;
                }
                if (liveId == null || liveId.length() == 0) {
                    listener.onError(ERROR_NO_LIVE, "no recording");
                    return;
                }
                listener.onReplayStart(SCHEME + provider + "/" + channelId + "/" + programId + "/" + liveId);
            }
        });
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }
}
