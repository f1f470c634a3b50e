package com.media.sdk.player.live;

import android.os.Handler;
import android.os.Looper;

import com.media.sdk.player.live.event.LiveSessionEvent;

/**
 * Stand-in for the live player SDK's live session (the SDK is a renderer and is neither in the
 * tree nor served). It plays nothing: start() reports the session as connected and then the
 * play address of the program's channel on the caller's main thread; release() stops all reports.
 */
public class LiveSession {
    public static final String SCHEME = "live://";

    private final LiveListener listener;
    private final String programId;
    private final String channelId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean released;

    public LiveSession(LiveListener listener, String programId, String channelId) {
        this.listener = listener;
        this.programId = programId;
        this.channelId = channelId;
    }

    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released || listener == null) {
                    return;
                }
                if (channelId == null || channelId.length() == 0) {
                    listener.onError(LiveSessionEvent.ERROR_NO_CHANNEL, "no channel");
                    return;
                }
                listener.onSessionEvent(new LiveSessionEvent(LiveSessionEvent.CONNECTED));
                listener.onLiveStart(SCHEME + channelId + "/" + programId);
            }
        });
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }
}
