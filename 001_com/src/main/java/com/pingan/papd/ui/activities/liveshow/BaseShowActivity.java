/*
 * Plays live, replay and unicast shows in one screen. A subclass calls initPlayback, which starts
 * a media SDK session. onStreamUrlReady stores the stream address and posts messages to the
 * NoLeakHandler, whose handleMessage opens the video in a bound PlayerService and then starts it,
 * pauses it or shows a status overlay. Receivers for screen, unlock, headset and connectivity
 * broadcasts pause, resume or restart playback depending on playState, resumeState and showType,
 * while touches on the video area become seek, volume or brightness gestures. The service is bound
 * in onStart and unbound in onStop, and a file is opened only while the activity is started and
 * the service is bound and initialized.
 */
package com.pingan.papd.ui.activities.liveshow;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.media.sdk.player.live.LiveListener;
import com.media.sdk.player.live.LiveSession;
import com.media.sdk.player.live.event.LiveSessionEvent;
import com.media.sdk.player.live.event.UnicastSessionEvent;
import com.media.sdk.player.live.replay.ReplayListener;
import com.media.sdk.player.live.replay.ReplaySession;
import com.media.sdk.player.unicast.UnicastListener;
import com.media.sdk.player.unicast.UnicastSession;
import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.liveshow.adapters.ShowStatisticsPagerAdapter;
import com.pingan.papd.ui.activities.liveshow.adapters.ShowStatisticsPagerAdapter.PageType;
import com.pingan.papd.ui.activities.liveshow.player.MediaPlayerController;
import com.pingan.papd.ui.activities.liveshow.player.PlayerService;
import com.pingan.papd.ui.activities.liveshow.player.VideoView;
import com.pingan.papd.ui.activities.liveshow.views.LiveToast;
import com.pingan.papd.utils.ApplicationUtils;
import com.pingan.papd.utils.AppUtils;
import com.pingan.papd.utils.DensityUtils;
import com.pingan.papd.utils.DialogUtil;
import com.pingan.papd.utils.DurationFormatter;
import com.ixrovo.androidtools.DateUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the controller's callback interfaces itself, so MediaPlayerController drives play,
 * pause, seek and the position queries through the MediaControl methods below; each of these does
 * nothing or returns zero until isPlayerReady holds.
 */
