/*
 * Hosts a texture-based video view and drives a PlayerManager from a remembered user intent.
 * Public calls and activity hooks change that intent and then command the player. Surface
 * callbacks attach or detach the display, and they replay when the intent is Play. Player events
 * return through playerManagerListener, which stores buffer and size values, starts playback on
 * start and forwards most events to the optional OnMediaPlayerListener. A resume position is saved
 * on URL setup, seek or surface loss, and it is consumed once when playback starts.
 */
package rn.pajk.com.videomodules.advideomodule.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Locale;

import rn.pajk.com.videomodules.advideomodule.player.IDisplay;
import rn.pajk.com.videomodules.advideomodule.player.IMediaPlayerView;
import rn.pajk.com.videomodules.advideomodule.player.IPlayer;
import rn.pajk.com.videomodules.advideomodule.player.IPlayerManagerListener;
import rn.pajk.com.videomodules.advideomodule.player.ISurfaceView;
import rn.pajk.com.videomodules.advideomodule.player.ISystemEvent;
import rn.pajk.com.videomodules.advideomodule.player.OnMediaPlayerListener;
import rn.pajk.com.videomodules.advideomodule.player.OnSurfaceCallback;
import rn.pajk.com.videomodules.advideomodule.player.SystemEvent;
import rn.pajk.com.videomodules.advideomodule.player.log.LocalLogHelper;
import rn.pajk.com.videomodules.advideomodule.player.state.Event;
import rn.pajk.com.videomodules.advideomodule.player.state.PlayerContext;
import rn.pajk.com.videomodules.advideomodule.player.state.PlayerManager;
import rn.pajk.com.videomodules.advideomodule.player.state.State;
import rn.pajk.com.videomodules.advideomodule.player.state.UIState;

public class MediaPlayerView extends FrameLayout implements IMediaPlayerView {

  /**
   * Play means run whenever a display is attached. Pause means stay stopped. PlayOnActivityPaused
   * remembers that playback was wanted while the UI was hidden, so a later resume turns it back
   * into Play.
   */
  private enum UserIntentStatus {
    Play,
    Pause,
    PlayOnActivityPaused,
  }

  private boolean inited = false;
  /**
   * This is the position in milliseconds to seek to on the next start. It is set by setMediaInfo2,
   * seekTo and surface loss, and it is cleared by startPlayback and resetPlayer.
   */
  private long resumePosition = 0;
  private UserIntentStatus userIntent = UserIntentStatus.Pause;

  private IDisplay display;
  private ISurfaceView surfaceView;
  private int videoWidth, videoHeight;
  private SystemEvent systemEvent;
  private int bufferProgress;
  private PlayerManager playerManager;
  private UIStatusCallback uiStatusCallback;
  private OnMediaPlayerListener mediaPlayerListener;
  private int renderMode;

  /**
   * On loss, only the display currently held is detached, so a late destroy of a replaced surface
   * leaves the newer one attached.
   */
  private OnSurfaceCallback surfaceCallback = new OnSurfaceCallback() {
    @Override
    public void onSurfaceAvailable(@NonNull IDisplay display) {
      LocalLogHelper.logDebug("onSurfaceCreated");
      MediaPlayerView.this.display = display;
      setDisplay(display);
    }

    @Override
    public void onSurfaceDestroyed(@NonNull IDisplay display) {
      LocalLogHelper.logDebug("onSurfaceDestroyed");
      if (MediaPlayerView.this.display == display) {
        handleSurfaceDestroyed();
        MediaPlayerView.this.display = null;
      } else {
        LocalLogHelper.logDebug("!!! 两个display不一致");
      }
    }
  };

