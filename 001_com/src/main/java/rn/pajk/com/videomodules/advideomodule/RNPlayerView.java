/*
 * Native React Native view that wraps a MediaPlayerView, drives it from JS props and sends the
 * player's callbacks back to JS as direct events keyed by this view's id. Values from setSrc and
 * the set*Modifier methods are cached in fields. The player is created lazily on the first setSrc,
 * which then replays the cached pause, volume and visibility values; modifiers that arrive earlier
 * only store their value. Host lifecycle callbacks pause and resume the player, and a host destroy
 * releases it. The prepared flag gates all player access and is cleared by release, so a later
 * setSrc builds a new player.
 */
package rn.pajk.com.videomodules.advideomodule;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.ixrovo.support.logger.PajkLogger;

import java.util.Map;

import rn.pajk.com.videomodules.R;
import rn.pajk.com.videomodules.advideomodule.player.IMediaPlayerView;
import rn.pajk.com.videomodules.advideomodule.player.OnMediaPlayerListener;
import rn.pajk.com.videomodules.advideomodule.view.MediaPlayerView;
import rn.pajk.com.videomodules.videomodule.utils.RNUtils;

/**
 * 接入了播放器核心库的播放器Android组件
 *
 * 播放器系统为媒体播放插件，不对外暴露其生命周期。其生命周期受宿主生命周期的影响。
 * 此处关于播放器系统和宿主之间的通信协议进行简单说明：
 * 1. 播放器只有宿主可见的时候，才允许播放音视频。
 * 2. 正常情况下，播放器根据JS通过属性传递进来的参数控制播放和暂停。但是在onHostPause时，播放器会执行暂停。
 */
@SuppressLint("ViewConstructor")
public class RNPlayerView extends FrameLayout implements LifecycleEventListener, IMediaPlayerView.UIStatusCallback, OnMediaPlayerListener {
    private static final String logTag = "rn.pajk.com.videomodules.advideomodule.RNPlayerView";

    /**
     * Maps each callback to the JS event name it is delivered under. toString returns that name,
     * and the view manager also exports it as the registration name.
     */
    public enum Events {
        EVENTS_PLAY_READY("onPlayReady"),
        EVENTS_PLAY_FIRST_FRAME("onPlayFVFrameArrived"),
        EVENTS_PLAYING("onPlaying"),
        EVENTS_PLAY_END("onPlayEnd"),
        EVENTS_PLAY_ERROR("onPlayError"),
        EVENTS_PLAY_BUFFER_BEGIN("onPlayBufferBegin"),
        EVENTS_PLAY_BUFFER_END("onPlayBufferEnd"),
        EVENTS_PLAY_PAUSE("onPlayPause");

        private final String eventName;

        Events(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public String toString() {
            return eventName;
        }
    }

    //section 状态

    /**
     * 是否已经创建完毕
     */
    private boolean prepared = false;
    /**
     * prepare的进度
     */
    private long seekPosition = 0;
    /**
     * 是否已经播放结束
     */
    private boolean playEnded = false;
    /**
     * 标识媒体源是否已经设置
     */
    private boolean sourceSet = false;

    /**
     * 标识即将到来的宿主生命周期事件不予处理
     */
    private boolean skipHostPause = false;
    /**
     * 标识统一身份，是否当前宿主（包含ViewController）是否可见
     */
    private boolean hostPaused = false;
    /**
     * 上一个状态是否为Paused
     */
    private boolean pausedBeforeHostPause = false;
    /**
     * 是否用paused的返回值与pausedBeforeHostPause进行初始化
     */
    private boolean pausedInitialized = false;

    // section 属性设置

    // src
    private String url = "";
    private String image = "";
    private int videoMode = 0;
    private boolean paused = true;
    private float volume = 1.0f;
    private boolean visible = true;

    private long currentTime = 0;
    private long totalTime = 0;

    private ThemedReactContext context;
    private RCTEventEmitter eventEmitter;

    /**
     * 播放器组件
     */
    private MediaPlayerView playerView;


    public RNPlayerView(ThemedReactContext context) {
        super(context);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.ls_rn_video_layout, this, true);
        this.eventEmitter = this.context.getJSModule(RCTEventEmitter.class);
        this.context.addLifecycleEventListener(this);
    }



    //section 播放参数设置(JS)