public class BaseShowActivity extends BaseFluxActivity implements GestureDetector.OnGestureListener, View.OnClickListener,
        View.OnTouchListener, NoLeakHandler.HandlerCallback, MediaPlayerController.OnAttentionClickListener,
        MediaPlayerController.OnBackClickListener, MediaPlayerController.OnFullScreenClickListener,
        MediaPlayerController.MediaControl, MediaPlayerController.OnProgressChangedListener,
        MediaPlayerController.OnRequestWatchCountListener,
        MediaPlayerController.OnShareClickListener {
	/**
	 * Parent of the four inflated layers; attachViews empties and refills it, and resizeSurface
	 * sets its size for the orientation.
	 */
	RelativeLayout surfaceContainer;
	VideoView videoView;
	
	private RelativeLayout volumeGestureLayout;
	private RelativeLayout brightGestureLayout;
	private RelativeLayout progressGestureLayout;
	
	private TextView progressTimeText;
	private TextView volumePercentText;
	private TextView brightPercentText;
	private ImageView progressIcon;
	private ImageView volumeIcon;
	private ImageView brightIcon;

	private RelativeLayout bufferingLayout;
	private RelativeLayout loadingLayout;
	private LinearLayout fragmentsLayout;
	private LinearLayout guideLayout;
	private TextView statusTitleText;
	private TextView statusContentText;
	private TextView unshowLineText;
	private Button retryButton;
	private static final IntentFilter userPresentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);

	/**
	 * One filter carries both screen-on and screen-off, so a single ScreenReceiver tracks both.
	 */
	private static final IntentFilter screenOnFilter;
	static {
		screenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenOnFilter.addAction(Intent.ACTION_SCREEN_OFF);
	}
	private static final IntentFilter headsetPlugFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
	private static final IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

	// handler message codes
	private static final int MSG_OPEN_FILE = 0;
	private static final int MSG_OPEN_START = 1;
	private static final int MSG_OPEN_SUCCESS = 2;
	private static final int MSG_OPEN_FAILED = 3;
	private static final int MSG_RESET_SPEED = 5;
	private static final int MSG_BUFFERING_START = 11;
	private static final int MSG_BUFFERING_END = 13;
	/**
	 * Posted by onStreamUrlReady once an address is stored; handleMessage also handles the bare
	 * codes 14, 16 and 17, and 14 is the one stopPlayback posts.
	 */
	private static final int MSG_INIT_DW_SUCCESS = 15;

	private ScreenReceiver screenReceiver;
	private UserPresentReceiver userPresentReceiver;
	private HeadsetPlugReceiver headsetReceiver;
	private NetworkChangeReceiver connectivityReceiver;
	/**
	 * Flipped by toggleReceivers, which registers on the first call and unregisters on the next.
	 */
	private boolean receiversRegistered = false;
	private boolean resumeAfterHeadset = false;// headset plugging
	/**
	 * Together with serviceBound, gates MSG_OPEN_FILE; serviceBound is cleared in onStop and must
	 * be set again before any file opens.
	 */
	boolean initialized = false;
	boolean serviceBound = false;
	private GestureDetector gestureDetector;
	private AudioManager audioManager;
	private ConnectivityManager connectivityManager;
	/**
	 * Used by onScroll to split the width into volume and brightness zones and to scale brightness
	 * changes.
	 */
	int screenWidth; // gesture
	int screenHeight; // gesture
	/**
	 * Computed once in onCreate, before initActivity attaches the buffering box with this size.
	 */
	private int bufferingWidth;
	private int bufferingHeight;
	private int maxVolume;
	private int currentVolume;
	/**
	 * Snapshot taken in onDown from the controller, together with totalDuration, so seek previews
	 * are relative to the gesture's start.
	 */
	private int startPosition;
	private int totalDuration;
	private int seekTime;
	/**
	 * Total horizontal travel since the gesture began, sent to the controller when the finger
	 * lifts.
	 */
	private float scrollDistanceX;
	private boolean initDone = false;
	private PlayStatus currentStatus;
	boolean networkAvailable;
	private int screenOnState = 0;// 1--progress ;2--volume ;3--bright
	/**
	 * Set between buffering start and end so resumePlayback stays inert until the stream has data
	 * again.
	 */
	private boolean interrupted = false;// for interruption
	/**
	 * Negative until the window brightness is first read by a brightness gesture; afterwards it
	 * holds the running value.
	 */
	private float originalBrightness = -1;
	/**
	 * True only from onDown until the first onScroll, so the gesture mode is chosen once per
	 * touch.
	 */
	private boolean gestureStart = false;
	/**
	 * Tells MSG_OPEN_FILE whether the callback and surface are already attached; resetPlayer
	 * clears it.
	 */
	private final AtomicBoolean fileOpened = new AtomicBoolean(false);
	private static final int PLAY_ERROR = -1;
	private static final int PLAY_START = 0;
	private static final int PLAY_RESUME = 2;
	private static final int PLAY_PAUSE = 4;
	private static final int PLAY_END = 5; 
	/**
	 * PLAY_ERROR means nothing is open, PLAY_START an address awaits its first open, PLAY_RESUME
	 * playing or to be started on open, PLAY_PAUSE paused, PLAY_END finished.
	 */
	protected int playState = PLAY_ERROR;
	private final int STOP = 7;
	private final int PAUSE = 8;
	/**
	 * PAUSE is set only by an open failure on a non-live show; a later wifi connection reopens
	 * from the stored position and sets it back to STOP.
	 */
	private int resumeState = STOP;
	/**
	 * Once set, onStreamUrlReady ignores incoming addresses; retry and restart paths clear it.
	 */
	protected boolean stopRequested = false;

	private boolean isLandscape;
	/**
	 * Serialises the open step in MSG_OPEN_FILE.
	 */
	private final Object lock = new Object();
	NoLeakHandler handler;
	/**
	 * Starts true so the first connectivity broadcast is dropped, since initActivity already
	 * checked the network.
	 */
	private boolean skipConnectivityEvent = true;
	Dialog networkDialog;
	/**
	 * Limits the mobile-network reaction to one per switch; losing the network or reaching wifi
	 * clears it.
	 */
	private boolean mobileNetworkNotified = false;
	/**
	 * True from onDown until the finger lifts; while set, buffering does not show its spinner.
	 */
	private boolean gestureActive = false;
	/**
	 * Set in onStop and cleared in onStart; MSG_OPEN_FILE does nothing while it is set.
	 */
	private boolean stopped = false;
	protected ShowStatisticsPagerAdapter.PageType showType;
	String mediaUri;
	private final int mode = 1;
	private LiveSession liveSession;
	private ReplaySession replaySession;
	private UnicastSession unicastSession;

	private LayoutInflater inflater;
	private View statusView;
	private View surfaceView;
	private View controllerView;
	private MediaPlayerController mediaController;
	private View bufferingView;
	private String liveId;
	private String channelId;
	private String replayId;
	private String title;
	private String subtitle;
	private String anchorName;

	public BaseShowActivity() {
	}

	/**
	 * Listeners are built at construction with this activity and passed to the SDK sessions in
	 * initPlayback.
	 */
	private final LiveListener liveListener = new LiveListenerImpl(this);
	private final ReplayListener replayListener = new ReplayListenerImpl(this);
	private final UnicastListener unicastListener = new UnicastListenerImpl(this);

	/**
	 * Resizes and re-stacks the layers for the new orientation, then relays out the controller.
	 * Landscape hides the fragment area and shows the guide only the first time, tracked by a
	 * stored flag; portrait hides the guide again. If playback had ended (PLAY_END), the end
	 * overlay is shown again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		isLandscape = Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation;
		resizeSurface(isLandscape);
		attachViews();
		if (mediaController != null) {
			mediaController.setMCOrientation(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation);
			mediaController.applyOrientation();
			mediaController.updateShowType();
		}

		if (isLandscape) {
			if (!SharedPreferenceUtil.getFirstLandPlayerTag(mContext)) {
				guideLayout.setVisibility(View.VISIBLE);
				SharedPreferenceUtil.setFirstLandPlayerTag(mContext, true);
			}
			fragmentsLayout.setVisibility(View.GONE);
		} else {
			guideLayout.setVisibility(View.GONE);
			fragmentsLayout.setVisibility(View.VISIBLE);
		}

		if (playState == BaseShowActivity.PLAY_END) {
			updateStatusView(View.VISIBLE, BaseShowActivity.PlayStatus.stop);
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_show_live_layout);
		// The buffering box is 40% of the screen width wide and a third of the width high, for
		// example 432 x 360 on a 1080 px wide screen.
		bufferingWidth = (int) (AppUtils.getScreenWidth(this) * 0.4);
		bufferingHeight = AppUtils.getScreenWidth(this) / 3;
		initActivity();
	}

	@Override
	protected void onStart() {
		super.onStart();
		stopped = false;
		LogUtil.e("henryLogs", "---onStart---");
		// Binding happens on every start because onStop unbinds and clears serviceBound.
		bindPlayerService();
	}

	/**
	 * Order matters here: the dialog must exist before handleNetworkState may show it, and the
	 * service connection must exist before onStart binds with it. Views must be bound before the
	 * inflated layers are attached to surfaceContainer. initDone is set just before the first
	 * network check.
	 */
	@SuppressWarnings("deprecation")
	private void initActivity() {
		// Starting at PLAY_ERROR makes a later wifi connection take the start-from-scratch path in
		// NetworkChangeReceiver.
		playState = PLAY_ERROR;
		handler = new NoLeakHandler(this);
		inflater = LayoutInflater.from(this);
		gestureDetector = new GestureDetector(this, this);
		gestureDetector.setIsLongpressEnabled(true);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Both values are read from the music stream, the same one that setVolumeControlStream
		// links to the hardware keys below.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		showNetworkChangeDialog(this);
		createServiceConnection();
		bindViews();
		inflateViews();
		attachViews();
		resizeSurface(isLandscape);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getWindow().setBackgroundDrawable(null);
		// This first call registers all four receivers; the matching call in onDestroy unregisters
		// them.
		toggleReceivers();
		initDone = true;
		handleNetworkState(true);
	}

	/**
	 * Maps getNetworkType: 0 marks the network unavailable and shows an error with a retry
	 * callback, 1 hides the error and calls onNetworkConnected, and 2 asks for confirmation when
	 * showPrompt is set. A result of -1 changes nothing here, so networkAvailable keeps its
	 * previous value.
	 */
	protected void handleNetworkState(boolean showPrompt) {
		final int type = getNetworkType();
		if (type == 0) {
			// disconnected
			networkAvailable = false;
			showNetWorkError(0, new NetworkRetryCallback(this));

		} else if (type == 1) {
			// wifi
			networkAvailable = true;
			hideNetWorkError();
			onNetworkConnected();

		} else if (type == 2) {
			// mobile
			networkAvailable = true;
			if (showPrompt) {
				showFlowPrompt();
			}
		}
	}

	/**
	 * Called after a wifi connection, a retry or a restart; the base does nothing, so those paths
	 * only reset state unless a subclass overrides it.
	 */
	protected void onNetworkConnected() {
		// override by sub-classes
	}

	@SuppressWarnings("NullableProblems")
	private void createServiceConnection() {
		serviceConnection = new ServiceConnectionImpl(this);
	}

	/**
	 * Reapplies show type and the current orientation to the controller; it is skipped if the
	 * controller has not been inflated.
	 */
	protected void refreshPlayerState(){
		if (mediaController != null) {
			mediaController.setShowType(showType);
			mediaController.setMCOrientation(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation);
			mediaController.updateShowType();
			mediaController.applyOrientation();
		}
	}

	/**
	 * Inflation order does not decide stacking; attachViews chooses which layer lies on top.
	 */
	private void inflateViews() {
		inflateSurfaceView();
		inflateControllerView();
		inflateStatusView();
		inflateBufferingView();
	}

	/**
	 * Replaces the status overlay and every field taken from it, so they all point into the newest
	 * statusView; the retry button reports to onClick.
	 */
	private void inflateStatusView() {
		if (statusView != null) {
			statusView = null;
		}
		statusView = inflater.inflate(R.layout.status_layout, null, true);

		if (loadingLayout != null) {
			loadingLayout = null;
		}
		loadingLayout = (RelativeLayout) statusView.findViewById(R.id.loading_layout);
		if (statusTitleText != null) {
			statusTitleText = null;
		}
		statusTitleText = (TextView) statusView.findViewById(R.id.tv_show_immediately);
		if (retryButton != null) {
			retryButton = null;
		}
		retryButton = (Button) statusView.findViewById(R.id.btn_retry);
		if (statusContentText != null) {
			statusContentText = null;
		}
		statusContentText = (TextView) statusView.findViewById(R.id.tv_show_content);

		if (unshowLineText != null) {
			unshowLineText = null;
		}
		unshowLineText = (TextView) statusView.findViewById(R.id.tv_unshow_line);
		retryButton.setOnClickListener(this);
	}

	/**
	 * Releases the surface of any previous VideoView before dropping it, then initialises the new
	 * view with playerCallback.
	 */
	private void inflateSurfaceView() {
		if (surfaceView != null) {
			surfaceView = null;
		}
		surfaceView = inflater.inflate(R.layout.ls_surface_layout, null, true);
		if (videoView != null) {
			if (videoView.getHolder() != null && videoView.getHolder().getSurface() != null) {
				videoView.getHolder().getSurface().release();
			}
			videoView = null;
		}
		videoView = (VideoView) surfaceView.findViewById(R.id.video_view);
		videoView.initialize(playerCallback, false);
	}

	private void inflateBufferingView() {
		if (bufferingView != null) {
			bufferingView = null;
		}
		bufferingView = inflater.inflate(R.layout.buffering_layout, null, true);
		if (bufferingLayout != null) {
			bufferingLayout = null;
		}
		bufferingLayout = (RelativeLayout) bufferingView.findViewById(R.id.progress_buffering_layout);
	}

	/**
	 * The controller fills the container, receives this activity for every callback it offers, and
	 * is shown at once.
	 */
	private void inflateControllerView() {
		if (controllerView != null) {
			controllerView = null;
		}
		controllerView = inflater.inflate(R.layout.ls_media_controller_layout, null, true);
		controllerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		if (mediaController != null) {
			mediaController = null;
		}
		mediaController = (MediaPlayerController) controllerView.findViewById(R.id.media_player_controller);

		mediaController.setMediaControl(this);

		mediaController.setBackListener(this);
		mediaController.setShareListener(this);
		mediaController.setFullScreenListener(this);
		mediaController.setAttentionListener(this);
		mediaController.setRequestWatchCountListener(this);
		mediaController.setOnProgressChangedListener(this);
		mediaController.show();
	}

	/**
	 * Layers stack in add order, with later ones on top: the surface, then the status overlay, the
	 * controller, and the fixed-size buffering box centred. Emptying the container first lets this
	 * run again after rotation or screen-on without duplicating children.
	 */
	private void attachViews() {
		if (surfaceContainer != null) {
			surfaceContainer.removeAllViews();
		}
		if (surfaceView != null) {
			surfaceContainer.addView(surfaceView);
			surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		if (statusView != null) {
			surfaceContainer.addView(statusView);
			statusView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		if (controllerView != null) {
			surfaceContainer.addView(controllerView);
			controllerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		if (bufferingView != null) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bufferingWidth, bufferingHeight);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			surfaceContainer.addView(bufferingView, layoutParams);
		}
	}

	/**
	 * setLongClickable makes the container claim the touch stream on ACTION_DOWN. onTouch
	 * therefore keeps receiving moves and the final up event even though onDown returns false.
	 */
	private void bindViews() {
		surfaceContainer = (RelativeLayout) findViewById(R.id.surface_container);
		fragmentsLayout = (LinearLayout) findViewById(R.id.layout_fragments);
		guideLayout = (LinearLayout) findViewById(R.id.guide_layout);
		guideLayout.setOnClickListener(this);
		surfaceContainer.setLongClickable(true);
		surfaceContainer.setOnTouchListener(this);

		volumeGestureLayout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
		brightGestureLayout = (RelativeLayout) findViewById(R.id.gesture_bright_layout);
		progressGestureLayout = (RelativeLayout) findViewById(R.id.gesture_progress_layout);
		progressTimeText = (TextView) findViewById(R.id.geture_tv_progress_time);
		volumePercentText = (TextView) findViewById(R.id.geture_tv_volume_percentage);
		brightPercentText = (TextView) findViewById(R.id.geture_tv_bright_percentage);
		progressIcon = (ImageView) findViewById(R.id.gesture_iv_progress);
		volumeIcon = (ImageView) findViewById(R.id.gesture_iv_player_volume);
		brightIcon = (ImageView) findViewById(R.id.gesture_iv_player_bright);

		surfaceContainer.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
	}

	/**
	 * Runs for MSG_RESET_SPEED: it restores full left and right volume on the service and
	 * refreshes the video layout.
	 */
	private void resetSpeed() {
		if (isPlayerReady()) {
			playerService.setVolume(1.0f, 1.0f);
			if (videoView != null) {
				if (isPlayerReady()) {
					updateVideoDisplay();
				}
			}
		}
	}

	/**
	 * The argument is true for landscape, where the container fills the screen; otherwise it takes
	 * the full width with a 16:9 height, for example (1080 * 9) / 16 = 607 px.
	 */
	private void resizeSurface(boolean orientation) {
		ViewGroup.LayoutParams layoutParams = surfaceContainer.getLayoutParams();
		layoutParams.width = AppUtils.getScreenWidth(mContext);
		if (!orientation) {
			layoutParams.height = (layoutParams.width * 9) / 16;
		} else {
			layoutParams.height = AppUtils.getScreenHeight(mContext);
		}
		surfaceContainer.setLayoutParams(layoutParams);
	}

	/**
	 * Each call flips between registered and unregistered. Android throws IllegalArgumentException
	 * for a receiver that is not registered; that is caught and the flag is cleared either way.
	 */
	private void toggleReceivers() {
		if (!receiversRegistered) {
			screenReceiver = new ScreenReceiver();
			registerReceiver(screenReceiver, screenOnFilter);

			userPresentReceiver = new UserPresentReceiver();
			registerReceiver(userPresentReceiver, userPresentFilter);

			headsetReceiver = new HeadsetPlugReceiver();
			registerReceiver(headsetReceiver, headsetPlugFilter);

			connectivityReceiver = new NetworkChangeReceiver();
			registerReceiver(connectivityReceiver, connectivityFilter);
			receiversRegistered = true;
		} else {
			try {
				if (screenReceiver != null) {
					unregisterReceiver(screenReceiver);
				}
				if (userPresentReceiver != null) {
					unregisterReceiver(userPresentReceiver);
				}
				if (headsetReceiver != null) {
					unregisterReceiver(headsetReceiver);
				}
				if (connectivityReceiver != null) {
					unregisterReceiver(connectivityReceiver);
				}
			} catch (IllegalArgumentException ignored) {
			}
			receiversRegistered = false;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Ignored while stopped or before the service is bound and initialized; the break inside
		// the synchronized block leaves the whole switch.
		case MSG_OPEN_FILE:
			if (!stopped) {
				synchronized (lock) {
					if (!initialized || !serviceBound || playerService == null) {
						break;
					}
					LogUtil.e("henryLogs", "------OPEN_FILE------");
					LogUtil.e("henryLogs", "mUri : " + mediaUri);
					if (!TextUtils.isEmpty(mediaUri)) {
						updateStatusView(View.GONE, PlayStatus.loading);
						// The first open after a reset attaches the callback and the video
						// surface, then opens at position 0; fileOpened stays set until
						// resetPlayer.
						if (!fileOpened.get()) {
							LogUtil.e("henryLogs", "------first way ------");
							fileOpened.set(true);
							playerService.setCallback(playerListener);
							if (videoView != null) {
								playerService.setSurface(videoView.getHolder());
							}

							playerService.openVideo(mediaUri, 0, playerListener);
						} else {
							// Later opens reuse the attached surface. Replay and unicast reopen at
							// savedPosition when it is positive and then clear it, so a further
							// reopen starts at 0; live always opens at 0. Example: savedPosition
							// 90000 reopens at 90000 and the field becomes 0.
							LogUtil.e("henryLogs", "------second way ------");
							if (playerListener != null) {
								if (PageType.LIVE != showType) {
									if (savedPosition <= 0) {
										playerService.openVideo(mediaUri, 0, playerListener);
									} else {
										playerService.openVideo(mediaUri, savedPosition, playerListener);
										savedPosition = 0;
									}
								} else {
									playerService.openVideo(mediaUri, 0, playerListener);
								}
							}
						}
					}
				}
			}
			break;
		case MSG_OPEN_START:
			LogUtil.e("henryLogs", "------OPEN_START ------");
			updateStatusView(View.VISIBLE, PlayStatus.loading);
			break;
		// Removes the buffering and loading overlays and sizes the video, then acts on playState.
		// PLAY_START starts and becomes PLAY_RESUME, PLAY_PAUSE keeps the player paused, and
		// PLAY_RESUME starts again; PLAY_ERROR and PLAY_END do nothing.
		case MSG_OPEN_SUCCESS:
			LogUtil.e("henryLogs", "------OPEN_SUCCESS ------");
			if (bufferingLayout.getVisibility() == View.VISIBLE) {
				hideBuffering();
			}
			updateStatusView(View.GONE, PlayStatus.loading);
			if (videoView != null) {
				updateVideoDisplay();
			}

			LogUtil.e("henryLogs", "mCurrentStatus :" + playState);

			switch (playState) {
			case PLAY_START: {
				playerService.start();
				playState = PLAY_RESUME;
				break;
			}
			case PLAY_PAUSE: {
				playerService.pause();
				playState = PLAY_PAUSE;
				break;
			}
			case PLAY_RESUME: {
				playerService.start();
				break;
			}
			default:
				break;
			}
			break;
		// A failure carries a message in obj (from reportError) or a code in arg1 (from
		// reportErrorCode); a message posted with only what, as onStreamUrlReady does, leaves arg1
		// at 0.
		case MSG_OPEN_FAILED:
			LogUtil.e("henryLogs", "------OPEN_FAILED ------");
			if (msg.obj != null) {
				LogUtils.e("cc error : " + (String) msg.obj);
			}

			// For the code checked here, a live show gets no overlay. Any other failure shows the
			// retry overlay for every show type. Non-live shows also set resumeState to PAUSE and
			// store the position, so a later wifi connection reopens from it.
			if (msg.arg1 == -160415) {
				if (PageType.LIVE != showType) {
					resumeState = PAUSE;
					playState = PLAY_PAUSE;
					updateStatusView(View.VISIBLE, PlayStatus.retry);
					savePlaybackPosition();
				}
			} else {
				updateStatusView(View.VISIBLE, PlayStatus.retry);
				if (PageType.LIVE != showType) {
					resumeState = PAUSE;
					playState = PLAY_PAUSE;
					savePlaybackPosition();
				}
			}

			break;
		case MSG_BUFFERING_START:
			// The pause plus interrupted keeps resumePlayback from restarting before
			// MSG_BUFFERING_END arrives.
			pausePlayback();
			interrupted = true;
			if (!gestureActive) {
				showBuffering();
			}
			break;
		case MSG_BUFFERING_END:
			interrupted = false;
			resumePlayback();
			hideBuffering();
			break;
		case MSG_RESET_SPEED:
			resetSpeed();
			break;
		// PLAY_START set here makes the coming MSG_OPEN_SUCCESS start playback.
		case MSG_INIT_DW_SUCCESS:
			LogUtil.e("henryLogs", "------INIT_DW_SUCCESS------");
			playState = PLAY_START;
			handler.sendEmptyMessage(MSG_OPEN_FILE);
			break;
		// Code 16 shows the paused overlay; code 17 only hides the buffering box.
		case 16:
			LogUtil.e("henryLogs", "测试直播异常结束toast");
			updateStatusView(View.VISIBLE, PlayStatus.pause);
			break;
		case 17:
			hideBuffering();
			LogUtil.e("henryLogs", "测试直播正常结束toast");
			break;
		// Code 14 comes from stopPlayback; PLAY_END lets onConfigurationChanged show this overlay
		// again after rotation.
		case 14:
			playState = PLAY_END;
			updateStatusView(View.VISIBLE, PlayStatus.stop);
			break;
		default:
			break;
		}
	}

	/**
	 * Position to reopen at. savePosition resets it to 0 after every store, restorePosition
	 * reloads it from preferences, and the second open path of MSG_OPEN_FILE consumes it.
	 */
	long savedPosition;

	/**
	 * Reads the position, stores it with negative values stored as 0, and pauses. Because
	 * savePosition zeroes the field, the stored value comes back only through restorePosition.
	 */
	private void savePlaybackPosition() {
		if (playerService != null) {
			savedPosition = playerService.getCurrentPosition();
			long pos = savedPosition > 0 ? savedPosition : 0;
			savePosition(mContext, pos);
			pausePlayback();
		}
	}

	private void showBuffering() {
		bufferingLayout.setVisibility(View.VISIBLE);
	}

	private void hideBuffering() {
		bufferingLayout.setVisibility(View.GONE);
	}

	/**
	 * Persists the position and clears the in-memory copy; onDestroy stores 0 this way.
	 */
	private void savePosition(Context context, long position) {
		SharedPreferenceUtil.setPlayCurrentPosition(context, position);
		savedPosition = 0;
	}

	private void restorePosition(Context context) {
		savedPosition = SharedPreferenceUtil.getPlayCurrentPosition(context);
	}

	/**
	 * Returns early if the status layer is not inflated. GONE only hides the overlay and leaves
	 * currentStatus unchanged. Any other visibility sets the title and the visibility of the
	 * divider line, retry button and content text for the status, then records it in
	 * currentStatus, which onClick reads to choose how to retry.
	 */
	private void updateStatusView(int visibility, PlayStatus playStatus) {
		if (loadingLayout == null) {
			return;
		}
		if (View.GONE == visibility) {
			loadingLayout.setVisibility(visibility);
			return;
		} else {
			loadingLayout.setVisibility(visibility);
			if (PlayStatus.loading == playStatus) {
				statusTitleText.setText(getResources().getString(R.string.mc_status_loading));
				unshowLineText.setVisibility(View.GONE);
				retryButton.setVisibility(View.GONE);
				statusContentText.setVisibility(View.GONE);
			} else if (PlayStatus.retry == playStatus) {
				statusTitleText.setText(getResources().getString(R.string.mc_status_loading_fail));
				unshowLineText.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.VISIBLE);
				statusContentText.setVisibility(View.GONE);
			} else if (PlayStatus.pause == playStatus) {
				statusTitleText.setText(getResources().getString(R.string.mc_status_pause));
				unshowLineText.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.GONE);
				statusContentText.setVisibility(View.GONE);
			} else if (PlayStatus.preview == playStatus) {
				statusTitleText.setText(getResources().getString(R.string.mc_status_preview));
				unshowLineText.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.GONE);
				statusContentText.setVisibility(View.VISIBLE);
				// When showPreviewStatus is the caller, it overwrites this content text right
				// after this call.
				statusContentText.setText(String.format(getResources().getString(R.string.mc_status_preview_content), "12/25"));
			} else if (PlayStatus.other == playStatus) {
				statusTitleText.setText(getResources().getString(R.string.mc_status_preview));
				unshowLineText.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.GONE);
				statusContentText.setVisibility(View.GONE);
			} else if (PlayStatus.ban == playStatus) {
				statusTitleText.setText(getResources().getString(R.string.mc_status_preview_ban));
				unshowLineText.setVisibility(View.GONE);
				retryButton.setVisibility(View.GONE);
				statusContentText.setVisibility(View.GONE);
			} else if (PlayStatus.stop == playStatus) {
				// A live show that stops uses the preview title; a replay uses the replay-over
				// title.
				if (PageType.LIVE == showType) {
					statusTitleText.setText(getResources().getString(R.string.mc_status_preview));
				} else {
					statusTitleText.setText(getResources().getString(R.string.mc_status_preview_replay_over));
				}
				unshowLineText.setVisibility(View.GONE);
				retryButton.setVisibility(View.GONE);
				statusContentText.setVisibility(View.GONE);
			} else if (PlayStatus.disconnect == playStatus) {
				statusTitleText.setText(getResources().getString(R.string.mc_status_disconnect));
				unshowLineText.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.VISIBLE);
				statusContentText.setVisibility(View.GONE);
			}
			currentStatus = playStatus;
		}
	}

	@Override
	public void onAttentionClick(boolean isFollow) {
	}

	@Override
	public void onRequestWatchCount() {
	}

	/**
	 * times is a fraction of the duration in thousandths: totalDuration 600000 and times 250 give
	 * seekTime 150000, which is then clamped to 0..totalDuration. The product is computed as a
	 * long, because times is long, before the cast. The icon shows forward for a positive scroll
	 * distance, otherwise backward.
	 */
	@Override
	public void onProgressChanged(final float scrollDistance, final long times) {
		seekTime = (int) (totalDuration * times / 1000);
		if (seekTime < 0) {
			seekTime = 0;
		}
		if (seekTime >= totalDuration) {
			seekTime = totalDuration;
		}
		if (scrollDistance > 0) {
			progressIcon.setImageResource(R.drawable.mc_player_forward);
		} else {
			progressIcon.setImageResource(R.drawable.mc_player_backward);
		}

		progressTimeText.setText(String.format(
				mContext.getResources().getString(R.string.ls_gesture_progress_content), DateUtil.formatTime(seekTime), DateUtil.formatTime(totalDuration)));
	}

	/**
	 * Logs an event chosen by orientation, with the show kind as its parameter, and then finishes
	 * the activity in either orientation.
	 */
	@Override
	public void onBackClick() {
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			EventTracker.trackEvent(this, "pajk_fulls_return_click", "返回按钮",
					new Pair<String, Object>("para", showType == PageType.LIVE ? "life" : "replace"));
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			EventTracker.trackEvent(this, "pajk_play_click_return", "返回按钮",
					new Pair<String, Object>("para", showType == PageType.LIVE ? "life" : "replace"));
		}
		finish();
	}

	@Override
	public void onShareClick() {
		EventTracker.trackEvent(this, "pajk_play_click_share", "分享按钮",
				new Pair<String, Object>("para", showType == PageType.LIVE ? "life" : "replace"));
	}

	/**
	 * Requests the opposite orientation; if the orientation is neither landscape nor portrait,
	 * nothing is requested.
	 */
	@Override
	public void onFullScreenClick() {
		EventTracker.trackEvent(this, "pajk_play_full_screen", "全屏按钮",
				new Pair<String, Object>("para", showType == PageType.LIVE ? "life" : "replace"));
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// With no network, only a toast is shown. A disconnect status, or no stream address yet,
		// fully resets (fileOpened, address, sessions) and calls onNetworkConnected; otherwise the
		// known address is reopened through MSG_OPEN_FILE. stopRequested is cleared first so
		// onStreamUrlReady accepts the next address.
		case R.id.btn_retry: {
			if (currentStatus == PlayStatus.disconnect) {
				if (!networkAvailable) {
						LiveToast.makeText(mContext, getResources().getString(R.string.mc_connect_net_work_fail_when_disconnect),
								Toast.LENGTH_SHORT).show();
				} else {
					if (stopRequested) {
						stopRequested = false;
					}
					resetPlayer();
					onNetworkConnected();
				}
			} else {
				if (!networkAvailable) {
						LiveToast.makeText(mContext, getResources().getString(R.string.mc_connect_net_work_fail), Toast.LENGTH_SHORT).show();
				} else {
					if (TextUtils.isEmpty(mediaUri)) {
						if (stopRequested) {
							stopRequested = false;
						}
						resetPlayer();
						onNetworkConnected();
					} else {
						handler.sendEmptyMessage(MSG_OPEN_FILE);
					}
				}
			}
			break;
		}
		case R.id.guide_layout:
			if (guideLayout != null) {
				guideLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Starts only when the service is ready, the screen is on, no buffering interruption is
	 * pending and the player is not already playing; success hides the overlay. screenReceiver
	 * must exist, which toggleReceivers ensures during initActivity.
	 */
	final void resumePlayback() {
		if (isPlayerReady() && screenReceiver.screenOn && !interrupted && !playerService.isPlaying()) {
			playerService.start();
			playState = PLAY_RESUME;
			updateStatusView(View.GONE, PlayStatus.loading);
		}
	}

	private void pausePlayback() {
		if (isPlayerReady()) {
			playerService.pause();
			playState = PLAY_PAUSE;
		}
	}

	/**
	 * Every player call in this class goes through this check: initialisation done, service bound,
	 * and the player reporting ready.
	 */
	private boolean isPlayerReady() {
		return initDone && playerService != null && playerService.isReady();
	}

	private boolean isTopActivity() {
		return ApplicationUtils.isTopActivity(getApplicationContext(), getClass().getName());
	}

	/**
	 * Same reset-and-reconnect sequence as a retry; callers clear stopRequested beforehand.
	 */
	private void restartPlayback() {
		resetPlayer();
		onNetworkConnected();
	}

	/**
	 * Shows the mobile-data prompt only if it exists and is not already up, and logs an event only
	 * when it is actually shown.
	 */
	private void showFlowPrompt() {
		if (null != networkDialog && !networkDialog.isShowing()) {
			networkDialog.show();
			EventTracker.track(this, "pajk_play_flow_prompt");
		}
	}

	private void dismissFlowPrompt() {
		if (null != networkDialog && networkDialog.isShowing()) {
			networkDialog.dismiss();
		}
	}

	/**
	 * Built once in initActivity; its confirm and cancel listeners hold this activity.
	 */
	@SuppressWarnings("deprecation")
	private void showNetworkChangeDialog(Context context) {
		networkDialog = DialogUtil.createDialog(context, context.getResources().getString(R.string.ls_dialog_network_change_title),
				context.getResources().getString(R.string.ls_dialog_network_change_content),
				context.getResources().getString(R.string.ls_dialog_network_change_btn_ok), context.getResources().getString(R.string.ls_dialog_network_change_btn_cancel),
				new DialogConfirmListener(this), new DialogCancelListener(this));
	}

	/**
	 * @return 0 disconnected, 1 wifi, 2 mobile only, -1 otherwise
	 */
	private int getNetworkType() {
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// devices lacking a wifi or mobile radio report no network info for it
		NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
		NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;

		// Mobile-only is reported as 2 only when both radios report a state. Otherwise the result
		// is 1 for connected wifi, -1 for a connected mobile radio with no wifi state, and 0 when
		// nothing is connected.
		if (wifi != null && mobile != null && NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED == mobile) {
			return 2;

		} else if (NetworkInfo.State.CONNECTED == wifi || NetworkInfo.State.CONNECTED == mobile) {
			return wifi != null && NetworkInfo.State.CONNECTED == wifi ? 1 : -1;

		} else {
			return 0;
		}
	}


	/**
	 * Passes the service's video size and volume to the view's layout; callers must make sure
	 * playerService is set.
	 */
	final void updateVideoDisplay() {
		videoView.setLayout(1, 0.0f, playerService.getVideoWidth(), playerService.getVideoHeight(), playerService.getVolume());
	}

	/**
	 * These are the values of screenOnState; 0 there means no gesture mode is chosen yet.
	 */
	private final int PROGRESS = 1;
	private final int VOLUME = 2;
	private final int BRIGHTNESS = 3;

	/**
	 * Called by the controller. The recorded playState decides what MSG_OPEN_SUCCESS does after a
	 * later reopen.
	 */
	@Override
	public void play() {
		if (isPlayerReady()) {
			playerService.start();
			playState = PLAY_RESUME;
		}
	}

	@Override
	public void pause() {
		if (isPlayerReady()) {
			playerService.pause();
			playState = PLAY_PAUSE;
		}
	}

	/**
	 * A back key released in landscape only rotates to portrait and is consumed; other keys, or a
	 * null event, go to the superclass.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isConsumed = true;
		if (event != null) {
			if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				isConsumed = super.onKeyUp(keyCode, event);
			}
		} else {
			isConsumed = super.onKeyUp(keyCode, event);
		}
		return isConsumed;
	}

	/**
	 * Replay and unicast pause and store a positive position. playState is then set to PLAY_RESUME
	 * so the next successful open starts playing. A live show is not paused here.
	 */
	@Override
	public void onPause() {
		super.onPause();
		LogUtil.e("henryLogs", "---onPause---");
		if (initDone && isPlayerReady() && playerService.isPlaying()) {
			if (PageType.LIVE != showType) {
				pausePlayback();
				savedPosition = playerService.getCurrentPosition();
				if (savedPosition > 0) {
					savePosition(mContext, savedPosition);
				}
				playState = PLAY_RESUME;
			}
		}
	}

	/**
	 * stopped blocks MSG_OPEN_FILE. The surface is cleared from the service before unbinding;
	 * unbindService throws IllegalArgumentException when the connection is not bound, and that is
	 * logged.
	 */
	@Override
	protected void onStop() {
		LogUtil.e("henryLogs", "---onStop---");
		super.onStop();
		stopped = true;
		if (serviceBound) {
			if (serviceConnection != null) {
				if (playerService != null) {
					playerService.clearSurface();
				}
				try {
					unbindService(serviceConnection);
				} catch (IllegalArgumentException e) {
					LogUtil.e("henryLogs", "IllegalArgumentException :" + e.toString());
				}
			}
			serviceBound = false;
		}
	}

	/**
	 * The show type travels to the service as an extra. Exceptions are swallowed, so a failed bind
	 * leaves serviceBound unchanged.
	 */
	private void bindPlayerService() {
		try {
			Intent intent = new Intent(this, PlayerService.class);

			intent.putExtra("show_type", showType);
			bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		} catch (Exception ignored){}
	}

	/**
	 * Unregisters the receivers through the second toggleReceivers call, stops and releases a
	 * ready player, releases sessions, empties the container, releases the video surface, and
	 * resets the stored position to 0.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		toggleReceivers();

		if (isPlayerReady()) {
			pausePlayback();
			releasePlayer();
		}

		releaseSessions();

		if (surfaceContainer != null) {
			surfaceContainer.removeAllViews();
		}

		if (videoView != null) {
			videoView.getHolder().getSurface().release();
			videoView = null;
		}

		savePosition(this, 0);
	}

	private void releasePlayer() {
		if (playerService != null) {
			playerService.stopAll();
			playerService.release2();
		}
	}

	private ServiceConnection serviceConnection;
	PlayerService playerService;

	@Override
	public void seekTo(long pos) {
		if (isPlayerReady()) {
			playerService.seekTo(pos);
		}
	}

	@Override
	public boolean isPlaying() {
		return isPlayerReady() && playerService.isPlaying();
	}

	@Override
	public long getDuration() {
		return isPlayerReady() ? playerService.getDuration() : 0;
	}

	@Override
	public long getCurrentPosition() {
		return isPlayerReady() ? playerService.getCurrentPosition() : 0;
	}

	@Override
	public int getBufferPercentage() {
		return isPlayerReady() ? playerService.getBufferPercent() : 0;
	}

	/**
	 * Seeking is offered whenever the network is up, whatever the player's state.
	 */
	@Override
	public boolean canSeek() {
		return networkAvailable;
	}

	private VideoView.VideoSurfaceListener playerCallback = new VideoSurfaceListenerImpl(this);

	private final PlayerService.PlayerCallback playerListener = new PlayerCallbackImpl(this);

	/**
	 * Begins a gesture and snapshots the current and total time from the controller for seek
	 * previews. It returns false, yet the container still gets the rest of the stream because it
	 * is long-clickable.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		gestureActive = true;
		gestureStart = true;
		if (mediaController != null) {
			startPosition = (int) mediaController.getCurrentTime();
			seekTime = startPosition;
			totalDuration = (int) mediaController.getTotalTime();
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	/**
	 * A tap toggles the controller and is reported as handled.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (mediaController != null) {
			mediaController.toggle();
		}
		return true;
	}

	/**
	 * Forwards a horizontal seek gesture made with a single pointer.
	 */
	private void handleSeekScroll(MotionEvent event, float distanceX) {
		int action = 0;
		if(event.getPointerCount() == 1){
			applySeekGesture(distanceX, action);
		}
	}

	private void applySeekGesture(float distanceX, int action) {
		if (mediaController != null) {
			mediaController.onSeekProgressChanged(distanceX, action);
		}
	}

	/**
	 * The first scroll after onDown picks the mode. Mostly horizontal means seek, except for live
	 * shows. Mostly vertical means volume if the touch began in the right two fifths of the width,
	 * or brightness in the left two fifths; the middle fifth picks nothing. With screenWidth 1080,
	 * x > 648 is volume and x < 432 is brightness. The mode holds until onTouch sees the finger
	 * lift.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		float mOldX = e1.getX(), mOldY = e1.getY();
		int y = (int) e2.getRawY();
		// Unlike distanceX, which covers one event only, this is the total horizontal travel since
		// the finger went down.
		scrollDistanceX = e2.getX() - e1.getX();
		if (gestureStart) {
			if (Math.abs(distanceX) >= Math.abs(distanceY)) {
				if (PageType.LIVE != showType) {
					progressGestureLayout.setVisibility(View.VISIBLE);
					volumeGestureLayout.setVisibility(View.GONE);
					brightGestureLayout.setVisibility(View.GONE);
					screenOnState = PROGRESS;
				}
			} else {
				if (mOldX > screenWidth * 3.0 / 5) {
					volumeGestureLayout.setVisibility(View.VISIBLE);
					brightGestureLayout.setVisibility(View.GONE);
					progressGestureLayout.setVisibility(View.GONE);
					screenOnState = VOLUME;
				} else if (mOldX < screenWidth * 2.0 / 5) {
					brightGestureLayout.setVisibility(View.VISIBLE);
					volumeGestureLayout.setVisibility(View.GONE);
					progressGestureLayout.setVisibility(View.GONE);
					screenOnState = BRIGHTNESS;
				}
			}
		}

		if (screenOnState == PROGRESS) {
			if (PageType.LIVE != showType) {
				if (Math.abs(distanceX) > Math.abs(distanceY)) {
					handleSeekScroll(e2, scrollDistanceX);
				}
			}
		} else if (screenOnState == VOLUME) {
			// distanceY is the previous y minus the current y, so a positive value is an upward
			// move. Each event changes the volume by at most one step, and only when the move is
			// at least 2 dp. Example: 7 of a maximum of 15 shows 7 * 100 / 15 = 46%.
			currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (Math.abs(distanceY) > Math.abs(distanceX)) {
				if (distanceY >= DensityUtils.dip2px(this, 2.0f)) {
					if (currentVolume < maxVolume) {
						currentVolume++;
					}
					volumeIcon.setImageResource(R.drawable.mc_player_volume);
				} else if (distanceY <= -DensityUtils.dip2px(this, 2.0f)) {
					if (currentVolume > 0) {
						currentVolume--;
						if (currentVolume == 0) {
							volumeIcon.setImageResource(R.drawable.mc_player_silence);
						}
					}
				}
				int percentage = (currentVolume * 100) / maxVolume;
				volumePercentText.setText(percentage + "%");
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
			}
		} else if (screenOnState == BRIGHTNESS) {
			brightIcon.setImageResource(R.drawable.mc_player_bright);
			// The window brightness is read only on the first brightness gesture, because
			// originalBrightness is never reset. A value of zero or below, including the negative
			// no-override value, starts from 0.5, and the floor keeps at least 0.01.
			if (originalBrightness < 0) {
				originalBrightness = getWindow().getAttributes().screenBrightness;
				if (originalBrightness <= 0.0f) {
					originalBrightness = 0.5f;
				}
				if (originalBrightness < 0.01f) {
					originalBrightness = 0.01f;
				}
			}
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			// Brightness changes by the vertical drag since the previous scroll event, scaled by ten
			// screen heights: on a 1920 px screen a 192 px upward drag adds 0.01.
			originalBrightness += distanceY / (screenHeight * 10);
			if (originalBrightness > 1.0f) {
				originalBrightness = 1.0f;
			} else if (originalBrightness < 0.01f) {
				originalBrightness = 0.01f;
			}
			attributes.screenBrightness = originalBrightness;
			getWindow().setAttributes(attributes);
			brightPercentText.setText(((int) (attributes.screenBrightness * 100)) + "%");
		}
		gestureStart = false;
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On release, a seek gesture is committed with action 1, and an event is logged for
		// forward or backward according to orientation. All gesture panels are then hidden and the
		// mode reset; every event, including this one, is still fed to the gesture detector.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if(screenOnState == PROGRESS){
				if (PageType.LIVE != showType) {
					applySeekGesture(scrollDistanceX, 1);
					if (scrollDistanceX > 0) {
						if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							EventTracker.track(mContext, "pajk_fulls_speed_onload");
						} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							EventTracker.track(mContext, "pajk_play_speed_click");
						}
					} else {
						if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
							EventTracker.track(mContext, "pajk_fulls_rew_onload");
						} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							EventTracker.track(mContext, "pajk_play_rew_click");
						}
					}
				}
			}

			gestureActive = false;
			screenOnState = 0;
			volumeGestureLayout.setVisibility(View.GONE);
			brightGestureLayout.setVisibility(View.GONE);
			progressGestureLayout.setVisibility(View.GONE);
		}
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * screenOn is read by resumePlayback. Screen-off pauses; screen-on only re-stacks the layers,
	 * and resuming is left to UserPresentReceiver after unlock.
	 */
	private class ScreenReceiver extends BroadcastReceiver {
		private boolean screenOn = true;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				screenOn = false;
				pausePlayback();
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				screenOn = true;
				if (surfaceContainer != null && surfaceView != null) {
					attachViews();
				}
			}
		}
	}

	private class UserPresentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Resumes only when this activity is the top one, so an unlock while another screen is
			// in front does not start playback.
			if (isTopActivity()) {
				resumePlayback();
			}
		}
	}

	public class HeadsetPlugReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// The state extra of ACTION_HEADSET_PLUG is 0 for unplugged and 1 for plugged.
			// Unplugging records whether playback was running and pauses non-live shows; plugging
			// back in resumes only if it was running then. Live shows are never paused here.
			if (intent != null && intent.hasExtra("state")) {
				int state = intent.getIntExtra("state", -1);
				if (state == 0) {
					resumeAfterHeadset = isPlaying();
					if (PageType.LIVE != showType) {
						pausePlayback();
					}
				} else if (state == 1) {
					if (PageType.LIVE != showType) {
						if (resumeAfterHeadset) {
							resumePlayback();
						}
					}
				}
			}
		}
	}

	private class NetworkChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				// the sticky broadcast delivered on registration is skipped
				if (skipConnectivityEvent) {
					skipConnectivityEvent = false;
					return;
				}

				switch (getNetworkType()) {
				// Losing every network allows the mobile notice to fire again later and shows a
				// toast worded for live or for other shows.
				case 0:
					mobileNetworkNotified = false;

					networkAvailable = false;
					if (PageType.LIVE == showType) {
							LiveToast.makeText(context, getResources().getString(R.string.mc_live_connect_net_work_fail), Toast.LENGTH_SHORT).show();
					} else {
							LiveToast.makeText(context, getResources().getString(R.string.mc_connect_net_work_fail), Toast.LENGTH_SHORT).show();
					}
					break;
				// On wifi: PLAY_ERROR starts over through onNetworkConnected, and PLAY_START opens
				// the known address. PLAY_RESUME restarts only a live show. PLAY_PAUSE restarts a
				// live show, while a non-live show reopens from the stored position only when a
				// failure set resumeState to PAUSE, which is set back to STOP so this happens
				// once.
				case 1:
					networkAvailable = true;
					mobileNetworkNotified = false;
					LogUtil.e("henryLogs", "~~~net work connected~~~");
					LogUtil.e("henryLogs", "mCurrentStatus :" + playState);

					if (playState == PLAY_ERROR) {
						hideNetWorkError();
						dismissFlowPrompt();
						onNetworkConnected();
					} else if (playState == PLAY_START) {
						handler.sendEmptyMessage(MSG_OPEN_FILE);

					} else if (playState == PLAY_RESUME) {
						if (PageType.LIVE == showType) {
							if (stopRequested) {
								stopRequested = false;
							}
							restartPlayback();
						}
					} else if (playState == PLAY_PAUSE) {
						if (PageType.LIVE == showType) {
							if (stopRequested) {
								stopRequested = false;
							}
							restartPlayback();
						} else {
							if (PAUSE == resumeState) {
								playState = PLAY_RESUME;
								resumeState = STOP;
								restorePosition(mContext);

								handler.sendEmptyMessage(MSG_OPEN_FILE);
							}
						}
					}
					break;
				// Handled only on the first switch to mobile. With nothing open, the data-use
				// prompt is shown; otherwise a toast is shown and the known address is opened, or
				// playback is restarted.
				case 2:
					if (!mobileNetworkNotified) {
						mobileNetworkNotified = true;
						LogUtil.e("henryLogs", "---mobile network---");
						networkAvailable = true;
						if (PLAY_ERROR == playState) {
							hideNetWorkError();
							showFlowPrompt();
						} else {
							LiveToast.makeText(context, getResources().getString(R.string.mc_connect_net_work_changed), Toast.LENGTH_LONG)
									.show();
							if (playState == PLAY_START) {
								handler.sendEmptyMessage(MSG_OPEN_FILE);
							} else if (PLAY_PAUSE == playState || PLAY_RESUME == playState) {
								restartPlayback();
							}
						}
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Records the show and its texts, applies them to the controller, then starts one SDK session
	 * matching the page type; any other type starts none. The fields take the arguments as written
	 * here: liveId stores programId and replayId stores liveId.
	 */
	protected void initPlayback(ShowStatisticsPagerAdapter.PageType type, String channelId, String programId, String liveId, String title, String subtitle, String anchorName) {
		this.showType = type;
		this.liveId = programId;
		this.channelId = channelId;
		this.replayId = liveId;
		this.title = title;
		this.subtitle = subtitle;
		this.anchorName = anchorName;
		setupShowType(showType, title, subtitle, anchorName);
		if (type == ShowStatisticsPagerAdapter.PageType.LIVE) {
			liveSession = new LiveSession(liveListener, programId, channelId);
			liveSession.start();
		} else if (type == ShowStatisticsPagerAdapter.PageType.REPLAY) {
			replaySession = new ReplaySession(replayListener, programId, channelId, liveId, "CC");
			replaySession.start();
		} else if (type == ShowStatisticsPagerAdapter.PageType.UNICAST) {
			unicastSession = new UnicastSession(programId, liveId, unicastListener);
			unicastSession.start();
		}
	}

	protected void onLiveSessionEvent(LiveSessionEvent e) {
	}

	protected void onUnicastSessionEvent(UnicastSessionEvent e) {
	}

	/**
	 * Posts the failure to the handler so the overlay and state change happen in handleMessage;
	 * the message leaves arg1 at 0.
	 */
	protected void reportError(String msg) {
		Message message = handler.obtainMessage();
		message.what = MSG_OPEN_FAILED;
		message.obj = msg;
		handler.sendMessage(message);
	}

	/**
	 * Like reportError, but carries a code in arg1 for the special case in MSG_OPEN_FAILED.
	 */
	private void reportErrorCode(int code) {
		Message message = handler.obtainMessage();
		message.what = MSG_OPEN_FAILED;
		message.arg1 = code;
		handler.sendMessage(message);
	}

	/**
	 * Ignored once stopRequested is set. A non-empty address is stored and leads to
	 * MSG_INIT_DW_SUCCESS and then MSG_OPEN_FILE; an empty one posts a failure with arg1 0, which
	 * shows the retry overlay.
	 */
	protected void onStreamUrlReady(String uri) {
		LogUtil.e("henryLogs", "---onLiveStart---");
		LogUtil.e("henryLogs", "s :" + uri);
		if (!stopRequested) {
			if (!TextUtils.isEmpty(uri)) {
				mediaUri = uri;
				handler.sendEmptyMessage(MSG_INIT_DW_SUCCESS);
			} else {
				handler.sendEmptyMessage(MSG_OPEN_FAILED);
			}
		}
	}

	/**
	 * stopRequested makes any later stream address be ignored, and code 14 marks PLAY_END and
	 * shows the end overlay.
	 */
	protected void stopPlayback() {
		stopRequested = true;
		handler.sendEmptyMessage(14);
	}

	/**
	 * The texts reach the controller only if it exists; setTitle and setSubtitle also depend on
	 * it.
	 */
	private void setupShowType(PageType showType, String title, String subtitle, String anchorName) {
		this.showType = showType;
		if (mediaController != null) {
			mediaController.setShowType(this.showType);
			mediaController.setMCOrientation(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation);
			mediaController.updateShowType();
			setTitle(title);
			setSubtitle(subtitle);
			mediaController.setTitle(anchorName);
		}
	}

	/**
	 * Overloads Activity.setTitle for strings and forwards the text to the controller's
	 * setPersonCount; mediaController must not be null.
	 */
	public void setTitle(String title) {
		mediaController.setPersonCount(title);
	}

	protected void setSubtitle(String subtitle) {
		mediaController.setAttentionState(subtitle);
	}

	/**
	 * Returns to PLAY_ERROR with no address and no sessions. Clearing fileOpened makes the next
	 * open re-attach the callback and surface. The service is stopped but stays bound.
	 */
	protected void resetPlayer() {
		if (fileOpened != null) {
			fileOpened.set(false);
		}

		mediaUri = null;
		playState = PLAY_ERROR;
		releaseSessions();

		if (playerService != null) {
			playerService.stop();
		}
	}

	/**
	 * Releases and clears the live and replay sessions and clears the unicast reference, so
	 * initPlayback can start fresh ones.
	 */
	private void releaseSessions() {
		if (liveSession != null) {
			liveSession.release();
			liveSession = null;
		}

		if (replaySession != null) {
			replaySession.release();
			replaySession = null;
		}
		if (unicastSession != null) {
			unicastSession = null;
		}
	}

	/**
	 * Sets stopRequested so a late stream address is ignored, shows the status, then overwrites
	 * the content text with the formatted time, or with an empty argument when time is not
	 * positive.
	 */
	protected void showPreviewStatus(long time, PlayStatus playStatus) {
		stopRequested = true;
		updateStatusView(View.VISIBLE, playStatus);
		String timeText = "";
		if (time > 0) {
			timeText = DurationFormatter.format(time);
		}
		statusContentText.setText(String.format(getResources().getString(R.string.mc_status_preview_content), timeText));
	}

	protected void showStatus(PlayStatus playStatus) {
		stopRequested = true;
		updateStatusView(View.VISIBLE, playStatus);
	}

	/**
	 * Behaves the same as showStatus.
	 */
	protected void showStatusAndFlag(PlayStatus playStatus) {
		stopRequested = true;
		updateStatusView(View.VISIBLE, playStatus);
	}

	/**
	 * Reinflates the content view and rebuilds every layer and view field, sized for the current
	 * orientation; receivers, handler and service binding are kept.
	 */
	protected void recreateLayout() {
		setContentView(R.layout.live_show_live_layout);
		bindViews();
		inflateViews();
		attachViews();
		boolean orientation = Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation;
		resizeSurface(orientation);
	}

	public enum PlayStatus {
		loading, // 数据加载中
		retry, // 加载失败，可重试
		pause, // 被暂停
		preview, // 直播预览
		/**
		 * ban and other each get their own title branch in updateStatusView.
		 */
		ban,
		stop, // 直播或回放结束
		end,
		other,
		disconnect // 网络链接断开
	}
}
