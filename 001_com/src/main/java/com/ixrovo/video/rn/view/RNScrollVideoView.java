/*
 * Embeds a video player in a scrolling page. It drives a bound PlayerService through a
 * per-instance tag and mirrors the player's state in loading, buffering, thumbnail and gesture
 * overlays. Construction inflates the layout, binds the service and registers headset and
 * connectivity receivers; setMediaInfo stores the media identifiers, and playVideo starts the open
 * sequence. An open only goes ahead once the surface exists and the service is connected, and it
 * is serialised through handler messages: 15 marks the state as initialised and posts 0, which
 * initialises the player at a requested or saved position. Most player callbacks are re-posted as
 * handler messages, so status changes and overlay updates are made in handleMessage; destroy
 * releases receivers, player, binding and surface.
 */
package com.ixrovo.video.rn.view;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.video.R;
import com.ixrovo.video.mediaplayer.LSMediaPlayer;
import com.ixrovo.video.mediaplayer.LocalBinder;
import com.ixrovo.video.mediaplayer.PlayerService;
import com.ixrovo.video.rn.utils.RNLSToast;
import com.ixrovo.video.rn.utils.RNLiveShowUtils;
import com.ixrovo.video.rn.utils.RNLiveShowUtils.ShowType;
import com.ixrovo.video.rn.utils.RNLiveShowUtils.StatusType;
import com.ixrovo.video.rn.utils.RNNoLeakHandler;
import com.ixrovo.video.rn.utils.RNSharedPreferenceUtil;
import com.ixrovo.video.rn.utils.RNStringUtils;
import com.ixrovo.video.rn.utils.RNWindowUtil;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.misc.PrivateData;

/**
 * Implements every RNMediaPlayerController callback interface, so the controller view calls back
 * into this view for play, pause, seek, fullscreen, share, attention and progress changes. It also
 * implements RNNoLeakHandler.HandlerCallback, which routes all of its own queued messages into
 * handleMessage.
 */