  private final ISystemEvent.OnSystemEventListener systemEventListener = new ISystemEvent.OnSystemEventListener() {
    @Override
    public void onNetTypeChanged(@NonNull ISystemEvent.NetType from, @NonNull ISystemEvent.NetType to) {
      LocalLogHelper.logDebug(String.format("onNetworkChange:[%-5s -> %-5s]", from, to));
      // None and Unknown both count as disconnected. For example, None -> Wifi calls
      // onWifiConnected and Mobile -> None calls onNetworkNone, while Wifi -> Mobile matches
      // neither branch.
      boolean comeFrom = from == ISystemEvent.NetType.None || from == ISystemEvent.NetType.Unknown;
      boolean into = to == ISystemEvent.NetType.None || to == ISystemEvent.NetType.Unknown;

      if (comeFrom) {
        // none -> xxx
        if (to == ISystemEvent.NetType.Mobile) {
          onMobileConnected();
        } else if (to == ISystemEvent.NetType.Wifi) {
          onWifiConnected();
        }
      } else if (into) {
        // xxx -> none
        onNetworkNone();
      }
    }


    @Override
    public void onHeadsetPlugged(boolean pluggged) {
      // Only unplugging reacts; plugging in does nothing.
      if (!pluggged) {
        onSystemIdle();
      }
    }
  };

  private final IPlayerManagerListener playerManagerListener = new IPlayerManagerListener() {
    @Override
    public void onStateChanged(@NonNull State from, @NonNull State to,
                               @NonNull Event event, @NonNull UIState uiState) {

    }

    @Override
    public void onReset() {
      if (mediaPlayerListener != null) {
        mediaPlayerListener.onReset();
      }
    }

    @Override
    public void onSeek() {
      if (mediaPlayerListener != null) {
        mediaPlayerListener.onSeek();
      }
    }

    @Override
    public void onBufferChanged(int bufferProgress) {
      MediaPlayerView.this.bufferProgress = bufferProgress;
    }

    @Override
    public void onSizeChanged(int w, int h) {
      MediaPlayerView.this.videoWidth = w;
      MediaPlayerView.this.videoHeight = h;
    }

    @Override
    public void onPrepared() {
      // A prepared player is reported to the listener as the end of buffering, and a released one
      // as its start.
      LocalLogHelper.logDebug(String.format(Locale.CHINA, "onBufferEnd"));
      if (mediaPlayerListener != null) {
        mediaPlayerListener.onBufferEnd();
      }
    }

    @Override
    public void onRelease() {
      LocalLogHelper.logDebug(String.format(Locale.CHINA, "onBufferBegin"));
      if (mediaPlayerListener != null) {
        mediaPlayerListener.onBufferBegin();
      }
    }

    @Override
    public void onPause() {
      // A pause event is handled like completion: stop() sets the intent to Pause and stops the
      // player before onPlayStop is sent.
      onPlaybackCompleted();
      if (mediaPlayerListener != null) {
        mediaPlayerListener.onPlayStop();
      }
    }

    @Override
    public void onPlayerError(IPlayer player, int category, int code) {
      // The intent drops to Pause, so a later surface attach or activity resume does not restart
      // playback. Only the category reaches the listener.
      MediaPlayerView.this.onPlayerError();
      if (mediaPlayerListener != null) {
        mediaPlayerListener.onPlayEndWithCode(category, null);
      }
    }

    @Override
    public void onProgressUpdate(long progress, long duration) {
      onProgress(progress, duration);
      if (mediaPlayerListener != null) {
        mediaPlayerListener.onPlaying(progress, duration);
      }
    }

    @Override
    public void onComplete() {
      if (mediaPlayerListener != null) {
        mediaPlayerListener.onPlayEnded();
      }
    }

    @Override
    public void onStart() {
      // startPlayback runs before onPlayReady, so the size and any resume seek are already applied
      // when the listener hears of it.
      startPlayback();
      if (mediaPlayerListener != null) {
        mediaPlayerListener.onPlayReady(playerManager.getDuration());
      }
    }
  };

  public MediaPlayerView(@NonNull Context context) {
    this(context, null);
  }

  public MediaPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MediaPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  /**
   * The intent changes only when it differs, and the transition is logged with message as the
   * reason; repeating the same value is a logged no-op.
   */
  private void setUserIntent(@NonNull UserIntentStatus status, String message) {
    if (userIntent == status) {
      // 当前已经是目标意愿状态
      LocalLogHelper.logDebug("不需要变更状态，当前用户意愿状态为:" + status);
    } else {
      String str = String
          .format("用户意愿状态:[%-5s -> %-5s] %s", userIntent, status, message);
      LocalLogHelper.logDebug(str);
      userIntent = status;
    }
  }

