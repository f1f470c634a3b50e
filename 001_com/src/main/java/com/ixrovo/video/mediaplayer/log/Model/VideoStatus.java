/*
 * Integer event codes stored in VideoLogModel.mStatus. Each value from 1 to 15 is used exactly
 * once, but declaration order differs from numeric order (VIDEO_START is 14, NET_BLOCK_END is 15).
 */
package com.ixrovo.video.mediaplayer.log.Model;

public class VideoStatus {
    public static final int FIRST_PACKAGE_COME = 1;
    public static final int FIRST_FRAME_COME = 2;
    public static final int VIDEO_PLAY_END = 3;

    public static final int VIDEO_BLOCK_START = 4;
    public static final int VIDEO_BLOCK_END = 5;

    /**
     * VideoLogModel has no branch for this code or for VIDEO_START, so such records carry empty
     * event names.
     */
    public static final int NET_BLOCK_START = 6;
    public static final int NET_BLOCK_END = 15;

    public static final int VIDEO_START = 14;

    public static final int HEART_BEAT = 7;
    public static final int SWITCH_DEFINITION = 8;
    public static final int PLAY = 9;

    public static final int MANUAL_PLAY = 10;
    public static final int PAUSE = 11;

    public static final int AUTH_FAIL = 12;
    public static final int PULL_STREAM_FAIL = 13;
}
