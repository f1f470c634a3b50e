package com.media.sdk.player.unicast;

import android.os.Handler;
import android.os.Looper;

import com.media.sdk.player.live.event.UnicastSessionEvent;

/**
 * Stand-in for the live player SDK's on-demand (unicast) session (a renderer; neither in the tree
 * nor served). It plays nothing: start() reports the session as connected and the play address of
 * the program's video on the main thread.
 */
public class UnicastSession {
    public static final String SCHEME = "vod://";
    public static final int ERROR_NO_VIDEO = -1;

    private final String programId;
    private final String videoId;
    private final UnicastListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnicastSession(String programId, String videoId, UnicastListener listener) {
        this.programId = programId;
        this.videoId = videoId;
        this.listener = listener;
    }

    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (videoId == null || videoId.length() == 0) {
                    listener.onError(ERROR_NO_VIDEO, "no video");
                    return;
                }
                listener.onSessionEvent(new UnicastSessionEvent(UnicastSessionEvent.CONNECTED));
                listener.onUnicastStart(SCHEME + programId + "/" + videoId);
            }
        });
    }
}