@Instrumented
public class RNScrollVideoView extends FrameLayout implements
								View.OnClickListener,
								ViewTreeObserver.OnGlobalLayoutListener,
								RNLiveShowUtils.EventHelperListener, 
								RNNoLeakHandler.HandlerCallback,
								RNMediaPlayerController.AttentionListener, 
								RNMediaPlayerController.BackListener,
								RNMediaPlayerController.FullScreenListener,
								RNMediaPlayerController.MediaPlayerControl,
								RNMediaPlayerController.OnProgressChangedListener,
								RNMediaPlayerController.OnShowControlsListener,
								RNMediaPlayerController.RequestWatchCountListener,
								RNMediaPlayerController.ShareListener,
								RNVideoViewInterface.VideoPlayer {
	
	/**
	 * Combines the simple class name with this instance's hash code. It is passed as the first
	 * argument of every PlayerService call, which identifies this view's player to the service.
	 */
	private final String PLAYER_TAG = RNScrollVideoView.class.getSimpleName() + hashCode();
	
	private static final String TAG = "ScrollVideoViewLogs";
	/**
	 * Values held by mCurrentStatus. STATE_DEFAULT is the value before any open; STATE_INIT is set
	 * when message 15 runs or the service connects; STATE_NOT_INIT is set by clearInfoByNewIntent.
	 * STATE_NEED_RESUME is only handed to the service in onSurfaceDestroyed and never stored here.
	 */
	private static final int STATE_NOT_INIT =  -1;
	private static final int STATE_INIT =  0;
	private static final int STATE_PREPARED =  1;
	private static final int STATE_PLAYING =  2;
	private static final int STATE_NEED_RESUME = 3;
	private static final int STATE_PAUSED = 4;
	private static final int STATE_STOPPED = 5;
	private static final int STATE_RINGING = 6;
	private static final int STATE_DEFAULT = -2;
	/**
	 * mErrorStatus takes these two values. ERROR_STATE_PAUSE marks a pause caused by an open
	 * failure or a network loss; combined with STATE_PAUSED it blocks the automatic reopen when
	 * the surface is recreated, until a Wi-Fi reconnect resets it.
	 */
	private static final int ERROR_STATE_DEFAULT = 7; // 默认状态
	private static final int ERROR_STATE_PAUSE = 8; // 暂停状态
	private ServiceConnection vPlayerServiceConnection;
	private PlayerService mPlayerService;
	/**
	 * mServiceConnected and mSurfaceCreated form a two-sided readiness handshake. Whichever of
	 * onServiceConnected and onSurfaceCreated runs second sees the other flag set and sends the
	 * open-file message, so the two callbacks may arrive in either order.
	 */
	private boolean mServiceConnected = false;
	private boolean mSurfaceCreated = false;
	/**
	 * Pending start position for the next initMediaPlayer call. saveCurrentPosition persists a
	 * value and then zeroes this field, and getCurrentPosition(Context) reloads it from
	 * preferences.
	 */
	private long mCurrentPlayTime;
	/**
	 * One-shot start position taken from setMediaInfo or setSeekPos. Only the first open of a
	 * non-live show copies it into mCurrentPlayTime and zeroes it, so later reopens use the saved
	 * position instead.
	 */
	private long mSeeekPos;
	private int mCurrentStatus = STATE_DEFAULT;
	private int mErrorStatus = ERROR_STATE_DEFAULT;
	private String mTimeCode;
	/**
	 * Set true on open success and buffering start; set false on init, on open failure and on
	 * non-live completion.
	 */
	private boolean playerStatusReadyForFloatView = false;
	/**
	 * True from sendInitMessage until message 0 runs. onActivityPause treats this window as
	 * playback in progress, so a pause that lands mid-open still resumes on return.
	 */
	private boolean sendInitDwSuccessMsg;
	
	public RNVideoView mSurfaceView;
	
	private boolean mOpenSuccess = false;
	private boolean mOnStop = false;
	private boolean mOnPause = false;
	/**
	 * Serialises the body of the open-file case in handleMessage, where mOpened is tested and the
	 * player is initialised.
	 */
	private final Object mOpenLock = new Object();
	private Context mContext;
	
	private long mVideoId;
	private long mRoomId;
	private String mCCRoomId;
	private String mCCVideoId;
	private String mUri; // 当前播放的url
	private long mVendor;
	private String mDownloadUrl;
	private RNVideoViewInterface.Listener mListener;
	private RNMediaPlayerController mMController;
	
	private boolean mIsFullScreen = false;
	private String mBackgroundImage;
	
	private ConnectivityManager mCm;
	private ImageView thumbnailImageView;
	private FrameLayout thumbnailbgLayout;
	private ImageView circlePlayBtn;
	private View mRootView;
	private ImageView loadingBgImageView;
	private RelativeLayout loading_layout;
	
	private final int mVideoMode = 1;
	
	public RNScrollVideoView(Context context) {
        this(context, null);
    }

    public RNScrollVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
	
	public RNScrollVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		
		initView();
    }
	/**
	 * The order of steps matters. The layout is inflated first because every later lookup goes
	 * through mRootView, and the handler exists before anything can post to it. The surface view
	 * and loading views are wired before the service is bound. mCreated is set last, so
	 * isInitialized stays false until setup has finished.
	 */
	private void initView() {
		// The application context is used for inflation, system services, receiver registration
		// and the service binding. Anything registered on it stays registered until destroy
		// releases it.
		mContext = getContext().getApplicationContext();
		mRootView = LayoutInflater.from(mContext).inflate(R.layout.video_view_scroll_video_view, this,true);
		mHandler = new RNNoLeakHandler(this);
		mInflater = LayoutInflater.from(mContext);
		
		setFocusable(true);
		setFocusableInTouchMode(true);
		// 保持屏幕常亮
		setKeepScreenOn(true);

		thumbnailbgLayout = (FrameLayout) mRootView.findViewById(R.id.thumbnail_bg_id);
		thumbnailImageView = (ImageView) mRootView.findViewById(R.id.thumbnail_image_id);
		
		circlePlayBtn = (ImageView) mRootView.findViewById(R.id.circle_play_iv);
		circlePlayBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, RNScrollVideoView.class);
				playVideo();
			}
		});
		
		gestureDetector = new GestureDetector(mContext,onGestureListener);
		gestureDetector.setIsLongpressEnabled(true);
		audiomanager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume  = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Sends a fixed broadcast action each time an instance is constructed.
		mContext.sendBroadcast(new Intent("com.pingan.papd.liveshow.action_finish_player_activity"));
		
		// Sizes derived from the screen width: on a 1080-pixel-wide screen, width is 432 (40%) and
		// height is 360 (one third).
		width = (int) (RNWindowUtil.getScreenWidth(mContext) * 0.4);
		height = RNWindowUtil.getScreenWidth(mContext) / 3;
		
		initBufferingView();
		initLoadingView();
		initSurfaceView();
		
		initService();
		initMediaControllerView();
		initBaseView();
		initGetureView();
		addViews();
		
		manageReceivers();
		mCreated = true;
		
		// Prints the display metrics to standard output on every construction.
		DisplayMetrics d = mContext.getResources().getDisplayMetrics();
		System.out.println("d.density:"+d.density);
		System.out.println("densityDpi:"+d.densityDpi);
		System.out.println("heightPixels:"+d.heightPixels);
		System.out.println("scaledDensity:"+d.scaledDensity);
		System.out.println("widthPixels:"+d.widthPixels);
		System.out.println("xdpi:"+d.xdpi);
		System.out.println("ydpi:"+d.ydpi);
		
	}
	
	private String mPageSource;
	private boolean mIsPcLive = false;
	private ShowType mShowType;
	
	public void hideFullScreen() {
		if(mMController!=null){
			mMController.setShowFullScreen(false);
		}
	}
	
	public void hideAttention() {
		if(mMController!=null){
			mMController.setShowAttention(false);
		}
	}
	
	/**
	 * Only stores the identifiers, flags and start position; playback does not begin until
	 * playVideo is called. isMute takes effect when the player reports a successful open. The
	 * vendor int is widened into a long field. The method ends by refreshing the thumbnail and
	 * loading images and reporting the current network type to the listener.
	 */
	@Override
	public void setMediaInfo(long videoId, String downloadUrl, String roomId, String ccVideoId, 
			String timeCode,int vendor,boolean isMute, boolean isPcLive, long defaultPos, 
			String backgroundImage, String pageSource, ShowType showType) {
		
		this.mVideoId = videoId;
		this.mDownloadUrl = downloadUrl;
		this.mCCRoomId = roomId;
		this.mCCVideoId = ccVideoId;
		this.mTimeCode = timeCode;
		this.mVendor = vendor;
		this.mSeeekPos = defaultPos;
		this.mIsPcLive = isPcLive;
		this.mIsMuted = isMute;
		this.mPageSource = pageSource;
		this.mShowType = showType;
		this.mBackgroundImage = backgroundImage;
		
		updateBackgroundPic();
		checkNetWork(true);
	}
	
	/**
	 * Requests images at a 16:9 size based on screen width; for example, a 1080 screen gives
	 * "1080x607", because 1080*9/16 is truncated. The loading background uses mBackgroundImage
	 * only when isShowLoadingImage was set before this call. The thumbnail always loads it, with
	 * mp_bg as placeholder.
	 */
	private void updateBackgroundPic() {
		int width = RNWindowUtil.getScreenWidth(mContext);
		int height = width * 9 / 16;
		
		String loadingSpecStr = "";
		if (width != 0 && height != 0) {
			loadingSpecStr = width + "x" + height;
		}
		if(isShowLoadingImage){
			ServiceManager.get().getImageService().displayImage(mContext, loadingBgImageView, 
					mBackgroundImage, loadingSpecStr, R.drawable.mp_bg);
		}else{
			loadingBgImageView.setBackgroundResource(R.drawable.mp_bg);
		}
		ServiceManager.get().getImageService().displayImage(mContext, thumbnailImageView, 
				mBackgroundImage, loadingSpecStr, R.drawable.mp_bg);
	}
	
	private boolean isShowControls = true;
	private boolean isShowLoadingImage = true;
	private boolean isEnableGestureProgress = true;
	
	/**
	 * Read when message 1 (open start) is handled, so it must be set before playVideo to affect
	 * that open.
	 */
	public void setShowControls(boolean isShowControls){
		this.isShowControls = isShowControls;
	}
	
	public void setShowLoadingImage(boolean isShowLoadingImage){
		this.isShowLoadingImage = isShowLoadingImage;
	}
	
	/**
	 * Read on the first scroll of a gesture. When false, a mostly horizontal drag is not treated
	 * as seeking and falls through to the fullscreen volume or brightness test instead.
	 */
	public void setEnableGestureProgress(boolean isEnableGestureProgress){
		this.isEnableGestureProgress = isEnableGestureProgress;
	}
	
	/**
	 * With an empty download URL, only the error callback with -1 is posted and no state changes.
	 * Otherwise the open is queued through sendInitMessage, the thumbnail is swapped for the
	 * loading overlay, and the listener's onVideoStart fires before the player has actually
	 * opened.
	 */
	@Override
	public void playVideo() {
		
		if(TextUtils.isEmpty(mDownloadUrl)){
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mListener != null) {
						mListener.onVideoPlayError(-1);
					}
				}
			});
			return;
		}
		
		// Cleared so that, until the new video's first frame arrives, a network loss shows the
		// retry overlay and pauses non-live playback.
		isHaveShowFirstFrame = false;
		
		onVideoStart(mDownloadUrl);
		
		thumbnailbgLayout.setVisibility(View.INVISIBLE);
		loading_layout.setVisibility(View.VISIBLE);
		setVideoLoadingLayoutVisibility(View.VISIBLE, StatusType.loading);
		
		if(mMController != null) {
			mMController.hide();
		}
		
		if(mListener != null) {
			mListener.onVideoStart();
		}
	}
	
	/**
	 * Shows the thumbnail over the surface. pausePlayer(true) only reports onVideoPause if the
	 * player was actually playing.
	 */
	@Override
	public void pauseVideo() {
		thumbnailbgLayout.setVisibility(View.VISIBLE);
		pausePlayer(true);
	}
	
	/**
	 * start() falls back to a full playVideo open when the player is not yet initialised.
	 */
	@Override
	public void resumeVideo() {
		thumbnailbgLayout.setVisibility(View.INVISIBLE);
		start();
	}
	
	@Override
	public String getPageSource() {
		return mPageSource;
	}
	
	/**
	 * The position is kept in mCurrentPlayTime even when nothing is initialised, so the next
	 * open-file message can start there unless mSeeekPos overrides it.
	 */
	@Override
	public void seekToPosition(long positionTime) {
		mCurrentPlayTime = positionTime;
		if (isInitialized()) {
			mPlayerService.seekTo(PLAYER_TAG, mCurrentPlayTime);
		}
	}
	
	/**
	 * Acts only while bound. An IllegalArgumentException from unbinding is logged rather than
	 * thrown. Clearing the connection and the flag makes a second call a no-op.
	 */
	private void unBindService() {
		if (mServiceConnected && vPlayerServiceConnection != null) {
			if (vPlayerServiceConnection != null) {
				PajkLogger.debug(TAG, "unBindService");
				try {
					mContext.unbindService(vPlayerServiceConnection);
				} catch (IllegalArgumentException e) {
					PajkLogger.log(TAG, "IllegalArgumentException :" + e.toString());
				}
			}
			vPlayerServiceConnection = null;
			mServiceConnected = false;
		}
	}
	
	/**
	 * Receivers are removed first, so no network or headset broadcast can restart playback during
	 * teardown. The player is released while the service is still bound. Pending handler messages
	 * are dropped so no queued open or relayout runs afterwards. The persisted play position is
	 * reset to 0. Afterwards mSurfaceView is null and the service is unbound.
	 */
	@Override
	public void destroy() {
		uninstallManagerReceivers();
		release();
		unBindService();
		try {
			getViewTreeObserver().removeGlobalOnLayoutListener(this);
		} catch (IllegalStateException e) {
			PajkLogger.log(TAG, "IllegalStateException :" + e.toString());
		}
		lsMediaPlayerListener = null;
		mHandler.removeCallbacksAndMessages(null);
		if (mSurfaceView != null ) {
			mSurfaceView.getHolder().getSurface().release();
			mSurfaceView = null;
		}
		saveCurrentPosition(mContext, 0);
	}
	
	/**
	 * Applies the already flipped mIsFullScreen to the controller's size and layout, the share
	 * button and the fullscreen button image.
	 */
	private void handleFullscreenSwitch() {
		setMediaControllerSize(mIsFullScreen);
		mMController.changeViewsForScrollView(mIsFullScreen);
		
		setFullScreenShareBtnDisplay(mIsFullScreen);
		// 竖屏全屏按钮特殊处理
		changePhoneFullScreenBtnImage(mIsFullScreen);
	}
	
	@Override
	public void setListener(RNVideoViewInterface.Listener listener) {
		this.mListener = listener;
	}
	
	/**
	 * Resumes only if onActivityPause recorded that playback was active. The flag is cleared
	 * first, so each pause yields at most one resume.
	 */
	@Override
	public void onActivityResume() {
		mOnPause = false;
		
		if (shouldPlay) {
			shouldPlay = false;
			resumeVideo();
		}
	}
	
	/**
	 * The local isPaused is true for every status except not-initialised, paused and stopped,
	 * which includes STATE_DEFAULT and STATE_INIT. For example, STATE_PLAYING sets shouldPlay,
	 * while a user pause (STATE_PAUSED) does not, so the video stays paused when the activity
	 * resumes. The thumbnail is shown and the player paused in every case. mOnPause also stops
	 * open success and startPlayer from starting non-live playback.
	 */
	@Override
	public void onActivityPause() {
		mOnPause = true;
		boolean isPaused = mCurrentStatus != STATE_NOT_INIT
				&& mCurrentStatus != STATE_PAUSED
				&& mCurrentStatus != STATE_STOPPED;
		if (sendInitDwSuccessMsg || isBuffering || isPaused) {
			shouldPlay = true;
		}
		PajkLogger.log(TAG, "onActivityPause shouldPlay:" + shouldPlay
				+ " mCurrentStatus:" + mCurrentStatus
				+ " isBuffering:" + isBuffering
				+ " sendInitDwSuccessMsg:" + sendInitDwSuccessMsg);
		pauseVideo();
	}
	
	/**
	 * Stores the show type even when no controller exists; the controller texts and orientation
	 * are refreshed only when it does.
	 */
	@Override
	public void setShowInfo(ShowType mShowType, String viewerNum, String followText, String mTitle) {
		this.mShowType = mShowType;
		if(mMController != null) {
			mMController.setShowType(mShowType);
			boolean isLandscape = isOrientationLandscape();
			mMController.setMCOrientation(isLandscape);
			mMController.updateMCViews();
			updateViewNum(viewerNum);
			updateFollowView(followText);
			mMController.updateTitleView(mTitle);
		}
	}
	
	protected void updateViewNum(String viewerNum) {
		if(mMController != null) {
			mMController.updateWatchViews(viewerNum);
		}
	}
	
	protected void updateFollowView(String followText){
		if(mMController != null) {
			mMController.updateFollowViews(followText);
		}
	}
	
	/**
	 * The real orientation overrides the flag toggled by onFullScreenBtnClick. Orientations other
	 * than portrait and landscape leave mIsFullScreen unchanged. The landscape guide is shown only
	 * on the first landscape entry ever, which is recorded in shared preferences. A stopped video
	 * re-shows the stop overlay, which also runs onPlayComplete again.
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateMCViews();
		if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
			// 竖屏
			mIsFullScreen = false;
		} else if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
			// 横屏
			mIsFullScreen = true;
		}
		if (mIsFullScreen) {
			// 如果是横屏时，设置第一次进入横屏引导图标
			if (RNSharedPreferenceUtil.getFirstLandPlayerTag(mContext) == false) {
				guide_layout.setVisibility(View.VISIBLE);
				RNSharedPreferenceUtil.setFirstLandPlayerTag(mContext, true);
			}
		} else {
			// 如果是竖屏时，隐藏横屏引导图标
			guide_layout.setVisibility(View.INVISIBLE);
		}
		
		if (mCurrentStatus == STATE_STOPPED) {
			setVideoLoadingLayoutVisibility(View.VISIBLE, StatusType.stop);
		}
		
	}
	
	/**
	 * The controller always fills this view, whatever the argument says.
	 */
	protected void setMediaControllerSize(boolean isFullScreen) {
		ViewGroup.LayoutParams mcLp = mMController.getLayoutParams();
		mcLp.width = LayoutParams.MATCH_PARENT;
		mcLp.height = LayoutParams.MATCH_PARENT;
		mMController.setLayoutParams(mcLp);
	}
	
	/**
	 * The share button is left untouched for PC live shows and whenever the last measured video
	 * ratio exceeds 1.0. videoRate stays 0 until reLayoutVideoView has seen a video size.
	 */
	private void setFullScreenShareBtnDisplay(boolean isFullScreen) {
		// 如果是PC公开课，不处理分享按钮
		if (mIsPcLive || videoRate > 1.0f) {
			return;
		}
		if(mMController!=null){
			if (isFullScreen) {
				mMController.changeBtnShare(true);
			} else {
				mMController.changeBtnShare(false);
			}
		}
	}
	
	private void changePhoneFullScreenBtnImage(boolean isFullScreen) {
		if(mMController==null){
			return;
		}
		mMController.changeFullscreenBtn(isFullScreen);
	}
	
	/**
	 * Fits the video inside the screen minus the status bar, centred. Example: a 1080x1920 screen
	 * with a 60-pixel status bar gives a 1080x1860 box with ratio 0.581. A 16:9 video (1.778) is
	 * wider, so it gets 1080x607; a 9:16 video (0.5625) gets 1046x1860. Ratios within 0.01 fill
	 * the box. mPlayerService must be bound.
	 */
	@Override
	public void handlePhoneVideoFullScreen() {
		int outWidth = RNWindowUtil.getScreenWidth(mContext);
		int outHeight = RNWindowUtil.getScreenHeight(mContext) - RNWindowUtil.getStatusBarHeight(mContext);
		float realWidthHeightRatio = (float) mPlayerService.getVideoWidth(PLAYER_TAG) / mPlayerService.getVideoHeight(PLAYER_TAG);
		float fullScreenWidthHeightRatio = (float) outWidth / (float) outHeight;
		if (Math.abs(realWidthHeightRatio - fullScreenWidthHeightRatio) < 0.01) {
			// 视频宽高比和屏幕比相同
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(outWidth, outHeight);
			layoutParams.gravity = Gravity.CENTER;
			mSurfaceView.setLayoutParams(layoutParams);
		} else if (realWidthHeightRatio > fullScreenWidthHeightRatio) {
			// 以视频的宽为基准缩放
			FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(outWidth, (int) ((float) outWidth / realWidthHeightRatio));
			videoLayoutParams.gravity = Gravity.CENTER;
			mSurfaceView.setLayoutParams(videoLayoutParams);
		} else if (realWidthHeightRatio < fullScreenWidthHeightRatio) {
			// 以视频的高为基准缩放
			FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams((int) ((float) outHeight * realWidthHeightRatio), outHeight);
			videoLayoutParams.gravity = Gravity.CENTER;
			mSurfaceView.setLayoutParams(videoLayoutParams);
		}
	}
	
	/**
	 * Looks up the controller from the inflated layout, registers this view for all of its
	 * callbacks, hides it and syncs it with the current orientation.
	 */
	protected void initMediaControllerView() {
		if (mMController != null) {
			mMController=null;
		}
		mMController=(RNMediaPlayerController) mRootView.findViewById(R.id.scroll_media_player_controller);
		mMController.setMediaControl(this);
		mMController.setBackListener(this);
		mMController.setShareListener(this);
		mMController.setFullScreenListener(this);
		mMController.setAttentionListener(this);
		mMController.setRequestWatchCountListener(this);
		mMController.setOnProgressChangedListener(this);
		mMController.setOnShowControlsListener(this);
		mMController.setEventListener(this);
		mMController.hide();
		updateMCViews();
	}
	
	/**
	 * mShowType may still be null here when this runs from the constructor before setMediaInfo.
	 */
	protected void updateMCViews() {
		if (mMController != null) {
			mMController.setShowType(mShowType);
			boolean isLandscape = isOrientationLandscape();
			mMController.setMCOrientation(isLandscape);
			mMController.updateMCViews();
			mMController.updateOtherViews();
			mMController.changeViewsForScrollView(isLandscape);
		}
	}
	
	private boolean isOrientationLandscape() {
		return Configuration.ORIENTATION_LANDSCAPE == mContext.getResources()
				.getConfiguration().orientation;
	}
	
	/**
	 * False until the first open. It selects the first branch of the open-file case, which
	 * consumes mSeeekPos, over the second branch. clearInfoByNewIntent resets it.
	 */
	private final AtomicBoolean mOpened = new AtomicBoolean(false);
	/**
	 * A non-empty URL becomes mUri and queues the init message. An empty one posts the open-failed
	 * message with arg1 0.
	 */
	private void onVideoStart(final String playurl) {
		PajkLogger.log(TAG, "------onPlayUrl------" + "playurl:" + playurl);
		if (!TextUtils.isEmpty(playurl)) {
			mUri = playurl;
			sendInitMessage();
		} else {
			// 打开失败
			mHandler.sendEmptyMessage(3);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			setVideoLayout();
		}
	}
	
	/**
	 * 设置surfaceview的大小
	 */
	protected void setVideoLayout() {
		if (mPlayerService == null || mSurfaceView == null) {
			return;
		}
		mSurfaceView.setVideoLayout(1, 0, mPlayerService.getVideoWidth(PLAYER_TAG), mPlayerService
				.getVideoHeight(PLAYER_TAG),mPlayerService
				.getVideoAspectRatio(PLAYER_TAG));

		boolean needReCalculateRate = measureSurfaceContainer();
		reLayoutVideoView(mPlayerService.getVideoWidth(PLAYER_TAG),mPlayerService
				.getVideoHeight(PLAYER_TAG), needReCalculateRate);
	}
	
	private int videoTotalTime;
	private int playingTime;
	private int tempPlayingTime;
	private boolean mIsMuted = false;/*是否是闭麦模式*/
	private float mCurrentPositionCallBackFrequency = 1.0f;/*mediaplayer返回当前播放时间的间隔*/
	/**是否正在缓冲过程中*/
	private boolean isBuffering = false;
	private boolean isInTouched = false;
	private boolean firstScroll = false;
	private int playerWidth;
	private int playerHeight;
	private float videoRate;
	private float viewRate;
	private int width;
	private int height;
	
	
	private boolean mCreated = false;
	protected boolean isConnectedNetWork;
	private boolean isFirstNetChange = true;
	private boolean isMobileNetWork = false;
	/**当发生连接状态改变时，是否显示网络Toast的判断标识，默认true,显示toast*/
	private boolean mIsShowNetToast = true;
	
	private boolean isHaveShowFirstFrame;

	/**
	 * Caches this view's size in playerWidth and playerHeight and reports whether either changed.
	 * viewRate is recomputed only when both are non-zero, so it keeps its previous value (0 at
	 * first) while the view is collapsed. Example: 1080x608 gives 1.776.
	 */
	protected boolean measureSurfaceContainer() {
		boolean needReCalculate = false;

		if (playerWidth != getWidth()) {
			needReCalculate = true;
			playerWidth = getWidth();
		}
		if (playerHeight != getHeight()) {
			needReCalculate = true;
			playerHeight = getHeight();
		}
		if (playerHeight != 0 && playerWidth != 0) {
			viewRate = (float) playerWidth / (float) playerHeight;
		}
		return needReCalculate;
	}

	/**
	 * Returns early while the container ratio is unknown or the video size is not yet reported.
	 * The fit is redone only when the video ratio changed or the container was resized.
	 */
	protected void reLayoutVideoView(int videoWidth, int videoHeight,boolean needReCalculateRate) {
		// 处理宽高有一个为0的情况
		if (0.0f == viewRate || videoWidth == 0 || videoHeight == 0) {
			return;
		}

		float currentRate = (float) videoWidth / (float) videoHeight;
		if (currentRate != videoRate || needReCalculateRate) {
			this.videoRate = currentRate;
			reLayoutVideoViewInner();
		}
	}

	/**
	 * Letterboxes or pillarboxes the surface, centred. Example: a container of 1080x608 (1.776)
	 * with a 640x480 video (1.333) gives a surface 810 pixels wide and full height. A 1920x800
	 * video (2.4) gives full width and a height of 450. The full-size branch needs exactly equal
	 * float ratios. Message 4096 then requests a new layout pass.
	 */
	private void reLayoutVideoViewInner() {
		if (videoRate == viewRate) {// videoView和父视图大小和比例都一样
			LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			mSurfaceView.setLayoutParams(lp);

		} else if (videoRate > viewRate) {// videoView的宽更长
			float viewHeight = playerWidth / videoRate;
			LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) viewHeight);
			lp.gravity = Gravity.CENTER;
			mSurfaceView.setLayoutParams(lp);

		} else if (videoRate < viewRate) {// scrollView的宽更长
			float viewWidth = playerHeight * videoRate;
			LayoutParams lp = new FrameLayout.LayoutParams((int)viewWidth, LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER;
			mSurfaceView.setLayoutParams(lp);
		}
		// 重新布局
		mHandler.sendEmptyMessage(4096);
	}

	private String getStringResource(int id) {
		return mContext.getResources().getString(id);
	}

	private LayoutInflater mInflater;
	private RNNoLeakHandler mHandler;
	private NetWorkReceiver mNetWorkReceiver;
	private HeadsetPlugReceiver mHeadsetPlugReceiver;
	private AudioManager audiomanager;// 音频管理器
	private int maxVolume, currentVolume;// 当前声音
	private GestureDetector gestureDetector;

	private static final IntentFilter HEADSET_FILTER = new IntentFilter(
			Intent.ACTION_HEADSET_PLUG);
	private static final IntentFilter NETWORK_CHANGE_ACTION = new IntentFilter(
			ConnectivityManager.CONNECTIVITY_ACTION);

	private LinearLayout guide_layout;

	private RelativeLayout gesture_bright_layout;
	private RelativeLayout gesture_progress_layout;
	private ImageView gesture_iv_player_bright;
	private TextView geture_tv_bright_percentage;
	private ImageView gesture_iv_progress;

	private ImageView gesture_iv_player_volume;
	private TextView geture_tv_volume_percentage;
	private TextView geture_tv_progress_time;

	private RelativeLayout mVolumeLayout;
	private int GESTURE_FLAG = 0;// 1,调节进度，2，调节音量,3.调节亮度
	private float deltaX;

	private RNBufferLoadingView mBufferingView;

	private TextView mStatusTitle;
	private Button mStatusBtnRetry;
	private TextView mStatusContent;
	private StatusType nowLoadingType;
	private TextView mSpeLine;

	/**
	 * A result of -1 leaves isConnectedNetWork unchanged. The raw code, -1 included, is still
	 * reported to the listener.
	 */
	protected void checkNetWork(boolean isFirst) {
		int netWork = initNetWork();
		if (netWork == 0) {
			isConnectedNetWork = false;
		} else if (netWork == 1) {
			isConnectedNetWork = true;
		} else if (netWork == 2) {
			isConnectedNetWork = true;
		}
		if (mListener != null) {
			mListener.networkChanged(netWork);
		}
	}

	private void initGetureView() {
		mVolumeLayout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
		gesture_bright_layout = (RelativeLayout) findViewById(R.id.gesture_bright_layout);
		gesture_progress_layout = (RelativeLayout) findViewById(R.id.gesture_progress_layout);
		geture_tv_progress_time = (TextView) findViewById(R.id.geture_tv_progress_time);
		geture_tv_volume_percentage = (TextView) findViewById(R.id.geture_tv_volume_percentage);
		geture_tv_bright_percentage = (TextView) findViewById(R.id.geture_tv_bright_percentage);
		gesture_iv_progress = (ImageView) findViewById(R.id.gesture_iv_progress);
		gesture_iv_player_volume = (ImageView) findViewById(R.id.gesture_iv_player_volume);
		gesture_iv_player_bright = (ImageView) findViewById(R.id.gesture_iv_player_bright);
	}
	
	private void initBufferingView() {
		mBufferingView = (RNBufferLoadingView) mRootView.findViewById(R.id.progress_buffering_layout);
	}
	
	protected void initLoadingView() {
		loading_layout = (RelativeLayout) mRootView.findViewById(R.id.loading_layout);
		loadingBgImageView=(ImageView) mRootView.findViewById(R.id.loading_bg_id);
		mStatusTitle = (TextView) mRootView.findViewById(R.id.tv_show_immediately);
		mStatusBtnRetry = (Button) mRootView.findViewById(R.id.btn_retry);
		mStatusContent = (TextView) mRootView.findViewById(R.id.tv_show_content);
		mSpeLine = (TextView)mRootView.findViewById(R.id.tv_unshow_line);
		mStatusBtnRetry.setOnClickListener(this);
		
	}
	
	/**
	 * Releases any previous surface before taking the layout's RNVideoView and attaching
	 * mSurfaceCallback to it.
	 */
	private void initSurfaceView(){
		if(mSurfaceView != null){
			if(mSurfaceView.getHolder() !=null && mSurfaceView.getHolder().getSurface() != null){
				mSurfaceView.getHolder().getSurface().release();
			}
			mSurfaceView = null;
		}
		mSurfaceView = (RNVideoView) mRootView.findViewById(R.id.video_view);
		mSurfaceView.initialize(mSurfaceCallback, false);
	}
	
	protected RNVideoView.SurfaceCallback mSurfaceCallback = new RNVideoView.SurfaceCallback(){

		// This is one side of the readiness handshake. If the service is already bound, the
		// open-file message is sent unless the video is stopped or paused by an error. The holder
		// is passed to the service either way.
		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			PajkLogger.log(TAG, "---onSurfaceCreated---");
			mSurfaceCreated = true;
			if (mServiceConnected) {
				sendOpenFileMessageWhenPlayerReady();
			}
			
			if(mPlayerService != null) {
				mPlayerService.setDisplay(PLAYER_TAG, holder);
			}

		}
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			if (mPlayerService != null && mSurfaceView != null) {
				setVideoLayout();
			}
		}
		
		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			PajkLogger.log(TAG, "---onSurfaceDestroyed---");
			if (mPlayerService != null
					&& mPlayerService.isInitialized(PLAYER_TAG)) {
				if (mPlayerService.isPlaying(PLAYER_TAG)) {
					mPlayerService.pause(PLAYER_TAG);
					if (ShowType.LIVE != mShowType) {
						mCurrentPlayTime = mPlayerService.getCurrentPosition(PLAYER_TAG);
						if (mCurrentPlayTime > 0) {
							saveCurrentPosition(mContext, mCurrentPlayTime);
							getCurrentPosition(mContext);
						}
						mCurrentStatus = STATE_PLAYING;
					}
					mPlayerService.setState(PLAYER_TAG, STATE_NEED_RESUME);
				}
				mPlayerService.releaseSurface(PLAYER_TAG);
			}
		}
	};

	/**
	 * The global layout listener removes itself on its first callback, so it measures the
	 * container exactly once.
	 */
	protected void initBaseView() {
		guide_layout = (LinearLayout) findViewById(R.id.guide_layout);
		guide_layout.setOnClickListener(this);
		
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}
	
	/**
	 * Central state machine for everything queued on mHandler. The codes come from playVideo and
	 * onVideoStart (15 or 3), sendOpenFileMessage (0), vPlayerListener (1, 2, 11, 13, 14, 23), the
	 * fail helpers (3) and reLayoutVideoViewInner (4096).
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// The init-pending flag is cleared as soon as this message is taken. Nothing happens
		// unless surface, service and a non-empty mUri are all present.
		case 0: // 打开文件
			sendInitDwSuccessMsg = false;
			if (mOnStop) {
				return;
			}
			synchronized (mOpenLock) {
				if (mSurfaceCreated && mServiceConnected && mPlayerService != null) {
					PajkLogger.log(TAG, "------OPEN_FILE------");
					PajkLogger.log(TAG, "mUri : " + mUri);
					if (!TextUtils.isEmpty(mUri)) {
						if (!mOpened.get()) {
							mOpened.set(true);
							PajkLogger.log(TAG, "------first way ------");
							if (vPlayerListener != null) {
								if (ShowType.LIVE != mShowType) {
									// First open of a non-live show: a positive mSeeekPos wins
									// over mCurrentPlayTime. For example, setMediaInfo with
									// defaultPos 30000 leads to initMediaPlayer(30000), and both
									// fields are then zeroed. Live shows always start at 0.
									if (mSeeekPos > 0) {
										mCurrentPlayTime = mSeeekPos;
										mSeeekPos = 0;
									}
									if (mCurrentPlayTime <= 0) {
										initMediaPlayer(0);
									} else {
										initMediaPlayer(mCurrentPlayTime);
										mCurrentPlayTime = 0;
									}
								} else {
									initMediaPlayer(0);
								}
							}
						}
						else {
							PajkLogger.log(TAG, "------second way ------");
							if (vPlayerListener != null) {
								if (ShowType.LIVE != mShowType) {
									if (mCurrentPlayTime <= 0) {
										initMediaPlayer(0);
									} else {
										initMediaPlayer(mCurrentPlayTime);
										mCurrentPlayTime = 0;
									}
								} else {
									initMediaPlayer(0);
								}
							}
						}
						// The display holder is attached after initialisation, on both branches.
						if (mSurfaceView != null) {
							mPlayerService.setDisplay(PLAYER_TAG, mSurfaceView.getHolder());
						}
					}
				}
			}
			break;

		// Controller visibility follows the isShowControls value current at this moment.
		case 1: // 开始打开
			PajkLogger.log(TAG, "------OPEN_START ------");
			setVideoLoadingLayoutVisibility(View.VISIBLE, StatusType.loading);
			if (isShowControls) {
				mMController.setVisibility(View.VISIBLE);
			} else {
				mMController.setVisibility(View.INVISIBLE);
			}
			break;

		// Hides the loading and buffering overlays and re-fits the surface. It reports the open to
		// the listener as a buffer completion with its first argument true. The stored status then
		// decides between start and pause.
		case 2: // 打开成功
			PajkLogger.log(TAG, "------OPEN_SUCCESS ------");
			playerStatusReadyForFloatView = true;
			mOpenSuccess = true;
			isBuffering = false;
			hideBufferingView();
			setVideoLoadingLayoutVisibility(View.INVISIBLE, StatusType.loading);

			if (mSurfaceView != null) {
				setVideoLayout();
			}
			
			PajkLogger.log(TAG, "mCurrentStatus :" + mCurrentStatus);
			if(mListener != null){
				mListener.onBufferComplete(true, getCurrentPosition(), getDuration());
			}
			
			startOrPausePlayerWhenOpenSuccess();
			break;

		// arg1 carries the code from handleFailMessageByCode; it is 0 for handleFailMessage and
		// onVideoStart. For non-live shows, both branches mark the pause as error-caused and save
		// the position. For live shows only the generic branch shows the retry overlay. The
		// listener always receives arg1.
		case 3: // 打开失败
			PajkLogger.log(TAG, "------OPEN_FAILED ------");
			
			loadingBgImageView.setVisibility(View.INVISIBLE);
			thumbnailbgLayout.setVisibility(View.INVISIBLE);
			
			playerStatusReadyForFloatView = false;
			mOpenSuccess = false;
			if (msg.obj != null) {
				PajkLogger.log(TAG, "open error: " + (String) msg.obj);
			}
			
			if (msg.arg1 == -160415) {
				if (ShowType.LIVE != mShowType) {
					mErrorStatus = ERROR_STATE_PAUSE;
					mCurrentStatus = STATE_PAUSED;
					setVideoLoadingLayoutVisibility(View.VISIBLE, StatusType.retry);
					saveAndPausePlayer();
				}
				
			} else {
				setVideoLoadingLayoutVisibility(View.VISIBLE, StatusType.retry);
				
				if (ShowType.LIVE != mShowType) {
					mErrorStatus = ERROR_STATE_PAUSE;
					mCurrentStatus = STATE_PAUSED;
					saveAndPausePlayer();
				}
			}
			if(mListener != null){
				mListener.onVideoPlayError(msg.arg1);
			}
			break;

		// Restores full volume and re-fits the surface once the player is initialised.
		case 5:
			loadVPlayerPrefs();
			break;

		// Live shows treat completion as buffering; vPlayerListener also answers
		// isReloadVideoAfterPlayComplete with true for them. Non-live shows become stopped, which
		// also keeps a recreated surface from reopening.
		case 14: // 播放完成
			if (ShowType.LIVE == mShowType) {
				isBuffering = true;
				showBufferingView();
			} else {
				playerStatusReadyForFloatView = false;
				mCurrentStatus = STATE_STOPPED;
				setVideoLoadingLayoutVisibility(View.VISIBLE, StatusType.stop);
			}
			if (mListener != null) {
				mListener.onVideoPlayComplete();
			}
			break;

		// The spinner is not shown while a touch gesture is in progress.
		case 11: // 开始缓冲
			isBuffering = true;
			playerStatusReadyForFloatView = true;
			if (!isInTouched) {
				showBufferingView();
			}
			if (mListener != null) {
				mListener.onBufferStart();
			}
			break;

		case 13: // 缓冲完成
			isBuffering = false;
			loadingBgImageView.setVisibility(View.INVISIBLE);
			thumbnailbgLayout.setVisibility(View.INVISIBLE);
			hideBufferingView();
			if (mListener != null) {
				mListener.onBufferComplete(false, getCurrentPosition(), getDuration());
			}
			break;

		// Marks the player as initialised and queues exactly one open-file message, because
		// sendOpenFileMessage drops pending 0 and 15 first.
		case 15:
			PajkLogger.log(TAG, "------INIT_DW_SUCCESS------");
			mCurrentStatus = STATE_INIT;
			playerStatusReadyForFloatView = false;
			sendOpenFileMessage();
			break;

		case 4096: // 重新布局
			requestLayout();
			break;


		// obj is the PrivateData built in onVideoPrivateData.
		case 23: // 视频私有数据
			if (mListener != null) {
				PrivateData data = (PrivateData) msg.obj;
				mListener.onPrivateData(data.timeStamp, data.content);
			}
			break;

		case 16:
			PajkLogger.log(TAG, "测试直播异常结束toast");
			setVideoLoadingLayoutVisibility(View.VISIBLE, StatusType.pause);
			break;
		case 17:
			hideBufferingView();
			PajkLogger.log(TAG, "测试直播正常结束toast");
			break;
		// The close-start and close-complete codes 21 and 22 sent by vPlayerListener arrive here
		// and are ignored.
		default:
			break;
		}
	}

	/**
	 * INVISIBLE only hides the layout; it ignores type and leaves nowLoadingType as it was.
	 * VISIBLE hides the spinner, then configures the title, line, retry button and content for the
	 * type; loading re-shows the spinner and stop calls onPlayComplete. nowLoadingType records the
	 * shown type for isVideoLoadingLayoutOnRetry and retryOpenVideo.
	 */
	protected void setVideoLoadingLayoutVisibility(int visibility,StatusType type) {
		if(loading_layout == null){
			return ;
		}
		if(View.INVISIBLE==visibility){
			loading_layout.setVisibility(visibility);
			return ;
		}
		hideBufferingView();
		loading_layout.setVisibility(visibility);
		if(type!=StatusType.loading){
			mStatusTitle.setVisibility(View.VISIBLE);
		}
		if (StatusType.loading == type) {
			if (mListener != null) {
				mListener.makeEvent("pajk_play_warn_buffer", "\u63d0\u793a-\u7f13\u51b2");
			}
			mStatusTitle.setVisibility(View.GONE);

			mSpeLine.setVisibility(View.GONE);
			mStatusBtnRetry.setVisibility(View.GONE);
			mStatusContent.setVisibility(View.GONE);
			loadingBgImageView.setVisibility(View.VISIBLE);
			
			showBufferingView();
		} else if (StatusType.retry == type) {
			mStatusTitle.setText(getStringResource(R.string.mc_status_loading_fail));

			mSpeLine.setVisibility(View.VISIBLE);
			mStatusBtnRetry.setVisibility(View.VISIBLE);
			mStatusContent.setVisibility(View.GONE);
			loadingBgImageView.setVisibility(View.VISIBLE);
		} else if (StatusType.pause == type) {
			mStatusTitle.setText(getStringResource(R.string.mc_status_pause));

			mSpeLine.setVisibility(View.VISIBLE);
			mStatusBtnRetry.setVisibility(View.GONE);
			mStatusContent.setVisibility(View.GONE);
		} else if (StatusType.preview == type) {
			mStatusTitle.setText(getStringResource(R.string.mc_status_preview));

			mSpeLine.setVisibility(View.VISIBLE);
			mStatusBtnRetry.setVisibility(View.GONE);
			mStatusContent.setVisibility(View.VISIBLE);
			String text = String.format(getStringResource(R.string.mc_status_preview_content), "12/25");
			mStatusContent.setText(text);
		} else if (StatusType.other == type) {
			mStatusTitle.setText(getStringResource(R.string.mc_status_preview));

			mSpeLine.setVisibility(View.VISIBLE);
			mStatusBtnRetry.setVisibility(View.GONE);
			mStatusContent.setVisibility(View.GONE);
		} else if (StatusType.ban == type) {
			mStatusTitle.setText(getStringResource(R.string.mc_status_preview_ban));

			mSpeLine.setVisibility(View.GONE);
			mStatusBtnRetry.setVisibility(View.GONE);
			mStatusContent.setVisibility(View.GONE);
		} else if (StatusType.stop == type) {
			if (ShowType.LIVE == mShowType) {
				mStatusTitle.setText(getStringResource(R.string.mc_status_preview));
			} else {
				mStatusTitle.setText(getStringResource(R.string.mc_status_preview_replay_over));
			}
			mSpeLine.setVisibility(View.GONE);
			mStatusBtnRetry.setVisibility(View.GONE);
			mStatusContent.setVisibility(View.GONE);
			
			onPlayComplete();
		}else if (StatusType.disconnect == type) {
			mStatusTitle.setText(getStringResource(R.string.mc_status_disconnect));

			mSpeLine.setVisibility(View.VISIBLE);
			mStatusBtnRetry.setVisibility(View.VISIBLE);
			mStatusContent.setVisibility(View.GONE);
		}
		nowLoadingType = type;
		postInvalidateDelayed(200);
	}
	
	/**
	 * The spinner is never shown over a visible retry overlay.
	 */
	private void showBufferingView() {
		if (isVideoLoadingLayoutOnRetry()) {
			hideBufferingView();
		} else {
			mBufferingView.setColor();
			mBufferingView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * True only when the last shown type was retry and the loading layout is still visible.
	 */
	protected boolean isVideoLoadingLayoutOnRetry() {
		return nowLoadingType == StatusType.retry ? loading_layout
				.getVisibility() == View.VISIBLE : false;
	}
	
	protected void hideBufferingView() {
		mBufferingView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Empty hooks for subclasses: onStartPlay receives the position at which startPlayer started,
	 * and onPlayComplete runs whenever the stop overlay is shown.
	 */
	protected void onStartPlay(long time){
	}

	protected void onPlayComplete() {
	}

	/**
	 * Applies the status that was in force when the open succeeded. Stopped and paused players
	 * stay paused. A normal open (STATE_INIT) or resume (STATE_PLAYING) starts playback, except
	 * that a non-live show whose activity is paused is held paused while still being recorded as
	 * playing. Other statuses do nothing.
	 */
	private void startOrPausePlayerWhenOpenSuccess() {
		switch (mCurrentStatus) {
		case STATE_STOPPED:
			
			mPlayerService.pause(PLAYER_TAG);
			mCurrentStatus = STATE_STOPPED;
			 break;
		case STATE_PAUSED:
			
			mPlayerService.pause(PLAYER_TAG);
			mCurrentStatus = STATE_PAUSED;
			break;
		case STATE_DEFAULT:
			// the mediaplayer not init
			// do nothing
			break;
		case STATE_INIT:
		case STATE_PLAYING:
			if (mOnPause && ShowType.LIVE != mShowType) {
				mPlayerService.pause(PLAYER_TAG);
			} else {
				mPlayerService.start(PLAYER_TAG);
			}
			mCurrentStatus = STATE_PLAYING;
			break;
		default:
			break;
		}
	}

	/**
	 * Dropping pending 15 and 0 before posting keeps at most one open queued.
	 */
	private void sendOpenFileMessage() {
		mHandler.removeMessages(15);
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessage(0);
	}
	
	/**
	 * Repeated playVideo calls therefore collapse into a single init followed by a single open.
	 */
	private void sendInitMessage() {
		PajkLogger.debug(TAG, "sendInitMessage");
		mHandler.removeMessages(15);
		mHandler.removeMessages(0);
		sendInitDwSuccessMsg = true;
		mHandler.sendEmptyMessage(15);
	}

	/**
	 * Skipped when the video is stopped or paused by an error, so a recreated surface does not
	 * reopen a finished or failed video. The retry button, playVideo or a Wi-Fi reconnect reopens
	 * it instead.
	 */
	private void sendOpenFileMessageWhenPlayerReady() {
		if (mCurrentStatus != STATE_STOPPED
				&& !(mCurrentStatus == STATE_PAUSED && mErrorStatus == ERROR_STATE_PAUSE)) {
			PajkLogger.debug(TAG, "sendOpenFileMessageWhenPlayerReady");
			sendOpenFileMessage();
		}
	}

	/**
	 * A negative position is stored as 0. pausePlayer(false) sends no pause event, and it turns
	 * the status into STATE_STOPPED when the player is not initialised, overriding the
	 * STATE_PAUSED set by callers.
	 */
	private void saveAndPausePlayer() {
		if (mPlayerService != null) {
			mCurrentPlayTime = mPlayerService.getCurrentPosition(PLAYER_TAG);
			if (mCurrentPlayTime < 0) {
				mCurrentPlayTime = 0;
			}
			saveCurrentPosition(mContext, mCurrentPlayTime);
			pausePlayer(false);
		}
	}

	/**
	 * Persists the position and zeroes mCurrentPlayTime; getCurrentPosition(Context) reads it
	 * back.
	 */
	private void saveCurrentPosition(Context ctx, long position) {
		RNSharedPreferenceUtil.setPlayCurrentPosition(ctx, position);
		mCurrentPlayTime = 0;
	}

	private void getCurrentPosition(Context ctx) {
		mCurrentPlayTime = RNSharedPreferenceUtil.getPlayCurrentPosition(ctx);
	}

	/**
	 * Live shows pass the room id and "live"; everything else passes the video id and "vod". The
	 * position, the 1.0 callback interval and vPlayerListener go to the service. The first-frame
	 * listener is attached after initialisation.
	 */
	private void initMediaPlayer(long position) {
		String playType = mShowType == ShowType.LIVE ? "live" : "vod";
		String ccId = mShowType == ShowType.LIVE ? mCCRoomId : mCCVideoId;
		mPlayerService.initialize(PLAYER_TAG, playType, mPageSource, mTimeCode, String.valueOf(mVideoId), ccId, "0",
				mUri, mVendor, position, mCurrentPositionCallBackFrequency, vPlayerListener);
		mPlayerService.setLsMediaPlayerListener(PLAYER_TAG, lsMediaPlayerListener);
	}

	/**
	 * Only reached from the headset receiver. It does nothing when the player is not ready, is
	 * buffering or is already playing. A non-live show in a paused activity is not started, but
	 * the status still becomes STATE_PLAYING.
	 */
	private void startPlayer(boolean isShowPlayerController) {
		if (!isInitialized() || isBuffering || mPlayerService.isPlaying(PLAYER_TAG)) {
			return;
		}

		if (mOnPause && ShowType.LIVE != mShowType) {
			PajkLogger.debug(TAG, "[startPlayer]video is onPause, so not start player");
		} else {
			mPlayerService.start(PLAYER_TAG);
			onStartPlay(mPlayerService.getCurrentPosition(PLAYER_TAG));

			if (isShowPlayerController && mListener != null) {
				mListener.onVideoStart();
			}
		}
		mCurrentStatus = STATE_PLAYING;
		setVideoLoadingLayoutVisibility(View.INVISIBLE, StatusType.loading);
	}
	
	/**
	 * Reports onVideoPause only when actually playing and asked to. Without an initialised player
	 * the status becomes STATE_STOPPED, which also blocks the surface-driven reopen.
	 */
	protected void pausePlayer(Boolean isToggleController) {
		if (isPlaying()) {
			if (isToggleController && mListener != null) {
				mListener.onVideoPause();
			}
		}
		
		if(isInitialized()){
			mPlayerService.pause(PLAYER_TAG);
			mCurrentStatus = STATE_PAUSED;
		}else{
			mCurrentStatus = STATE_STOPPED;
		}
		
	}
	
	protected void stopPlayer() {
		if (isInitialized()) {
			mPlayerService.stopPlayer(PLAYER_TAG);
		}
	}

	/**
	 * Sets full volume and re-fits the surface, but only on an initialised player.
	 */
	private void loadVPlayerPrefs() {
		if (!isInitialized()) {
			return;
		}

		mPlayerService.setVolume(PLAYER_TAG, 1, 1);

		if (mSurfaceView != null && isInitialized()) {
			setVideoLayout();
		}
	}

	public void setSeekPos(long seekPos) {
		mSeeekPos = seekPos;
	}

	/**
	 * The flag is kept for later opens, where onOpenSuccess mutes again. The volume changes now
	 * only if the player is initialised.
	 */
	public void setMute(boolean isMute) {
		mIsMuted = isMute;
		if (mIsMuted) {
			setPlayerVolume(0);
		} else {
			setPlayerVolume(1);
		}
	}

	@Override
	public void setPlayerVolume(float vol) {
		if (!isInitialized()) {
			return;
		}
		mPlayerService.setVolume(PLAYER_TAG, vol, vol);
	}

	/**
	 * The connection is created and bound only once. On connect with a surface present, the saved
	 * position is loaded and the status set to STATE_INIT before the open is queued. That open
	 * does nothing until setMediaInfo and playVideo have supplied mUri.
	 */
	private void initService() {
		if (vPlayerServiceConnection == null) {
			vPlayerServiceConnection = new ServiceConnection() {

				@Override
				public void onServiceConnected(ComponentName className,
						IBinder service) {
					mPlayerService = ((LocalBinder) service).getService();
					mServiceConnected = true;
					if (mSurfaceCreated) {
						getCurrentPosition(mContext);
						mCurrentStatus = STATE_INIT;
						
						sendOpenFileMessage();

						if (mPlayerService != null && mSurfaceView != null) {
							mPlayerService.setDisplay(PLAYER_TAG, mSurfaceView.getHolder());
						}
					}
				}

				@Override
				public void onServiceDisconnected(ComponentName className) {
					if(mPlayerService != null){
						mPlayerService.releaseSurface(PLAYER_TAG);
					}
					mPlayerService = null;
					mServiceConnected = false;
				}
			};

			bindServiceFromActivity();
		}
	}
	
	/**
	 * The show_type extra carries mShowType, which is still null when this runs from the
	 * constructor. A failed bind is only logged, and mServiceConnected stays false, so no open can
	 * happen.
	 */
	private void bindServiceFromActivity() {
		PajkLogger.debug(TAG, "bindServiceFromActivity");
		/* bind service from activity */
		try {
			Intent intent = new Intent(mContext, PlayerService.class);
			intent.putExtra("show_type", mShowType);
			mContext.bindService(intent, vPlayerServiceConnection,
					Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			PajkLogger.log(TAG, "Exception :" + e.toString());
		}
	}
	
	/**
	 * Gates nearly every player call in this class.
	 */
	@Override
	public boolean isInitialized() {
		return mCreated && mPlayerService != null && mPlayerService.isInitialized(PLAYER_TAG);
	}

	/**
	 * Reacts to the first decoded frames. A video first frame hides the loading and thumbnail
	 * overlays and records isHaveShowFirstFrame, which changes how a later network loss is
	 * handled.
	 */
	LSMediaPlayer.LSMediaPlayerListener lsMediaPlayerListener = new LSMediaPlayer.LSMediaPlayerListener() {
		private Paint paint = new Paint();
		Matrix matrix = new Matrix();
		Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.mp_bg);

		@Override
		public void onEvent(IMediaPlayer player, int what, Object extra) {
			switch (what) {
			case 2: // 视频首帧
				isHaveShowFirstFrame = true;
				loadingBgImageView.setVisibility(View.INVISIBLE);
				thumbnailbgLayout.setVisibility(View.INVISIBLE);
				if (mListener != null) {
					mListener.onFirstFrame("video");
				}
				break;
			case 3: // 音频首帧
				if (mListener != null) {
					mListener.onFirstFrame("audio");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Bridges player callbacks into this view, mostly by posting the handler codes that
	 * handleMessage acts on.
	 */
	private final PlayerService.VPlayerListener vPlayerListener = new PlayerService.VPlayerListener() {

		@Override
		public void onOpenStart() {
			mHandler.sendEmptyMessage(1);
		}

		@Override
		public void onOpenSuccess() {
			if (mIsMuted) {
				setPlayerVolume(0);
			}
			mHandler.sendEmptyMessage(2);
		}

		// Only the two listed codes produce the special failure message; any other code is only
		// logged.
		@Override
		public void onOpenFailed(int what, int extra) {
			PajkLogger.log(TAG, "---onOpenFailed--- " + "what :" + what);
			if (what == -10000 || what == -1004) {
				handleFailMessageByCode(-160415);
			}
		}

		@Override
		public void onBufferStart() {
			mHandler.sendEmptyMessage(11);
		}

		// isBuffering is also cleared here, so startPlayer is not blocked while message 13 is
		// still queued.
		@Override
		public void onBufferComplete() {
			mHandler.sendEmptyMessage(13);
			isBuffering = false;
		}

		// When the network is already down, the disconnect overlay is shown directly. With it
		// shown, the retry button clears state instead of replaying.
		@Override
		public void onPlaybackComplete() {
			mHandler.sendEmptyMessage(14);

			if (!isConnectedNetWork) {
				setVideoLoadingLayoutVisibility(View.VISIBLE, StatusType.disconnect);
			}
		}

		@Override
		public void onCloseStart() {
			mHandler.sendEmptyMessage(21);
		}

		@Override
		public void onCloseComplete() {
			mHandler.sendEmptyMessage(22);
		}

		@Override
		public void onVideoPrivateData(long timeStamp, String content) {
			PrivateData privateData = new PrivateData();
			privateData.timeStamp = timeStamp;
			privateData.content = content;
			Message msg = mHandler.obtainMessage(23, privateData);
			mHandler.sendMessage(msg);
		}

		@Override
		public boolean isReloadVideoAfterPlayComplete() {
			return ShowType.LIVE == mShowType;
		}

		// While playing, hides any still-visible loading or thumbnail overlay through posted
		// runnables. The total time reported to the listener comes from the controller, not the
		// service.
		@Override
		public void getCurrentPositionRoughlyByMediaPlayer(long position) {
			if (isPlaying()) {
				if (loadingBgImageView != null
						&& loadingBgImageView.getVisibility() == View.VISIBLE) {
					mHandler.post(new Runnable() {
						public void run() {
							loadingBgImageView.setVisibility(View.INVISIBLE);
						}
					});
				}

				if (thumbnailbgLayout != null
						&& thumbnailbgLayout.getVisibility() == View.VISIBLE) {
					mHandler.post(new Runnable() {
						public void run() {
							thumbnailbgLayout.setVisibility(View.INVISIBLE);
						}
					});
				}
			}
			
			if(mListener != null) {
				mListener.onVideoPlaying((int)mMController.getTotalTime(), position);
			}
		}

		@Override
		public void onSubChanged(String text) {
		}

		@Override
		public void onVideoSizeChanged(int width, int height,
				int sar_num, int sar_den) {
			if (mSurfaceView != null) {
				setVideoLayout();
			}
		}

		@Override
		public void onDownloadRateChanged(int kbps) {
		}

	};

	/**
	 * arg1 stays 0, so the open-failed case takes its generic branch.
	 */
	public void handleFailMessage(String error) {
		Message msg = mHandler.obtainMessage();
		msg.what = 3;
		msg.obj = error;
		mHandler.sendMessage(msg);
	}

	public void handleFailMessageByCode(int errorCode) {
		Message msg = mHandler.obtainMessage();
		msg.what = 3;
		msg.arg1 = errorCode;
		mHandler.sendMessage(msg);
	}

	/**
	 * Each receiver is created and registered at most once. A registration failure is logged, and
	 * the field stays non-null.
	 */
	private void manageReceivers() {
		PajkLogger.debug(TAG, "manageReceivers: " + this.toString());
		if (mHeadsetPlugReceiver == null) {
			mHeadsetPlugReceiver = new HeadsetPlugReceiver();
			try {
				mContext.registerReceiver(mHeadsetPlugReceiver, HEADSET_FILTER);
			} catch (Exception e) {
				PajkLogger.log(TAG, "Exception: " + e.toString());
			}
		}
		if (mNetWorkReceiver == null) {
			mNetWorkReceiver = new NetWorkReceiver();
			try {
				mContext.registerReceiver(mNetWorkReceiver, NETWORK_CHANGE_ACTION);
			} catch (Exception e) {
				PajkLogger.log(TAG, "Exception: " + e.toString());
			}
		}
	}

	/**
	 * IllegalArgumentException, thrown when a receiver is not registered, is ignored for each
	 * receiver separately.
	 */
	private void uninstallManagerReceivers() {
		PajkLogger.debug(TAG, "uninstallManagerReceivers: " + this.toString());
		try {
			if (mHeadsetPlugReceiver != null) {
				mContext.unregisterReceiver(mHeadsetPlugReceiver);
			}
		} catch (IllegalArgumentException e) {

		}
		try {
			if (mNetWorkReceiver != null) {
				mContext.unregisterReceiver(mNetWorkReceiver);
			}
		} catch (IllegalArgumentException e) {

		}
	}

	/**
	 * On unplug (state 0) it records whether playback was running and pauses non-live shows. On
	 * plug (state 1) it restarts only if playback was running at the last unplug. Live shows are
	 * never paused or restarted here.
	 */
	public class HeadsetPlugReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.hasExtra("state")) {
				int state = intent.getIntExtra("state", -1);
				switch (state) {
				case 0:
					mHeadsetPlaying = isPlaying();
					if (ShowType.LIVE != mShowType && mHeadsetPlaying) {
						pausePlayer(true);
					}
					break;
				case 1:
					// 直播类型时不自动播放
					if (ShowType.LIVE != mShowType && mHeadsetPlaying) {
						startPlayer(true);
					}
					break;

				}

			}
		}
	}

	/**
	 * The first connectivity broadcast after registration, the sticky one describing the current
	 * state, is ignored; only later changes act. The listener is told the new code in every case.
	 */
	private class NetWorkReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				if (isFirstNetChange) {
					isFirstNetChange = false;
					return;
				}
				
				int connectResult = initNetWork();
				switch (connectResult) {
				// Before the first frame, a disconnect shows the retry overlay, pauses non-live
				// shows as an error and reports -1. After the first frame it only shows the toast.
				case 0: // 无网络
					isMobileNetWork = false;
					isConnectedNetWork = false;
					if (ShowType.LIVE == mShowType) {
						RNLSToast.makeText(context, getStringResource(R.string.mc_live_connect_net_work_fail),
								Toast.LENGTH_SHORT).show();
					} else {
						if (mIsShowNetToast) {
							RNLSToast.makeText(context, getStringResource(R.string.mc_connect_net_work_fail),
									Toast.LENGTH_SHORT).show();
						}
					}
					
					if (!isHaveShowFirstFrame) {
						setVideoLoadingLayoutVisibility(View.VISIBLE,
								StatusType.retry);
						if (ShowType.LIVE != mShowType) {
							mErrorStatus = ERROR_STATE_PAUSE;
							mCurrentStatus = STATE_PAUSED;
							saveAndPausePlayer();
						}
						if(mListener != null){
							mListener.onVideoPlayError(-1);
						}
					}
					break;
				// Non-live shows paused by an error are reopened from the saved position, with
				// STATE_PLAYING so that open success starts them. Live shows that were playing or
				// paused are only cleared and are not reopened here.
				case 1: // wifi
					isConnectedNetWork = true;
					isMobileNetWork = false;

					PajkLogger.log(TAG, "~~~net work connected~~~" + "mCurrentStatus :"
							+ mCurrentStatus);
					if (mCurrentStatus == STATE_NOT_INIT) {
						break;
					}
					if (mCurrentStatus == STATE_INIT) {
						sendOpenFileMessage();
					} else if (mCurrentStatus == STATE_PLAYING) {
						if (ShowType.LIVE == mShowType) {
							clearTotally();
						}
					} else if (mCurrentStatus == STATE_PAUSED) {
						if (ShowType.LIVE == mShowType) {
							clearTotally();
						} else {
							if (ERROR_STATE_PAUSE == mErrorStatus) {
								mCurrentStatus = STATE_PLAYING;
								mErrorStatus = ERROR_STATE_DEFAULT;
								getCurrentPosition(mContext);
								sendOpenFileMessage();
							}
						}
					}
					break;
				// Acts only on the transition into mobile data, not on repeated mobile broadcasts.
				case 2: // 移动网络
					if (!isMobileNetWork) {
						isMobileNetWork = true;
						on4GConnect();
					}
					break;
				default:
					break;
				}
				
				if(mListener != null){
					mListener.networkChanged(connectResult);
				}
				
			}
		}

	}

	/**
	 * Warns unless the status is not-initialised. A pending init is opened; a paused or playing
	 * video is cleared, leaving mUri null, so playback returns only when playVideo runs again.
	 */
	protected void on4GConnect() {
		PajkLogger.log(TAG, "---mobile network---");
		isConnectedNetWork = true;
		if (STATE_NOT_INIT != mCurrentStatus) {
			RNLSToast.makeText(mContext, getStringResource(R.string.mc_connect_net_work_changed),
					Toast.LENGTH_LONG).show();
			if (mCurrentStatus == STATE_INIT) {
				sendOpenFileMessage();
			} else if (STATE_PAUSED == mCurrentStatus
					|| STATE_PLAYING == mCurrentStatus) {
				clearTotally();
			}
		}
	}

	private void clearTotally() {
		clearInfoByNewIntent();
	}

	/**
	 * Resets the open flag, URI, status and service-side info, but queues no new open.
	 */
	@Override
	public void clearInfoByNewIntent() {

		if (mOpened != null) {
			mOpened.set(false);
		}

		mUri = null;
		mCurrentStatus = STATE_NOT_INIT;

		if (mPlayerService != null) {
			mPlayerService.resetInfo(PLAYER_TAG);
		}
	}

	/**
	 * When offline, it only shows a toast. After a disconnect overlay, or with no URI, it only
	 * clears state. Otherwise playVideo runs the full open sequence again.
	 */
	protected void retryOpenVideo() {
		if (!isConnectedNetWork) {
			RNLSToast.makeText(mContext, getStringResource(R.string.mc_connect_net_work_fail_when_disconnect),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (nowLoadingType == StatusType.disconnect) {
			clearInfoByNewIntent();
		} else {
			if (TextUtils.isEmpty(mUri)) {
				clearInfoByNewIntent();
			} else {
				playVideo();
			}
		}
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, RNScrollVideoView.class);
		int id = v.getId();
		if (id == R.id.btn_retry) {
			retryOpenVideo();
		} else if (id == R.id.guide_layout && guide_layout != null) {
			guide_layout.setVisibility(View.INVISIBLE);
		}
	}

	private boolean containView(View b) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (b == child) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * A zero videoRate makes the first reLayoutVideoView call recompute, and it skips the
	 * share-button ratio check.
	 */
	protected void addViews() {
		videoRate = 0;
	}

	/**
	 * @return 0: 无网络, 1: wifi, 2: 移动网络, -1: 其他
	 */
	protected int initNetWork() {
		if (mCm == null) {
			mCm = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		
		NetworkInfo gpsNetInfo = mCm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileNetInfo = mCm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (null != gpsNetInfo) {
			NetworkInfo.State gpsState = gpsNetInfo.getState();
			NetworkInfo.State mobileState = null != mobileNetInfo ? mobileNetInfo.getState() : null;
			if (null != gpsState && null != mobileState
					&& NetworkInfo.State.CONNECTED != gpsState
					&& NetworkInfo.State.CONNECTED == mobileState) {
				return 2;
			} else if (null != gpsState
					&& NetworkInfo.State.CONNECTED != gpsState
					&& NetworkInfo.State.CONNECTED != mobileState) {
				return 0;
			} else if (null != gpsState && NetworkInfo.State.CONNECTED == gpsState) {
				return 1;
			}
		} else {
			return 0;
		}
		return -1;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Only single-finger drags move the preview; the 0 marks it as unfinished.
	 */
	private void onHorizontalScroll(MotionEvent event, float delta) {
		if (event.getPointerCount() == 1) {
			// 只显示
			updateVideoProgressBar(delta, 0);
		}
	}

	private void updateVideoProgressBar(float touchX, int isComplete) {
		if(mMController != null){
			mMController.setProgressChanged(touchX, isComplete);
		}
	}

	/**
	 * Compares raw screen coordinates with the view's on-screen bounds, edges included. For
	 * example, a view at (0,200) sized 1080x608 contains raw y 808.
	 */
	private boolean inRangeOfView(View view, MotionEvent ev) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		if (ev.getRawX() < x || ev.getRawX() > (x + view.getWidth())
				|| ev.getRawY() < y || ev.getRawY() > (y + view.getHeight())) {
			return false;
		}
		return true;
	}

	/**
	 * Touch events come from the host's scroll container. It declines touches on a showing
	 * controller's bars, touches outside this view, and touches while the thumbnail is visible.
	 * ACTION_UP is handled before the gesture detector sees it: a non-live seek gesture commits
	 * deltaX and logs forward or back according to its sign and fullscreen, then all gesture
	 * overlays are reset.
	 */
	@Override
	public boolean onScrollTouchEvent(MotionEvent ev) {
		if (mMController.isShowing
				&& (inRangeOfView(mMController.mTitleView, ev) || inRangeOfView(mMController.mControllerView, ev))) {
			gesture_progress_layout.setVisibility(View.INVISIBLE);
			return false;
		}
		if (!inRangeOfView(this, ev)) {
			gesture_progress_layout.setVisibility(View.INVISIBLE);
			return false;
		}
		if (thumbnailbgLayout != null && thumbnailbgLayout.getVisibility() == View.VISIBLE) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (GESTURE_FLAG == 1 && ShowType.LIVE != mShowType) {
				updateVideoProgressBar(deltaX, 1);
				if (deltaX > 0) {
					// 快进
					if (isFullScreen()) {
						if (mListener != null) {
							mListener.makeEvent("pajk_fulls_speed_onload", "\u52a0\u8f7d-\u5feb\u8fdb");
						}
					} else if (mListener != null) {
						mListener.makeEvent("pajk_play_speed_click", "\u52a0\u8f7d-\u5feb\u8fdb");
					}
				} else if (isFullScreen()) {
					// 快退
					if (mListener != null) {
						mListener.makeEvent("pajk_fulls_rew_onload", "\u52a0\u8f7d-\u5feb\u9000");
					}
				} else if (mListener != null) {
					mListener.makeEvent("pajk_play_rew_click", "\u52a0\u8f7d-\u5feb\u9000");
				}
			}
			isInTouched = false;
			GESTURE_FLAG = 0;
			mVolumeLayout.setVisibility(View.INVISIBLE);
			gesture_bright_layout.setVisibility(View.INVISIBLE);
			gesture_progress_layout.setVisibility(View.INVISIBLE);
		}
		return gestureDetector.onTouchEvent(ev);
	}

	/**
	 * Negative means no brightness gesture yet; the first one starts from 0.5.
	 */
	private float mBrightness = -1f;
	
	GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {
		
		@Override
		public boolean onDown(MotionEvent e) {
			isInTouched = true;
			firstScroll = true;
			if(mMController != null){
				tempPlayingTime = (int) mMController.getCurrentTime();
				playingTime = tempPlayingTime;
				videoTotalTime = (int) mMController.getTotalTime();
			}
			return true;
		}
		
		// Toggles the controller; while paused it cancels the auto-hide so the controls stay up.
		public boolean onSingleTapUp(MotionEvent e) {
			
			if(mMController != null){
				mMController.showOrHide();
				
				if (mCurrentStatus == STATE_PAUSED) {
					mMController.removeFadeOutMsg();
				}
			}
			return true;
		}
		// deltaX is measured from the touch-down point, not per event. The first scroll fixes
		// GESTURE_FLAG: a mostly horizontal drag with progress enabled means seeking, but only for
		// non-live shows. Otherwise, in fullscreen, a start beyond 3/5 of the width means volume
		// and one below 2/5 means brightness; for example, with playerWidth 1920 these thresholds
		// are 1152 and 768. The middle fifth selects nothing.
		public boolean onScroll(MotionEvent e1, MotionEvent e2,float distanceX, float distanceY) {
            if(e1==null||e2==null){
                return false;
            }
            float mOldX = e1.getX(), mOldY = e1.getY();
            int y = (int) e2.getRawY();
            deltaX = e2.getX() - e1.getX();
            if(firstScroll){
            	if (Math.abs(distanceX) >= Math.abs(distanceY) && isEnableGestureProgress){
                	 if(ShowType.LIVE != mShowType) {
						 if(mOpenSuccess){
							 // The seek overlay appears only after a successful open, though
							 // seeking is still tracked.
							 gesture_progress_layout.setVisibility(View.VISIBLE);
						 }
                         mVolumeLayout.setVisibility(View.INVISIBLE);
                         gesture_bright_layout.setVisibility(View.INVISIBLE);
                         GESTURE_FLAG = 1;
                	 }
                 } else if(isFullScreen()){
                		if (mOldX > playerWidth * 3.0 / 5) {
                			mVolumeLayout.setVisibility(View.VISIBLE);
                            gesture_bright_layout.setVisibility(View.INVISIBLE);
                            gesture_progress_layout.setVisibility(View.INVISIBLE);
                            
                            GESTURE_FLAG = 2;// 音量
                        } else if (mOldX < playerWidth * 2.0 / 5) {
                            gesture_bright_layout.setVisibility(View.VISIBLE);
                            mVolumeLayout.setVisibility(View.INVISIBLE);
                            gesture_progress_layout.setVisibility(View.INVISIBLE);
                            GESTURE_FLAG = 3;// 亮度
                        }
                	}
            	}
                if (GESTURE_FLAG == 1) {
                	if (ShowType.LIVE != mShowType && Math.abs(distanceX) > Math.abs(distanceY)) {
                		onHorizontalScroll(e2, deltaX);
					}
                } else if (GESTURE_FLAG == 2 && isFullScreen()) {
                    // 音量
                    currentVolume = audiomanager
                            .getStreamVolume(AudioManager.STREAM_MUSIC);
					if (Math.abs(distanceY) > Math.abs(distanceX)) {
						 if (distanceY >= DisplayUtil.dpToPx(mContext, 2.0f)) { // 音量增加
		                        if (currentVolume < maxVolume) {
		                        	currentVolume++;
		                        }
		                        gesture_iv_player_volume.setImageResource(R.drawable.mc_player_volume);
		                    } else if (distanceY <= -DisplayUtil.dpToPx(mContext, 2.0f)) {// 音量减少
		                        if (currentVolume > 0) {
		                            currentVolume--;
		                            if (currentVolume == 0) {
		                                gesture_iv_player_volume.setImageResource(R.drawable.mc_player_silence);
		                            }
		                        }
		                    }
		                    int percentage = (currentVolume * 100) / maxVolume;
		                    geture_tv_volume_percentage.setText(percentage + "%");
		                    audiomanager.setStreamVolume(
		                    		AudioManager.STREAM_MUSIC, currentVolume, 0);
					}
                } else if (GESTURE_FLAG == 3 && isFullScreen() && mListener != null) {
                    // 亮度
                    gesture_iv_player_bright.setImageResource(R.drawable.mc_player_bright);
                    if(mBrightness<0){
                        mBrightness=0.5f;
                    }

                    mBrightness=mBrightness+(mOldY-y)/(10*playerHeight);
                    if(mBrightness>1){
                        mBrightness=1f;
                    }if(mBrightness<0.01f){
                        mBrightness=0.01f;
                    }
                    mListener.setBrightness(mBrightness);
                    geture_tv_bright_percentage.setText((int)(mBrightness*100)+"%");
                }
                firstScroll=false;
                return false;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public void onShowPress(MotionEvent e) {
		
		}
	};
	
	/**
	 * These three analytics methods forward to the listener and do nothing without one.
	 */
	@Override
	public void makeEvent(String eventId, String label) {
		if (mListener != null) {
			mListener.makeEvent(eventId, label);
		}
	}
	
	@Override
	public void makeEvent(String eventId, String label, Map<String, Object> params) {
		if (mListener != null) {
			mListener.makeEvent(eventId, label, params);
		}
	}
	
	@Override
	public void makeEventEx(String eventId, String label, Map<String, Object> params){
		if (mListener != null) {
			mListener.makeEventEx(eventId, label, params);
		}
	}
	
	protected boolean isFullScreen() {
		return mIsFullScreen;
	}
	
	/**
	 * Runs once: it removes itself, then caches the container size so that viewRate is known
	 * before a video size arrives.
	 */
	@Override
	public void onGlobalLayout() {
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
		// 去除listener
		measureSurfaceContainer();
	}

	/**
	 * Logs a focus or cancel event by state, then always calls onAttention.
	 */
	@Override
	public void onAttentionListener(boolean isAttentioned) {
		if (isAttentioned) {
			if (mListener != null) {
				mListener.makeEvent("pajk_fulls_focus_click", "\u70b9\u51fb-\u5173\u6ce8");
			}
		} else {
			if (mListener != null) {
				mListener.makeEvent("pajk_fulls_cancel_click", "\u70b9\u51fb-\u53d6\u6d88\u5173\u6ce8");
			}
		}
		if(mListener != null){
			mListener.onAttention();
		}
	}

	@Override
	public void onBackBtnClick() {
		if(mListener != null){
			mListener.onBackPressed();
		}
	}

	/**
	 * Flips mIsFullScreen before anything else. PC live shows ask the host for the orientation
	 * opposite to the current landscape state. Other shows request portrait and re-fit the surface
	 * to the screen in both directions, which needs a bound service. Controls, analytics and the
	 * listener then follow the new flag.
	 */
	@Override
	public void onFullScreenBtnClick() {
		
		mIsFullScreen = !mIsFullScreen;
		if (mIsPcLive) {
			boolean isPortrait = isOrientationLandscape();
			if (mListener != null) {
				mListener.onScreenOrientation(!isPortrait);
			}
		} else {
			if (mListener != null) {
				mListener.onScreenOrientation(false);
			}
			handlePhoneVideoFullScreen();
		}
		
		handleFullscreenSwitch();
		if (mIsFullScreen) {
			// 全屏按钮
			makeEvent("pajk_play_full_screen", "\u5168\u5c4f\u6309\u94ae");
		} else {
			// 退出全屏按钮
			makeEvent("pajk_live7th3_quit_fullscreen", "\u70b9\u51fb-\u9000\u51fa\u5168\u5c4f");
		}
		if(mListener != null){
			mListener.onVideoFullscreen(mIsFullScreen);
		}
	}

	@Override
	public void onRequest() {
	}

	/**
	 * progress is in thousandths of the total. For example, a total of 600000 and progress 250
	 * give 150000, clamped to between 0 and the total. The sign of speed picks the forward or
	 * backward icon.
	 */
	@Override
	public void onChanged(float speed, long progress) {
		playingTime = (int) (videoTotalTime * progress / 1000);
		if (playingTime < 0) {
			playingTime = 0;
		}
		if (playingTime >= videoTotalTime) {
			playingTime = videoTotalTime;
		}
		
		if (speed > 0) {
			gesture_iv_progress.setImageResource(R.drawable.mc_player_forward);
		} else {
			gesture_iv_progress.setImageResource(R.drawable.mc_player_backward);
		}
		String text = String.format(getStringResource(R.string.ls_gesture_progress_content),
				RNStringUtils.generateTime(playingTime),
				RNStringUtils.generateTime(videoTotalTime));
		geture_tv_progress_time.setText(text);
	}

	@Override
	public void onShareBtnClick() {
		if(mListener != null){
			mListener.onSharePressed();
		}
	}
	
	/**
	 * Toggles the controller. An initialised player starts directly; otherwise the full playVideo
	 * open runs.
	 */
	@Override
	public void start() {
		if(mMController != null){
			mMController.showOrHide();
		}
		
		if (isInitialized()) {
			
			mPlayerService.start(PLAYER_TAG);
			mCurrentStatus = STATE_PLAYING;
			if (mListener != null) {
				mListener.onVideoStart();
			}
		} else {
			playVideo();
		}
	}
	
	/**
	 * Unlike pausePlayer, an uninitialised player leaves the status unchanged. The controller's
	 * auto-hide is cancelled either way.
	 */
	@Override
	public void pause() {
		if(mMController != null){
			mMController.removeFadeOutMsg();
		}
		
		if (isPlaying()) {
			if (mListener != null) {
				mListener.onVideoPause();
			}
		}
		
		if(isInitialized()){
			mPlayerService.pause(PLAYER_TAG);
			mCurrentStatus = STATE_PAUSED;
		}
	}
	
	/**
	 * The listener is told of the stop even when no player was initialised.
	 */
	@Override
	public void stop() {
		if (isInitialized()) {
			mPlayerService.stopPlayer(PLAYER_TAG);
			mCurrentStatus = STATE_STOPPED;
		}
		if (mListener != null) {
			mListener.onVideoStop();
		}
	}
	
	@Override
	public void seekTo(long pos) {
		if (isInitialized()) {
			mPlayerService.seekTo(PLAYER_TAG, pos);
		}
	}
	
	
	/**
	 * These player accessors return false or 0 until isInitialized holds.
	 */
	@Override
	public boolean isPlaying() {
			return isInitialized() && mPlayerService.isPlaying(PLAYER_TAG);
	}
	
	@Override
	public long getDuration() {
		if (isInitialized()) {
			return mPlayerService.getDuration(PLAYER_TAG);
		}
		return 0;
	}
	
	@Override
	public long getCurrentPosition() {
		if (isInitialized()) {
			return mPlayerService.getCurrentPosition(PLAYER_TAG);
		}
		return 0;
	}
	
	@Override
	public int getBufferPercentage() {
		if (isInitialized()) {
			return mPlayerService.getBufferProgress(PLAYER_TAG);
		}
		return 0;
	}
	
	@Override
	public boolean isConnectedNetWork() {
		return isConnectedNetWork;
	}
	
	@Override
	public long getVideoId() {
		return mVideoId;
	}
	
	@Override
	public void onShowControls(boolean isShow) {
		if(mListener != null){
			mListener.onShowControls(isShow);
		}
	}
	
	/**
	 * The remaining controller callbacks are no-ops that return zero where a value is required.
	 */
	@Override
	public long goBack() {
		return 0;
	}

	@Override
	public long goForward() {
		return 0;
	}

	@Override
	public void next() {
	
	}

	@Override
	public void previous() {
	
	}

	@Override
	public void removeLoadingView() {
		
	}

	@Override
	public void showMenu() {
	
	}

	@Override
	public void snapshot() {
		
	}

	@Override
	public float scale(float deltaScale) {
		return 0f;
	}

	/**
	 * shouldPlay is set by onActivityPause and consumed by onActivityResume. mHeadsetPlaying
	 * records whether playback was running at the last headset unplug.
	 */
	private boolean shouldPlay = false;
	private boolean mHeadsetPlaying = false;
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	/**
	 * Releases only this tag's player; the service binding is left to unBindService.
	 */
	private void release() {
		if (mPlayerService != null) {
			mPlayerService.release(PLAYER_TAG);
		}
	}
	
	@Override
	public void toggleVideoMode(int newMode) {
	}
}
