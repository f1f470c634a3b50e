package rn.pajk.com.videomodules.advideomodule.player;

/**
 * What MediaPlayerView reports about playback. Times are in milliseconds. Reset and seek need no
 * answer from a listener that does not care about them.
 */
public interface OnMediaPlayerListener {

    void onFirstFrame();

    /**
     * The media is ready to play; duration is its total length.
     */
    void onPlayReady(long duration);

    void onPlaying(long currentPosition, long total);

    void onPlayPaused();

    void onPlayStop();

    void onPlayEnded();

    void onPlayEndWithCode(int errorCode, String error);

    void onBufferBegin();

    void onBufferEnd();

    default void onReset() {
    }

    default void onSeek() {
    }
}
