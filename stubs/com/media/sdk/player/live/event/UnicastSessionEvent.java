package com.media.sdk.player.live.event;

/**
 * Stand-in for the live player SDK's on-demand (unicast) session event: what happened to the
 * recorded program.
 */
public class UnicastSessionEvent {
    public static final int CONNECTED = 1;

    public final int type;

    public UnicastSessionEvent(int type) {
        this.type = type;
    }
}
