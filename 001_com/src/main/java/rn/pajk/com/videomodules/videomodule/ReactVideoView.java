/*
 * Hosts a scrolling video player inside a React Native view, feeds it the props that arrive from
 * JavaScript, and reports the player's callbacks back to JavaScript as direct events keyed by this
 * view's id. setSrc parses the source map, creates and attaches the player on first use through
 * ensureVideoView, pushes the media info, then calls applyState; the paused, muted and seek
 * setters only store their value until the player is attached. The player calls back through the
 * Listener methods, which update the position and duration fields, emit events, log analytics
 * through makeEvent and tell the presenter when playback starts or ends. Host pause and resume are
 * forwarded to the attached player, and host destroy or destroy() releases the player, unregisters
 * the lifecycle listener and drops every pending handler task.
 */
package rn.pajk.com.videomodules.videomodule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.video.rn.utils.RNLSToast;
import com.ixrovo.video.rn.utils.RNLiveShowUtils;
import com.ixrovo.video.rn.utils.RNNoLeakHandler;
import com.ixrovo.video.rn.view.RNScrollVideoView;
import com.ixrovo.video.rn.view.RNVideoViewInterface;

import java.util.HashMap;
import java.util.Map;

import rn.pajk.com.videomodules.R;
import rn.pajk.com.videomodules.videomodule.utils.RNUtils;

@SuppressLint("ViewConstructor")
public class ReactVideoView extends FrameLayout implements LifecycleEventListener, RNNoLeakHandler.HandlerCallback, RNVideoViewInterface.Listener, RNLiveShowUtils.EventHelperListener {

	private static final String TAG = "ReactVideoView";

	// Full Screen
	private Dialog fullscreenDialog = null;
	/**
	 * Set when networkChanged reports 0 and cleared by the next 1 or 2; media info is reloaded
	 * only when it was set.
	 */
	private boolean  networkLost = false;

	// Views & presenters
	private ThemedReactContext reactContext;
	private RCTEventEmitter eventEmitter;
  private RNNoLeakHandler handler;
	private RNScrollVideoView videoView = null;
	private ReactVideoPresenter presenter = null;
	private boolean ignoreHostLifecycle = false;
	/**
	 * True from the end of setSrc until destroy; the network-recovery tasks reload the player only
	 * while it is set.
	 */
	private boolean hasSource = false;

	// props
	private String videoUri = null;
	private boolean isPC = true;
	private boolean isBroadcast = false;
	/**
	 * Start position in milliseconds, sent both as the setMediaInfo start position and through
	 * setSeekPos.
	 */
	private long seekPositionMs = 0;

	private String coverImage = null;
	private String pageSource = null;
	private String pageId = null;
	/**
	 * Position and duration are in milliseconds and are divided by 1000d for events, so 90000 ms
	 * is reported as 90.0.
	 */
	private long totalDurationMs = 0;
	private long currentPositionMs = 0;
	/**
	 * Previous startTime seen by onVideoPlaying, used to drop progress events whose position has
	 * not moved.
	 */
	private long lastPlayingPositionMs = 0;

	// state
	private boolean paused = true;
	private boolean muted  = false;

	private boolean pausedStateSaved = false;
	/**
	 * True between ensureVideoView and detachVideo; the setters and touch forwarding reach the
	 * player only while it is set.
	 */
	private boolean videoViewAttached = false;
	private boolean pausedBeforeHostPause = false;
	/**
	 * Set by onVideoPlayComplete and cleared by onBufferComplete and applyMediaInfo; while set, no
	 * onPlaying progress is emitted.
	 */
	private boolean playbackCompleted = false;
	/**
	 * True between onHostPause and onHostResume; resumePlayback will not start the player while it
	 * is set.
	 */
	private boolean inBackground = false;

	/**
	 * Parsed from src and left at 0 when the key is missing or not numeric; sent with analytics
	 * and presenter calls.
	 */
	private long videoId = 0;

	/**
	 * Re-measures the view at its current size with EXACTLY specs and lays it out at its current
	 * bounds, so natively added children such as the player get sized; requestLayout posts it.
	 */
	private final Runnable measureAndLayoutRunnable = new Runnable() {
		@Override
		public void run() {
			measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
			layout(getLeft(), getTop(), getRight(), getBottom());
		}
	};