    @Override
    public boolean isUiShown() {
        // The UI counts as shown only while the host is in the foreground and the visible prop is
        // true. hostPaused is set by onHostPause and cleared by onHostResume.
        if (!hostPaused) {
            if (visible) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置播放源(JS)
     * @param src The Source
     */
    public void setSrc(ReadableMap src) {
        // Missing keys are logged and replaced: a missing url leaves url null, a missing image
        // becomes an empty string, and a missing, null or non-numeric videoMode becomes 0.
        Map<String, String> srcMap = RNUtils.toStringMap(src);

        String newUrl, newImage;
        int newVideoMode;

        if (srcMap.containsKey("url")) {
            newUrl = srcMap.get("url");
        } else {
            newUrl = null;
            PajkLogger.error(logTag, "url not found. ");
        }

        if (srcMap.containsKey("image")) {
            newImage = srcMap.get("image");
        } else {
            newImage = "";
            PajkLogger.error(logTag, "image not found. ");
        }

        if (srcMap.containsKey("videoMode")) {
            String videoMode = srcMap.get("videoMode");
            if (videoMode != null) {
                try {
                    // "1" parses to 1, while "abc" throws NumberFormatException and falls back to
                    // mode 0.
                    newVideoMode = Integer.valueOf(videoMode);
                } catch (Exception e) {
                    newVideoMode = 0;
                    PajkLogger.error(logTag,"videoMode not found. ");
                }
            } else {
                newVideoMode = 0;
            }
        } else {
            newVideoMode = 0;
            PajkLogger.error(logTag,"videoMode not found. ");
        }

        url = newUrl;
        image = newImage;
        // Only modes 0 and 1 are accepted; any other parsed number, such as 2, resets the mode to
        // 0.
        if (newVideoMode == 0 || newVideoMode == 1) {
            videoMode = newVideoMode;
        } else {
            videoMode = 0;
        }

        // Playback restarts before the cached modifiers are reapplied. applyModifiers reaches the
        // player only once prepared is true, and ensurePlayerCreated sets that flag inside
        // startPlayback.
        startPlayback();
        applyModifiers();
        sourceSet = true;
    }

    //////////////////////////////////////////// 设置播放源 /////////////

    /**
     * 开始播放
     */
    private void startPlayback() {
        // The player is reset for each new source, and the stored seekPosition becomes the start
        // offset, so a seek prop received before the source takes effect when the source loads.
        ensurePlayerCreated();
        playerView.resetPlayer();
        playerView.setMediaInfo2(url, seekPosition,videoMode);
        playEnded = false;
    }

    private void applyModifiers() {
        setPausedModifier(paused);
        setVolumeModifier(volume);
        setVisibleModifier(visible);
    }

    private void ensurePlayerCreated() {
        // attachPlayerView runs only on the first call after construction or after release; later
        // sources reuse the attached player.
        if (!prepared) {
            attachPlayerView();
        }
        prepared = true;
    }

    ///////////////////////////////////////////// 宿主通知通道 ////////////

    /**
     * 设置播放暂停(JS)
     */
    public void setPausedModifier(boolean paused) {
        this.paused = paused;
        // The first paused value ever received is copied into pausedBeforeHostPause once;
        // onHostPause overwrites it later.
        if (!pausedInitialized) {
            pausedBeforeHostPause = this.paused;
            pausedInitialized = true;
        }

        // Before the player exists the value is only stored; applyModifiers replays it after
        // setSrc.
        if (!prepared) {
            return;
        }

        if (!this.paused) {
            resumePlayback();
        } else {
            pausePlayback();
        }
    }

    public void setVolumeModifier(float volume) {
        // Values outside 0..1 fall back to full volume: 1.5 or -0.2 become 1, while 0.3 is kept.
        if (volume >= 0 && volume <= 1) {
            this.volume = volume;
        } else {
            this.volume = 1;
        }

        if (!prepared) {
            return;
        }

        if (playerView != null) {
            playerView.setVolume(this.volume);
        }
    }

    /**
     * 设置视频的可见性
     * @param visible true: 可见
     */
    public void setVisibleModifier(boolean visible) {
        this.visible = visible;
        if (!prepared) {
            return;
        }

        if (playerView != null) {
            // INVISIBLE rather than GONE hides the player but keeps its layout space.
            if (this.visible) {
                playerView.setVisibility(VISIBLE);
            } else {
                playerView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * 暂停
     */
    private void pausePlayback() {
        if (playerView != null) {
            playerView.pause();
        }
    }

    /**
     * 恢复播放
     */
    private void resumePlayback() {
        if (playerView != null) {
            // Play is suppressed while the host is paused, so a pause=false prop that arrives in
            // the background does not start playback, though the stored paused value still
            // changes.
            if (!hostPaused) {
                playerView.play();
            }
        }
    }

    /**
     * 快进到播放进度(JS)
     * @param posMs 播放进度 ms
     */
    public void setSeekModifier(long posMs) {
        // seekPosition is also the start offset for the next setSrc, so it persists until release
        // resets it to 0.
        seekPosition = posMs;
        if (!prepared)
            return;
        if (playerView != null) {
            playerView.seekTo(seekPosition);
        }
    }

    public void release() {
        // Clears the player, the event emitter and prepared, and resets the seek. A second call
        // does nothing because playerView is already null. It is called from onHostDestroy and
        // from the view manager.
        if(playerView != null){
            playerView.release();
            seekPosition = 0;
            eventEmitter = null;
            playerView = null;
            prepared = false;
        }
    }

    ///////////////////////////////////////////// 播放器生命周期 //////////////////////

    private void attachPlayerView() {
        // Clears this frame, including the layout inflated in the constructor, before the player
        // is added at full size.
        removeAllViews();

        //如果playerView不为null，说明当前View的播放状态需要进行恢复。如果为null，说明是新Player，之前是执行了release的动作。
        if (playerView != null) {
            // An existing player has every child of its current parent removed so it can be added
            // here again, because Android's addView throws for a child that still has a parent.
            ViewGroup parent = (ViewGroup) playerView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        } else {
            playerView = new MediaPlayerView(context);
            playerView.setMediaPlayerListener(this);
            playerView.setUIStatusCallback(this);
        }

        addView(playerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onHostPause() {
        // hostPaused is set even while the player is not prepared, so isUiShown and resumePlayback
        // see the background state from the start.
        hostPaused = true;
        // Unless skipHostPause is set, the paused prop at this moment is remembered in
        // pausedBeforeHostPause before the player is told the activity paused.
        if (prepared && !skipHostPause) {
            pausedBeforeHostPause = paused;
            if (playerView != null) {
                playerView.onActivityPaused();
            }
        }
    }

    @Override
    public void onHostResume() {
        hostPaused = false;
        if (prepared && !skipHostPause) {
            if (playerView != null) {
                playerView.onActivityResumed();
            }
        }
    }

    @Override
    public void onHostDestroy() {
        PajkLogger.debug(logTag, "onHostDestroy: " + this.toString());
        release();
    }

    ////////////////////////////////////////// 来自术语插件 /////////

    //section 发送JS事件

    @Override
    public void onFirstFrame() {
        // Every event carries the current url. Events are dropped once release has cleared
        // eventEmitter.
        WritableMap event = Arguments.createMap();
        event.putString("url", url);
        if (eventEmitter != null) {
            eventEmitter.receiveEvent(getId(), Events.EVENTS_PLAY_FIRST_FRAME.toString(), event);
        }
    }

    @Override
    public void onPlayReady(long duration) {//扩展回调接口，音视频准备就绪duration:音频或视频总时长(单位：毫秒)
        // The player reports milliseconds and JS receives seconds: a duration of 90500 is sent as
        // totalTime 90.5.
        currentTime = 0;
        totalTime = duration;

        WritableMap event = Arguments.createMap();
        event.putString("url", url);
        event.putDouble("totalTime", (double) totalTime / 1000.0);
        if (eventEmitter != null) {
            eventEmitter.receiveEvent(getId(), Events.EVENTS_PLAY_READY.toString(), event);
        }
    }

    @Override
    public void onPlaying(long currentPosition, long total) {
        currentTime = currentPosition;
        totalTime = total;

        WritableMap event = Arguments.createMap();
        event.putString("url", url);
        // Uses the same millisecond-to-second conversion as onPlayReady, so a position of 1500
        // becomes currentTime 1.5.
        event.putDouble("currentTime", (double) currentTime / 1000.0);
        event.putDouble("totalTime", (double) totalTime / 1000.0);
        if (eventEmitter != null) {
            eventEmitter.receiveEvent(getId(), Events.EVENTS_PLAYING.toString(), event);
        }
    }

    @Override
    public void onPlayPaused() {
        WritableMap event = Arguments.createMap();
        event.putString("url", url);
        if (eventEmitter != null) {
            eventEmitter.receiveEvent(getId(), Events.EVENTS_PLAY_PAUSE.toString(), event);
        }
    }

    /**
     * A stop produces no JS event.
     */
    @Override
    public void onPlayStop() {

    }

    @Override
    public void onPlayEnded() {
        // playEnded is set here and cleared by startPlayback when the next source is set.
        playEnded = true;

        WritableMap event = Arguments.createMap();
        event.putString("url", url);
        if (eventEmitter != null) {
            eventEmitter.receiveEvent(getId(), Events.EVENTS_PLAY_END.toString(), event);
        }
    }

    @Override
    public void onPlayEndWithCode(int errorCode, String error) {
        // Errors reach JS as onPlayError carrying the url, the code and the message, and
        // playEnded stays false.
        WritableMap event = Arguments.createMap();
        event.putString("url", url);
        event.putInt("errorCode", errorCode);
        event.putString("error", error);
        if (eventEmitter != null) {
            eventEmitter.receiveEvent(getId(), Events.EVENTS_PLAY_ERROR.toString(), event);
        }
    }

    @Override
    public void onBufferBegin() {
        // Buffer begin and end are sent as separate events that carry only the url.
        WritableMap event = Arguments.createMap();
        event.putString("url", url);
        if (eventEmitter != null) {
            eventEmitter.receiveEvent(getId(), Events.EVENTS_PLAY_BUFFER_BEGIN.toString(), event);
        }
    }

    @Override
    public void onBufferEnd() {
        WritableMap event = Arguments.createMap();
        event.putString("url", url);
        if (eventEmitter != null) {
            eventEmitter.receiveEvent(getId(), Events.EVENTS_PLAY_BUFFER_END.toString(), event);
        }
    }
}
