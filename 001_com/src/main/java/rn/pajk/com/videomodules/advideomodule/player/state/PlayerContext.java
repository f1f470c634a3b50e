/*
 * Holds one IPlayer, created through createPlayer during construction, together with the current
 * url, display, volume and state, and exposes the low-level player operations the transition
 * handlers call. handleEvent forwards to the current State's dispatch, which calls these
 * operations and then changeState, which in turn fires onStateChanged for subclasses. The
 * operations that touch the player first check whether it has been released and then refuse;
 * prepare, start and pause also require both a url and a display.
 */
package rn.pajk.com.videomodules.advideomodule.player.state;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Surface;

import java.io.IOException;
import java.util.Arrays;

import rn.pajk.com.videomodules.advideomodule.player.IDisplay;
import rn.pajk.com.videomodules.advideomodule.player.IPlayer;
import rn.pajk.com.videomodules.advideomodule.player.log.LocalLogHelper;

/**
 * 播放器上下文，提供更底层的直接播放器操作接口
 */

public abstract class PlayerContext implements IPlayer.OnBufferingUpdateListener,
        IPlayer.OnCompletionListener, IPlayer.OnErrorListener, IPlayer.OnInfoListener,
        IPlayer.OnPreparedListener, IPlayer.OnProgressListener, IPlayer.OnVideoSizeChangedListener {


    /**
     * Created once and never replaced, so after releasePlayer every guarded operation here
     * refuses.
     */
    @NonNull
    public final IPlayer player;
    private String url;
    private IDisplay display;
    @NonNull
    private State state = State.idle;
    /**
     * Kept even while the player is released and applied again on every startPlayer.
     */
    private float volume = 1.0F;  // 默认声音为 1

    public PlayerContext(@NonNull Context context) {
        // createPlayer runs inside this constructor, before any subclass fields are assigned, so
        // an override must not rely on them.
        player = createPlayer(context);
    }

    // 实际分发事件的方法，需要结合具体的业务实现事件必要的其他处理，比如监听状态的改变，来更新 UI 状态
    // 当事件无法处理时，会尝试打印些信息，帮助查找没有定义状态迁移表项的原因
    public boolean handleEvent(@NonNull Event event, Object... args) {
        LocalLogHelper.logDebug("handleEvent:" + event);
        boolean handled = state.dispatch(this, event, args);
        if (!handled) {
            // deepToString also expands nested array arguments in the log.
            state.logState("事件异常:" + event + " params:" + Arrays.deepToString(args));
        }
        return handled;
    }

    // 查询当前状态
    @NonNull
    public State getState() {
        return state;
    }

    // 提供了修改状态的接口，供 State 分发事件时回调
    public void changeState(@NonNull State oldState, @NonNull State newState,
                            @NonNull Event event, @NonNull UIState uiState) {
        // The field is updated before the callback, so getState() inside onStateChanged already
        // returns newState.
        state = newState;
        onStateChanged(oldState, newState, event, uiState);
    }

    // 状态改变回调，可以根据需要重写
    public void onStateChanged(@NonNull State oldState, @NonNull State newState, @NonNull Event event, @NonNull UIState uiState) {
        // Override me
    }

    // 创建播放器，子类需要实现
    @NonNull
    public abstract IPlayer createPlayer(Context context);

    public void setUrl(@NonNull String url) {
        // Only stores the url; no event is dispatched and the state does not change.
        this.url = url;
    }

    public void setDisplay(@NonNull IDisplay display) {
        // Replacing an existing display is allowed and only logged.
        if (this.display != null) {
            LocalLogHelper.logInfo("!!! 已经有一个display了");
        }
        this.display = display;
    }

    public boolean removeDisplay() {
        if (player.isReleased()) {
            LocalLogHelper.logInfo("!!! 播放器已经被释放了 不能执行removeDisplay");
            return false;
        }
        display = null;
        // The cast selects the Surface-typed setSurface overload for the null argument.
        player.setSurface((Surface) null);
        return true;
    }

    public boolean prepareAsync() {
        if (url == null || display == null) {
            LocalLogHelper.logInfo("!!! 没有url或display，不能prepareAsync");
            return false;
        }
        if (player.isReleased()) {
            LocalLogHelper.logInfo("!!! 播放器已经被释放了 prepareAsyncPlayer");
            return false;
        }
        // Refused while playing, so the reset below never interrupts playback.
        if (player.isPlaying()) {
            LocalLogHelper.logInfo("!!! 已经在播放中。。。");
            return false;
        }
        try {
            // The player is reset before the data source is set, listeners and display are
            // attached, and only then prepareAsync is called; completion arrives later through the
            // onPrepared callback, not through this return value.
            player.reset();
            player.setScreenOnWhilePlaying(true);
            player.setPositionCallbackFrequency(1.0F);
            player.setDataSource(url);
            player.setOnPreparedListener(this);
            player.setOnProgressListener(this);
            player.setOnErrorListener(this);
            player.setOnInfoListener(this);
            player.setOnCompletionListener(this);
            player.setOnVideoSizeChangedListener(this);
            player.setOnBufferingUpdateListener(this);
            player.setLooping(false);  // 播放器不循环
            display.applyToPlayer(player);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * True only for an unreleased player that currently has a surface; PlayerManager.play prepares
     * again when this is false.
     */
    public boolean isReady() {
        if (player.isReleased()) {
            LocalLogHelper.logInfo("!!! 播放器已经被释放了 startPlayer");
            return false;
        }
        return player.hasSurface();
    }

    public boolean startPlayer() {
        if (url == null || display == null) {
            LocalLogHelper.logInfo("!!! 没有url或display，start");
            return false;
        }
        if (player.isReleased()) {
            LocalLogHelper.logInfo("!!! 播放器已经被释放了 startPlayer");
            return false;
        }
        setVolume(volume);
        // If the surface was lost, the display is applied again before starting.
        if (player.hasSurface()) {
            player.start();
        } else {
            display.applyToPlayer(player);
            player.start();
        }
        return true;
    }

    public boolean pausePlayer() {
        if (url == null || display == null) {
            LocalLogHelper.logInfo("!!! 没有url或display，start");
            return false;
        }
        if (player.isReleased()) {
            LocalLogHelper.logInfo("!!! 播放器已经被释放了 pausePlayer");
            return false;
        }
        player.pause();
        return true;
    }

    public boolean seekTo(long position) {
        // Unlike start and pause, seeking does not require a url or display.
        if (player.isReleased()) {
            LocalLogHelper.logInfo("!!! 播放器已经被释放了 pausePlayer");
            return false;
        }
        player.seekTo(position);
        return true;
    }

    public boolean stopPlayer() {
        if (player.isReleased()) {
            LocalLogHelper.logInfo("!!! 播放器已经被释放了 stopPlayer");
            return false;
        }
        player.stop();
        return true;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (player.isReleased()) {
            LocalLogHelper.logInfo("!!! 播放器已经被释放了 setVolume");
            return;
        }
        player.setVolume(volume, volume);
    }

    public long getDuration() {
        if (player.isReleased()) {
            LocalLogHelper.logInfo("!!! 播放器已经被释放了 getDuration");
            // A released player reports a duration of 0.
            return 0;
        }
        return player.getDuration();
    }

    public boolean resetPlayer() {
        if (player.isReleased()) {
            LocalLogHelper.logInfo("!!! 播放器已经被释放了 resetPlayer");
            return false;
        }
        player.reset();
        // The display is kept, but the url must be set again before the next prepare.
        url = null;
        return true;
    }

    public boolean releasePlayer() {
        if (player.isReleased()) {
            LocalLogHelper.logInfo("!!! 播放器已经被释放了 releasePlayer");
            return false;
        }
        // A second release is refused, because isReleased is checked first.
        player.release();
        return true;
    }
}