  /**
   * The layout is inflated into this view before the handler exists, so requestLayout calls made
   * by the inflate find a null handler and must check for it.
   */
  public ReactVideoView(ThemedReactContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
		presenter = new ReactVideoPresenter(this.reactContext);

    LayoutInflater.from(this.reactContext).inflate(R.layout.ls_rn_video_layout, this, true);

    // onHostResume onHostDestroy
    eventEmitter = this.reactContext.getJSModule(RCTEventEmitter.class);
    this.reactContext.addLifecycleEventListener(this);
    this.handler = new RNNoLeakHandler(this);
  }

  /**
   * Sets the requested orientation on the full-screen dialog's window; does nothing while there is
   * no dialog.
   */
  public void setDialogOrientation(final boolean isLandscape) {
  	if (fullscreenDialog == null) return;
		WindowManager.LayoutParams fullsreenParam = fullscreenDialog.getWindow().getAttributes();
  	if (isLandscape) {
			fullsreenParam.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		} else {
			fullsreenParam.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		}
		fullscreenDialog.onWindowAttributesChanged(fullsreenParam);
	}


  @Override
  public void networkChanged(int networkLink) {
    PajkLogger.debug(TAG, "networkChanged");
    switch (networkLink) {
      case 0:
        networkLost = true;
        handler.post(new Runnable() {
          @Override
          public void run() {
            RNLSToast.makeText(reactContext, getResources().getString(R.string.mc_connect_net_work_fail),
                    0).show();
          }
        });
        break;
      case 1:
        if (networkLost) {
        	networkLost = false;
          handler.post(new Runnable() {
            @Override
            public void run() {
							if (hasSource) {
								// The reload reuses the stored seekPositionMs, not
								// currentPositionMs, as the start position.
								applyMediaInfo();
								videoView.playVideo();
							}
            }
          });
        }
        break;
      case 2:
        if (networkLost) {
        	networkLost = false;
          handler.post(new Runnable() {
            @Override
            public void run() {
							if (hasSource) {
								applyMediaInfo();
								videoView.pauseVideo();
								WritableMap event = Arguments.createMap();
								event.putBoolean("isPause", true);
								event.putDouble("currentTime", currentPositionMs/1000d);
								eventEmitter.receiveEvent(getId(), Events.EVENTS_PAUSE.toString(), event);
							}
            }
          });
        }
        handler.post(new Runnable() {
          @Override
          public void run() {
            RNLSToast.makeText(reactContext, getResources().getString(R.string.mc_connect_net_work_changed),
                    1).show();
          }
        });

        break;
    }

    // Emitted for every code, including 0; only code 1 reports isWifi true, and any other value
    // reports false.
    if (networkLink == 1) {
      WritableMap event = Arguments.createMap();
      event.putBoolean("isWifi", true);
      eventEmitter.receiveEvent(getId(), Events.EVENTS_NETWORK_CHANGE.toString(), event);
    } else {
      WritableMap event = Arguments.createMap();
      event.putBoolean("isWifi", false);
      eventEmitter.receiveEvent(getId(), Events.EVENTS_NETWORK_CHANGE.toString(), event);
    }
  }

  @Override
  public void onShowControls(boolean isShow) {
    PajkLogger.debug(TAG, "onShowControls");
    WritableMap event = Arguments.createMap();
    event.putBoolean("isShow", isShow);
    eventEmitter.receiveEvent(getId(), Events.EVENTS_SHOW_CONTROLS.toString(), event);
  }

  @Override
  public void onAttention() {
    PajkLogger.debug(TAG, "onAttention");
  }

  /**
   * Writes the brightness into the current activity's window; skipped when no activity is current.
   */
  @Override
  public void setBrightness(float brightness) {
    PajkLogger.debug(TAG, "setBrightness");
    Activity activity = this.reactContext.getCurrentActivity();
    if (activity != null) {
      WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
      lp.screenBrightness = brightness;
      activity.getWindow().setAttributes(lp);
    }
  }

