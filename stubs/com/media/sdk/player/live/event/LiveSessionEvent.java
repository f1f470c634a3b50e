package com.media.sdk.player.live.event;

/**
 * Stand-in for the live player SDK's session event (see LiveSession): what happened to the room.
 */
public class LiveSessionEvent {
    public static final int CONNECTED = 1;
    public static final int ANCHOR_LEFT = 2;
    public static final int ANCHOR_BACK = 3;
    public static final int ERROR_NO_CHANNEL = -1;

    public final int type;

    public LiveSessionEvent(int type) {
        this.type = type;
    }
}