  private boolean isUserIntent(@NonNull UserIntentStatus status) {
    return userIntent == status;
  }

  /**
   * Returns null only for a Play intent; otherwise it returns text naming the intent, which
   * startPlayback logs when it refuses to play.
   */
  private String getPlayStateError() {
    if (!isUserIntent(UserIntentStatus.Play)) {
      return "用户状态不对:" + userIntent;
    }
    return null;
  }

  /**
   * Sets up the view once from the constructors: a full-size VideoTextureView is added and wrapped
   * as the surface, and a PlayerManager is created with the listener above. The system-event
   * listener is set before register() is called.
   */
  private void initView(Context context) {
    systemEvent = new SystemEvent(context);
    systemEvent.setOnSystemEventListener(systemEventListener);

    VideoTextureView view = new VideoTextureView(context, null);
    addView(view, new LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT
    ));

    surfaceView = ISurfaceView.create(view);
    surfaceView.setSurfaceCallback(surfaceCallback);

    playerManager = new PlayerManager(context, playerManagerListener);

    setFocusable(true);
    setFocusableInTouchMode(true);

    setKeepScreenOn(true);

    systemEvent.register();
  }

  /**
   * The resume position is cleared as well, so the next start does not seek to an old position.
   */
  public void resetPlayer() {
    resumePosition = 0;
    playerManager.reset();
  }

  /**
   * Returns false and changes nothing when playUrl is null or empty. Otherwise it stores the start
   * position and render mode for startPlayback, passes the URL with "0" as the first argument, and
   * makes the surface fill this layout.
   */
  public boolean setMediaInfo2(String playUrl, long seekToMsec, int renderMode) {
    LocalLogHelper.logDebug("############ setMediaInfo(url:" + playUrl + ") ############");
    if (TextUtils.isEmpty(playUrl)) {
      LocalLogHelper.logInfo("!!! 视频播放地址为[空]");
      return false;
    }
    resumePosition = seekToMsec;
    this.renderMode = renderMode;
    playerManager.setVideoUrl("0", playUrl);
    LayoutParams params = new LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT
    );
    surfaceView.getView().setLayoutParams(params);
    return true;
  }

  public void setUIStatusCallback(UIStatusCallback callback) {
    this.uiStatusCallback = callback;
  }

  public void setPageSource(String pageSource) {
  }

  public void play() {
    playWhenReady();
  }

  public void pause() {
    pausePlayback();
  }

  public void onActivityResumed() {
    resumeIfPlaying();
  }

  public void onActivityPaused() {
    pauseOnActivityPaused();
  }

  public void setMediaPlayerListener(OnMediaPlayerListener listener) {
    mediaPlayerListener = listener;
  }

  public void stop() {
    // The intent goes to Pause first, so a surface re-attach does not call play again.
    setUserIntent(UserIntentStatus.Pause, "Stop");
    playerManager.stop();
  }

  public void seekTo(long pos) {
    // pos also becomes the pending resume position, so the next startPlayback seeks there unless a
    // surface loss, reset or new URL replaces it first.
    resumePosition = pos;
    seekPlayer(pos);
  }

  /**
   * Nothing here registers systemEvent again or rebuilds the manager, so network and headset
   * callbacks stop after this call.
   */
  public void release() {
    systemEvent.unregister();
    playerManager.release();
    mediaPlayerListener = null;
    LocalLogHelper.reset();
  }

  public void setVolume(float target) {
    ((PlayerContext) playerManager).setVolume(target);
  }


  /**
   * The display is always attached, but play runs only for a Play intent, which resumes playback
   * once a surface is recreated.
   */
  private void setDisplay(IDisplay display) {
    playerManager.attachDisplay(display);
    if (isUserIntent(UserIntentStatus.Play)) {
      playerManager.play();
    }
  }

  private void handleSurfaceDestroyed() {
    // The position is saved only from a prepared player; an unprepared one keeps any earlier
    // resume position.
    if (playerManager.isPrepared()) {
      resumePosition = playerManager.getPosition();
      LocalLogHelper.logDebug("!!! handleSurfaceDestroyed resumePos:" + resumePosition);
    }
    playerManager.detachDisplay();
  }


  private void onNetworkNone() {

  }

  private void onWifiConnected() {

  }

  private void onMobileConnected() {

  }

  /**
   * Runs on the manager's start event. It does nothing unless the intent is Play; otherwise it
   * applies the size, seeks to any pending position above zero, and plays.
   */
  private void startPlayback() {
    String check = getPlayStateError();
    if (check != null) {
      LocalLogHelper.logDebug("!!! 不能播放:" + check);
      return;
    }

    // 按视频尺寸调整surface显示
    applyVideoSize();

    // 再次检查播放用户意愿
    if (isUserIntent(UserIntentStatus.Play)) {
      if (resumePosition > 0) {
        LocalLogHelper.logDebug("!!! resumePos:" + resumePosition);
        seekTo(resumePosition);
      }
      // seekTo stores the position again, so clearing must come after that call; otherwise every
      // later start would seek back there.
      resumePosition = 0;
      playerManager.play();
    }
  }


  private void applyVideoSize() {
    // A zero width or height, such as before any size event, falls back to 960x540.
    if (videoWidth == 0 || videoHeight == 0) {
      videoWidth = 960;
      videoHeight = 540;
    }
    String str = String
        .format(Locale.CHINA, "VideoSizeChanged:[w:%d,h:%d]", videoWidth, videoHeight);
    LocalLogHelper.logDebug(str);

    // 按renderMode选择显示方式
    if (renderMode == 1) {
      surfaceView.onSurfaceChanged(3, videoWidth, videoHeight);
    } else {
      surfaceView.onSurfaceChanged(1, videoWidth, videoHeight);

    }

  }

  private void onPlayerError() {
    setUserIntent(UserIntentStatus.Pause, "Player Error");
  }


  private void onPlaybackCompleted() {
    stop();
  }

  private void onSystemIdle() {

  }

  private void playWhenReady() {
    // When a callback reports the UI as hidden, nothing plays now; the intent becomes
    // PlayOnActivityPaused so onActivityResumed plays later. With no callback, the UI counts as
    // shown.
    if (uiStatusCallback != null && !uiStatusCallback.isUiShown()) {
      LocalLogHelper.logDebug("!!! 播放界面已隐藏 不播放");
      setUserIntent(UserIntentStatus.PlayOnActivityPaused, "Play");
      return;
    }
    setUserIntent(UserIntentStatus.Play, "Play");
    this.playerManager.play();
  }

  private void pausePlayback() {
    setUserIntent(UserIntentStatus.Pause, "Pause");
    this.playerManager.pause();
  }

  private void seekPlayer(long msec) {
    this.playerManager.seek(msec);
  }

  private void onProgress(long progress, long duration) {

  }

  /**
   * Activity#onResume 时恢复播放
   */
  private void resumeIfPlaying() {
    // For example, play() while hidden followed by resume ends in playerManager.play() if a
    // display exists; without one, setDisplay starts it later.
    if (isUserIntent(UserIntentStatus.PlayOnActivityPaused)) {
      setUserIntent(UserIntentStatus.Play, "Activity resume");
    }
    if (isUserIntent(UserIntentStatus.Play)) {
      if (this.display != null) {
        playerManager.play();
      }
    } else {
      IDisplay display = this.display;
    }
  }

  /**
   * Activity#onPause 时暂停播放(保留之前的意愿)
   */
  private void pauseOnActivityPaused() {
    // Only a Play intent is remembered across the pause, and the player is paused in every case.
    if (isUserIntent(UserIntentStatus.Play)) {
      setUserIntent(UserIntentStatus.PlayOnActivityPaused, "Activity Paused");
    }
    playerManager.pause();
  }

}