  @Override
  public void onFirstFrame(String videoDescription) {
    PajkLogger.debug(TAG, "onFirstFrame");
    WritableMap event = Arguments.createMap();
    event.putString("type", videoDescription);
    eventEmitter.receiveEvent(getId(), Events.EVENTS_READY_FOR_PLAY.toString(), event);
  }

  @Override
  public void onPrivateData(long videoId, String privateData) {

  }

  /**
   * toString returns the JavaScript event name; the view manager registers every value under that
   * same name as a direct event.
   */
  public enum Events {
    EVENTS_PLAY_START("onPlayStart"),
    EVENTS_PLAY_ERROR("onPlayError"),
    EVENTS_PLAYING("onPlaying"),
    EVENTS_PLAY_END("onPlayEnd"),
    EVENTS_ENTER_FULL_SCREEN("onEnterFullScreen"),
    EVENTS_EXIT_FULL_SCREEN("onExitFullScreen"),
    EVENTS_SHARE("onShare"),
    EVENTS_PAUSE("onPause"),
    EVENTS_SHOW_CONTROLS("onShowControls"),
    EVENTS_BUFFERING("onBuffering"),
    EVENTS_BUFFER_END("onBufferEnd"),
    EVENTS_LOAD_START("onLoadStart"),
    EVENTS_LOAD_END("onLoadEnd"),
    EVENTS_LOAD_ERROR("onLoadError"),
    EVENTS_READY_FOR_PLAY("onReadyForPlay"),
    EVENTS_PLAYBACK_RESUME("onPlayBackResume"),
    EVENTS_PLAYBACK_STALLED("onPlayBackStalled"),
    EVENTS_NETWORK_CHANGE("onNetworkChange"),
    EVENTS_SEEK("onSeek");

    private final String name;

