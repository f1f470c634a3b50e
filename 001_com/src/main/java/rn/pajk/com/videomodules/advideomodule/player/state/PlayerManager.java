/*
 * Concrete PlayerContext on an IjkPlayer that turns business calls and player callbacks into
 * events and forwards results to an IPlayerManagerListener. Commands such as seek, stop, release
 * and attachDisplay only dispatch an event, and play picks between preparing and starting from the
 * current state. Prepared and completion callbacks drive the state machine, while error, info,
 * size, buffering and progress callbacks only reach the listener; each state change is forwarded
 * through onStateChanged.
 */
package rn.pajk.com.videomodules.advideomodule.player.state;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Locale;

import rn.pajk.com.videomodules.advideomodule.player.IDisplay;
import rn.pajk.com.videomodules.advideomodule.player.IPlayer;
import rn.pajk.com.videomodules.advideomodule.player.IPlayerManager;
import rn.pajk.com.videomodules.advideomodule.player.IPlayerManagerListener;
import rn.pajk.com.videomodules.advideomodule.player.IjkPlayer;
import rn.pajk.com.videomodules.advideomodule.player.log.LocalLogHelper;

/**
 * PlayerContext 的更上层封装，提供了业务专用的接口，可以添加必要的业务逻辑
 */

public class PlayerManager extends PlayerContext implements IPlayerManager {
    @NonNull
    private final IPlayerManagerListener listener;
    /**
     * Last url given to setVideoUrl, compared only to choose the log message.
     */
    private String url2;

    public void reset() {
        handleEvent(Event.reset);
    }

    public void setVideoUrl(String key, @NonNull String url) {
        if(url.equals(url2)){
            LocalLogHelper.logDebug("设置了同一个视频地址");
        }else {
            url2 =url;
            LocalLogHelper.logDebug("设置一个新的视频地址，\"播放次数清零\"");

        }
        // Both branches store the url again without dispatching an event, so the state stays where
        // it is.
        setUrl(url);
    }

    public void seek(long position) {
        // The long autoboxes to Long, which is the type seekFromArgs accepts.
        handleEvent(Event.seek, position);
    }

    public void stop() {
        handleEvent(Event.stop);
    }

    public void release() {
        handleEvent(Event.release);
    }

    public void attachDisplay(IDisplay display) {
        // The display goes first in the arguments, where setDisplayFromArgs reads it.
        handleEvent(Event.onSurfaceCreated, display);
    }

    public void detachDisplay() {
        handleEvent(Event.onSurfaceDestroyed);
    }

    /**
     * True once the player has prepared the media, until it is stopped or reset.
     */
    public boolean isPrepared() {
        State state = getState();
        return state == State.prepared || state == State.started || state == State.paused || state == State.completed;
    }

    public long getPosition() {
        // Read straight from the player, with no released check.
        return player.getCurrentPosition();
    }

    public void play() {
        State state = getState();
        // Example: paused but isReady false because the surface is gone, so prepareAsync is
        // dispatched rather than start; in preparing or started with a ready player neither branch
        // runs and the call does nothing.
        if (state == State.idle || state == State.urlAndDisplay || state == State.stopped || ! isReady()) {
            // 尚未准备，则准备播放器
            handleEvent(Event.prepareAsync);
        } else if (state == State.prepared || state == State.paused || state == State.completed) {
            // 已经准备了，开始播放
            if (handleEvent(Event.start)) {
                // Called only when the start transition was accepted.
                listener.onSeek();
            }
        }
    }

    public void pause() {
        // The pause event is accepted only from started, so onReset fires only when such a pause
        // succeeds.
        if (handleEvent(Event.pause)) {
            listener.onReset();
        }
    }

    @Override
    public void onPrepared2(IPlayer player) {
        LocalLogHelper.logDebug("onPrepared()");
        // listener.onStart runs even if the onPrepared event was refused in the current state.
        handleEvent(Event.onPrepared);
        listener.onStart();
    }

    @Override
    public void onCompletion(IPlayer player) {
        LocalLogHelper.logDebug("onCompleted()");
        // listener.onPause likewise runs whether or not onCompleted was accepted.
        handleEvent(Event.onCompleted);
        listener.onPause();
    }

    @Override
    public void onError(IPlayer player, int what, int extra) {
        LocalLogHelper.logInfo(String.format(Locale.CHINA, "!!! 播放器错误 (%d, %d)", what, extra));
        // Errors reach the listener but trigger no event, so the state is unchanged.
        listener.onPlayerError(player, what, extra);
    }

    @Override
    public void onProgress(IPlayer player, long cur) {
        State state = getState();
        // Progress in any other state, such as preparing, is dropped.
        if (state == State.paused || state == State.started || state == State.completed) {
            listener.onProgressUpdate(cur, player.getDuration());
        }
    }

    @Override
    public void onInfo(IPlayer player, int what, long extra) {
        // Only codes 1, 2 and 3 reach the listener; any other code is ignored.
        switch (what) {
            case 1:
                listener.onPrepared();
                break;
            case 2:
                listener.onComplete();
                break;
            case 3:
                listener.onRelease();
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoSizeChanged2(IPlayer player, int width, int height) {
        listener.onSizeChanged(width, height);
        LocalLogHelper.logDebug("onVideoSizeChanged() w:" + width + " h:" + height);
    }

    public PlayerManager(@NonNull Context context, @NonNull IPlayerManagerListener listener) {
        // The player is created in the super constructor before listener is assigned; createPlayer
        // here uses only the context.
        super(context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public IPlayer createPlayer(Context context) {
        return new IjkPlayer(context);
    }

    @Override
    public void onStateChanged(@NonNull State oldState, @NonNull State newState, @NonNull Event event, @NonNull UIState uiState) {
        listener.onStateChanged(oldState, newState, event, uiState);
    }

    @Override
    public void onBufferingUpdate2(IPlayer player, int percent) {
        listener.onBufferChanged(percent);
        LocalLogHelper.logDebug( "onBufferingUpdate() percent:" + percent);
    }

}
