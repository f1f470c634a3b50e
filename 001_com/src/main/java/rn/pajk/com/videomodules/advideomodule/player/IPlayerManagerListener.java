/*
 * Receives lifecycle notices from a player manager: state transitions together with their
 * triggering event and UI state, progress as duration and current position, and buffering
 * percentage. It also receives sizes and raw player error codes.
 */
package rn.pajk.com.videomodules.advideomodule.player;

import android.support.annotation.NonNull;

import rn.pajk.com.videomodules.advideomodule.player.state.Event;
import rn.pajk.com.videomodules.advideomodule.player.state.State;
import rn.pajk.com.videomodules.advideomodule.player.state.UIState;

public interface IPlayerManagerListener {
    void onStart();

    /**
     * All four arguments are marked non-null, so implementations may read them without checks.
     */
    void onStateChanged(@NonNull State oldState, @NonNull State newState, @NonNull Event event, @NonNull UIState uiState);

    void onSeek();

    void onPause();

    void onProgressUpdate(long duration, long current);

    void onReset();

    void onPrepared();

    void onBufferChanged(int percentage);

    void onComplete();

    void onPlayerError(IPlayer player, int what, int extra);

    void onRelease();

    void onSizeChanged(int width, int height);
}