    Events(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  @Override
  public void handleMessage(Message msg) {

  }

  @Override
  public void onBackPressed() {
    PajkLogger.debug(TAG, "onBackPressed");
  }

	@Override
  public void onScreenOrientation(boolean isLandscape) {
  }

  @Override
  public void onSharePressed() {
    PajkLogger.debug(TAG, "onSharePressed");
    eventEmitter.receiveEvent(getId(), Events.EVENTS_SHARE.toString(), Arguments.createMap());
  }

  @Override
  public void onBufferStart() {
    PajkLogger.debug(TAG, "onBufferStart");
  }

  @Override
  public void onBufferComplete(boolean isfirstBuffer, long currentPosition, long totalDuration) {
    PajkLogger.debug(TAG, "onBufferComplete");
    if (isfirstBuffer){
      this.currentPositionMs = currentPosition;
      this.totalDurationMs = totalDuration;

			WritableMap event = Arguments.createMap();
			event.putDouble("totalTime", totalDurationMs/1000d);
			event.putDouble("currentTime", currentPositionMs/1000d);
			eventEmitter.receiveEvent(getId(), Events.EVENTS_PLAY_START.toString(), event);
    } else {
      eventEmitter.receiveEvent(getId(), Events.EVENTS_BUFFER_END.toString(), Arguments.createMap());
    }
    playbackCompleted = false;
  }

  @Override
  public void onVideoStart() {
    PajkLogger.debug(TAG, "onVideoStart");
		paused = false;

    Map<String, Object> map = new HashMap<>();
    map.put("channel", "health");
    makeEvent("pajk_unicast_click", "播放视频", map);
    presenter.startPlayVideo(videoId);
    WritableMap event = Arguments.createMap();
    event.putDouble("totalTime", totalDurationMs/1000d);
    eventEmitter.receiveEvent(getId(), Events.EVENTS_PLAY_START.toString(), event);
    WritableMap event3 = Arguments.createMap();
    event3.putBoolean("isPause", false);
    event3.putDouble("currentTime", currentPositionMs/1000d);
    eventEmitter.receiveEvent(getId(), Events.EVENTS_PAUSE.toString(), event3);
  }

  @Override
  public void onVideoStop() {
    PajkLogger.debug(TAG, "onVideoStop");
    // Stop, pause, completion and error all report the same analytics pause event and
    // presenter.endPlayVideo with the last known position.
    paused = true;
    makeEvent("pajk_unicast_return", "暂停视频");
    presenter.endPlayVideo(videoId, currentPositionMs, totalDurationMs);

    WritableMap event = Arguments.createMap();
    event.putBoolean("isPause", true);
    event.putDouble("currentTime", currentPositionMs/1000d);
    eventEmitter.receiveEvent(getId(), Events.EVENTS_PAUSE.toString(), event);
  }

  @Override
  public void onVideoPause() {
    PajkLogger.debug(TAG, "onVideoPause");
    paused = true;
    makeEvent("pajk_unicast_return", "暂停视频");
    presenter.endPlayVideo(videoId, currentPositionMs, totalDurationMs);
    WritableMap event = Arguments.createMap();
    event.putBoolean("isPause", true);
    event.putDouble("currentTime", currentPositionMs/1000d);
    eventEmitter.receiveEvent(getId(), Events.EVENTS_PAUSE.toString(), event);
  }

  @Override
  public void onVideoPlayComplete() {
    PajkLogger.debug(TAG, "onVideoPlayComplete");
    makeEvent("pajk_unicast_return", "暂停视频");
    presenter.endPlayVideo(videoId, currentPositionMs, totalDurationMs);

    playbackCompleted = true;
    WritableMap event = Arguments.createMap();
    eventEmitter.receiveEvent(getId(), Events.EVENTS_PLAY_END.toString(), event);
  }

  @Override
  public void onVideoPlayError(int error) {
    PajkLogger.debug(TAG, "onVideoPlayError");
    makeEvent("pajk_unicast_return", "暂停视频");
    presenter.endPlayVideo(videoId, currentPositionMs, totalDurationMs);

		WritableMap event = Arguments.createMap();
    event.putInt("code", error);
    eventEmitter.receiveEvent(getId(), Events.EVENTS_PLAY_ERROR.toString(), event);
  }

  @Override
  public void onVideoPlaying(long totalTime, long startTime) {
    PajkLogger.debug(TAG, "onVideoPlaying");
    currentPositionMs = startTime;
    totalDurationMs = totalTime;
		if (videoViewAttached && !playbackCompleted && lastPlayingPositionMs != startTime) {
			WritableMap event = Arguments.createMap();
			event.putDouble("totalTime", totalDurationMs / 1000d);
			event.putDouble("currentTime", currentPositionMs / 1000d);
			eventEmitter.receiveEvent(getId(), Events.EVENTS_PLAYING.toString(), event);
		}
		lastPlayingPositionMs = startTime;
  }

  @Override
  public void onVideoFullscreen(boolean isFullscreen) {
    PajkLogger.debug(TAG, "onVideoFullscreen");
    if (isFullscreen) {
      eventEmitter.receiveEvent(getId(), Events.EVENTS_ENTER_FULL_SCREEN.toString(), Arguments.createMap());
    } else {
      eventEmitter.receiveEvent(getId(), Events.EVENTS_EXIT_FULL_SCREEN.toString(), Arguments.createMap());
    }
  }

	/**
	 * Clears this view's children, including the inflated layout. It then either pulls an existing
	 * player out of any old parent by clearing that parent's children, or builds a new one with
	 * this view as listener and its UI options set, and adds it at full size.
	 */
	private void attachVideoView() {
		removeAllViews();
		if (videoView != null) {
			ViewParent oldVideoViewParent = videoView.getParent();
			if (oldVideoViewParent != null) ((ViewGroup)oldVideoViewParent).removeAllViews();
		} else {
			videoView = new RNScrollVideoView(reactContext);
			videoView.setListener(this);
			videoView.hideAttention();
			videoView.hideFullScreen();
			videoView.setEnableGestureProgress(false);
			videoView.setShowControls(true);
			videoView.setShowLoadingImage(false);
		}
		addView(videoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * onVideoStop runs before destroy, so releasing the player also ends presenter tracking and
	 * emits onPause at the last position. The listener is cleared only after destroy, so callbacks
	 * fired during destroy still reach this view.
	 */
	private void releaseVideoView() {
		removeAllViews();
		if (videoView != null) {
			ViewParent oldVideoViewParent = videoView.getParent();
			if (oldVideoViewParent != null) ((ViewGroup)oldVideoViewParent).removeAllViews();
			onVideoStop();
			videoView.destroy();
			videoView.setListener(null);
			videoView = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (videoViewAttached) {
			videoView.onScrollTouchEvent(ev);
			return true;
		}
		return false;
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed && videoViewAttached) {
			return;
		}
	}

	/**
	 * Idempotent: the player is attached only once until detachVideo resets the flag.
	 */
	private void ensureVideoView() {
		if (!videoViewAttached) {
			attachVideoView();
			videoViewAttached = true;
		}
	}

	public void detachVideo() {
		if (videoViewAttached) {
			releaseVideoView();
			videoViewAttached = false;
		}
	}

	/**
	 * May run both from onHostDestroy and from the manager's drop call; detachVideo is guarded by
	 * its flag. Clearing the handler discards pending toasts, reloads and layout passes.
	 */
	public void destroy() {
		PajkLogger.debug(TAG, "destroy: " + toString());
		detachVideo();
		if (reactContext != null) reactContext.removeLifecycleEventListener(this);
		handler.removeCallbacksAndMessages(null);
		hasSource = false;
	}

  /**
   * Missing keys are logged and fall back to defaults: videoId 0, uri null, isPC true, isBroadcast
   * false, and empty strings. Boolean.parseBoolean accepts only "true" in any case, so "1" gives
   * false. All fields are assigned only after every key has been parsed.
   */
  public void setSrc(ReadableMap src) {
    Map<String, String> srcData = RNUtils.toStringMap(src);
		long videoId = 0;
		String uri = null;
		boolean isPC = true;
		boolean isBroadcast = false;
		String coverImage = "";
		String pageSource = "";
		String pageId = "";

    if (srcData.containsKey("videoId")){
      String srcVideoId = srcData.get("videoId");
			try {
				videoId = Long.parseLong(srcVideoId);
			} catch (NumberFormatException e) {
			}
    } else {
      PajkLogger.log(TAG, "uri not found. ");
    }

    if (srcData.containsKey("uri")){
      uri = srcData.get("uri");
    } else {
      PajkLogger.log(TAG, "uri not found. ");
    }

    if (srcData.containsKey("isPC")){
      String isPCStr = srcData.get("isPC");
      isPC = Boolean.parseBoolean(isPCStr);
    } else {
      PajkLogger.log(TAG, "isPC not found. ");
    }

    if (srcData.containsKey("isBroadcast")){
      String isBroadcastStr = srcData.get("isBroadcast");
      isBroadcast = Boolean.parseBoolean(isBroadcastStr);
    } else {
      PajkLogger.log(TAG, "isBroadcast not found. ");
    }

    if (srcData.containsKey("image")){
      coverImage = srcData.get("image");
    } else {
      PajkLogger.log(TAG, "image not found. ");
    }
    if (srcData.containsKey("pageSource")){
      pageSource = srcData.get("pageSource");
    } else {
			PajkLogger.log(TAG, "pageSource not found. ");
    }
    if (srcData.containsKey("pageId")){
      pageId = srcData.get("pageId");
    } else {
			PajkLogger.log(TAG, "pageSource not found. ");
    }

		this.videoId = videoId;
		this.videoUri = uri;
		this.isPC = isPC;
		this.isBroadcast = isBroadcast;
		this.coverImage = coverImage;
    this.pageId = pageId;
    this.pageSource = pageSource;
		applyMediaInfo();
		// Seek and mute reach the player with the media info above; applyState starts playback when
		// the script has asked to play.
		applyState();

		// Set after the first apply, so network recovery reloads only a view that has already
		// loaded a source.
		hasSource = true;
  }

  /**
   * Creates and attaches the player if needed, then loads it as a replay with the current muted,
   * isPC, seek, cover and page-source values.
   */
  private void applyMediaInfo() {
		ensureVideoView();
		videoView.setShowInfo(RNLiveShowUtils.ShowType.REPLAY, "", "", "");
		videoView.setMediaInfo(videoId, videoUri, "", "", "", 0, muted, isPC, seekPositionMs, coverImage, pageSource, RNLiveShowUtils.ShowType.REPLAY);
    playbackCompleted = false;
	}

  /**
   * An unchanged value is ignored. The value is stored even while no player is attached, and
   * applyState later starts playback from it. The first change is also copied into
   * pausedBeforeHostPause.
   */
  public void setPausedModifier(final boolean pauseModifier) {
		if (paused == pauseModifier) return;
		paused = pauseModifier;
		if (!pausedStateSaved) {
			pausedBeforeHostPause = paused;
			pausedStateSaved = true;
		}
		if (!videoViewAttached) return;

    if (paused) {
      pausePlayback();
    } else {
      resumePlayback();
    }
  }

  /**
   * Seconds are converted to milliseconds by truncation, so 12.3456 becomes 12345.
   */
  public void setSeekPosition_sec(double pausePosition) {
    setSeekPosition_ms((long)(pausePosition*1000));
  }

  private void setSeekPosition_ms(long position) {
		if (seekPositionMs == position) return;
    this.seekPositionMs = position;
		if (!videoViewAttached) return;
		videoView.setSeekPos(seekPositionMs);
  }

  /**
   * Refuses to play while the host is in the background.
   */
  private void resumePlayback() {
    if (videoView != null && !inBackground) {
      videoView.playVideo();
    }
  }

  private void pausePlayback() {
    if (videoView != null) {
      videoView.pause();
    }
  }

  /**
   * The value is kept while detached and is sent to the player through setMediaInfo when the media
   * info is applied.
   */
  public void setMutedModifier(final boolean mutedModifier) {
		if (muted == mutedModifier) return;
		muted = mutedModifier;
		if (!videoViewAttached) return;
    videoView.setMute(muted);
  }

	public void applyState() {
		setSeekPosition_ms(seekPositionMs);
		setMutedModifier(muted);
		// setPausedModifier skips an unchanged value, so a play request stored before the player
		// was attached is applied here.
		if (!paused) {
			resumePlayback();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

  @Override
  public void onHostPause() {
    inBackground = true;
    if (videoViewAttached && !ignoreHostLifecycle) {
			pausedBeforeHostPause = paused;
			if (videoView != null) videoView.onActivityPause();
    }
  }

  @Override
  public void onHostResume() {
		inBackground = false;
		if (videoViewAttached && !ignoreHostLifecycle) {
			if (videoView != null) videoView.onActivityResume();
		}
  }

	@Override
	public void onHostDestroy() {
		PajkLogger.debug(TAG, "onHostDestroy: " + toString());
		destroy();
	}

	@Override
	public void requestLayout() {
		super.requestLayout();

		// Schedule a measure + layout pass after every layout request.
		if (handler != null && measureAndLayoutRunnable != null)
		handler.post(measureAndLayoutRunnable);
	}

  @Override
  public void makeEvent(String eventType, String content) {
    makeEvent(eventType, content, null);
  }

  @Override
  public void makeEvent(String eventType, String content, Map<String, Object> map) {
    Map<String, Object> jsProperties = new HashMap<>();
    jsProperties.put("project", "live7th_h5");
    jsProperties.put("para", "replace");
    jsProperties.put("page_id", pageId);
    jsProperties.put("videoid", String.valueOf(videoId));
    if (!TextUtils.isEmpty(pageSource)) {
      jsProperties.put("page_source", pageSource);
    }

    if (map != null) {
      for (String key : map.keySet()) {
        jsProperties.put(key, map.get(key));
      }
    }

    ServiceManager.get().getAnalysisService().onEventMap(reactContext, eventType, content, jsProperties);
  }

	@Override
	public void makeEventEx(String eventType, String content, Map<String, Object> map) {
		Map<String, Object> jsProperties = new HashMap<>();
		jsProperties.put("project", "live7th_h5");
		jsProperties.put("page_id", pageId);
		if (!TextUtils.isEmpty(pageSource)) {
			jsProperties.put("page_source", pageSource);
		}

		if (map != null) {
			for (String key : map.keySet()) {
				jsProperties.put(key, map.get(key));
			}
		}
		ServiceManager.get().getAnalysisService().onEventMap(reactContext, eventType, content, jsProperties);
	}
}
