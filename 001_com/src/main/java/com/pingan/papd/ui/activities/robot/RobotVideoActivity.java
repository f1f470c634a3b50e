/*
 * Plays one video, whose URL arrives in a JSON string extra named "json", inside a resizable
 * container with touch gestures for seeking, volume and brightness. Playback runs in a bound
 * PlayerService. Opening waits until the surface exists and the service is connected, then posts
 * message 0 to a handler. Every player callback is also turned into a handler message, and these
 * messages drive the status panel, the buffering overlay and the currentStatus field. Lifecycle
 * methods, broadcast receivers and the handler all read and write currentStatus, errorState and
 * the position kept in shared preferences. Receivers register in onCreate and unregister in
 * onDestroy, while the service binds in onStart and unbinds in onStop.
 */
package com.pingan.papd.ui.activities.robot;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.androidtools.DateUtil;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.ixrovo.video.mediaplayer.LocalBinder;
import com.ixrovo.video.mediaplayer.PlayerService;
import com.pingan.activity.BaseActivity;
import com.pingan.papd.R;
import com.pingan.papd.health.liveshow.player.VideoView;
import com.pingan.papd.ui.activities.robot.player.MediaPlayerController;
import com.pingan.papd.utils.ApplicationUtils;
import com.pingan.papd.utils.DialogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机器人视频界面
 */
@Instrumented
public class RobotVideoActivity extends BaseActivity implements GestureDetector.OnGestureListener,
        View.OnClickListener, View.OnTouchListener,
        NoLeakHandler.HandlerCallback, MediaPlayerController.BackListener, MediaPlayerController.FullScreenListener,
        MediaPlayerController.MediaPlayerControl, MediaPlayerController.OnProgressChangedListener {
    // 播放器服务调用所用的标识
    protected String logTag = RobotVideoActivity.class.getSimpleName();
    /* 广播接收者 */
    private static final IntentFilter userPresentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
    /**
     * One ScreenReceiver handles both screen-on and screen-off, because the static block below
     * adds ACTION_SCREEN_OFF to this filter, which starts with ACTION_SCREEN_ON.
     */
    private static final IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
    private static final IntentFilter headsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
    private static final IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    private ScreenReceiver screenReceiver;
    private HeadsetPlugReceiver headsetPlugReceiver;
    private UserPresentReceiver userPresentReceiver;
    private NetWorkReceiver networkReceiver;
    /**
     * Set by refreshNetworkState and NetWorkReceiver. When getNetworkType returns -1, neither of
     * them assigns it, so it keeps its previous value (false at startup). The retry handling and
     * isReady read it.
     */
    protected boolean networkAvailable;
    /**
     * Makes toggleReceivers alternate. The call from initComponents registers all four receivers,
     * and the call from onDestroy unregisters them.
     */
    private boolean receiversRegistered = false;

    static {
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
    }

    // 上下文
    private Context appContext;
    protected VideoView videoView;
    private View mediaControllerView;
    private View bufferingView;
    private Dialog networkDialog;
    // 手势调节音量、亮度布局
    private RelativeLayout volumeGestureLayout;
    private RelativeLayout brightGestureLayout;
    private TextView volumePercentText;
    private TextView brightPercentText;
    private ImageView volumeIcon;
    private ImageView brightIcon;
    // 手势更新进度条布局
    private RelativeLayout progressGestureLayout;
    private RelativeLayout bufferingLayout;
    private TextView progressTimeText;
    private ImageView progressIcon;
    /* 播放器服务 */
    private PlayerService playerService;
    private ServiceConnection serviceConnection;
    /**
     * Together with surfaceCreated this decides when an open may start. The surface callback and
     * onServiceConnected each check the other's flag, so the open is posted by whichever of the
     * two events arrives last.
     */
    private boolean serviceBound = false;
    protected RelativeLayout surfaceContainer;
    protected View surfaceView;
    protected RelativeLayout statusLayout;
    protected String vodId;
    protected TextView statusText;
    protected TextView statusContentText;
    protected TextView statusHintText;
    protected Button retryButton;
    /**
     * Last measured size of surfaceContainer. viewAspectRatio stays 0 until both sides are
     * non-zero, and updateAspectRatio skips layout while it is 0.
     */
    protected int viewWidth, viewHeight;
    protected float videoAspectRatio, viewAspectRatio;
    /**
     * Size of the centred buffering overlay, computed once in onCreate from the screen width.
     */
    private int bufferWidth, bufferHeight;
    protected String videoUrl;
    protected LayoutInflater layoutInflater;
    private boolean landscape;
    protected View statusView;
    /**
     * Set and cleared by surfaceCallback. Message 0 opens nothing while it is false.
     */
    private boolean surfaceCreated = false;
    private long savedPosition; // 保存播放位置的毫秒数，以便恢复播放时设置当前播放的位置。
    protected NoLeakHandler handler;
    // 手势管理类
    protected GestureDetector gestureDetector;
    private AudioManager audioManager;
    private ConnectivityManager connectivityManager;
    // 最大声音
    private int maxVolume;
    // 当前声音
    private int currentVolume;
    // 当前亮度
    private float brightness = -1f;
    // 横向滑动距离
    private float gestureDeltaX;
    // 视频开始播放的时间值
    private int startProgress;
    // 根据滑动改变后的视频的时间
    private int seekProgress;
    // 视频的总时间
    private int totalDuration;
    /**
     * Chosen on the first scroll after each touch-down and kept until ACTION_UP resets it to 0.
     * Value 1 seeks, 2 changes volume, 3 changes brightness, and 0 does nothing.
     */
    private int gestureMode = 0;
    /**
     * True from onDown until the end of the first onScroll call, so only that first scroll event
     * picks gestureMode.
     */
    private boolean gestureStart = false;
    // 耳机拔出时是否正在播放
    private boolean pausedByHeadset = false;
    protected StatusType statusType;
    private boolean buffering = false;
    /**
     * False until the first open. The first open always starts at position 0, and later opens use
     * savedPosition. resetPlayerInfo sets it back to false.
     */
    private final AtomicBoolean openedOnce = new AtomicBoolean(Boolean.FALSE);
    // 播放状态：-2 未初始化，-1 预初始化，0 初始化成功，2 播放中，4 已暂停，5 播放结束
    protected int currentStatus = -2;
    // 7 正常，8 打开视频失败
    private int errorState = 7;
    // 为true时忽略缓冲回调
    protected boolean userStopped = false;
    /**
     * Message 0 checks the surface and service flags and calls initPlayer while holding this
     * monitor.
     */
    private final Object lock = new Object();
    /**
     * Lets NetWorkReceiver skip its first broadcast. The network state at startup is already read
     * by refreshNetworkState(true) in initComponents.
     */
    private boolean ignoreFirstNetworkChange = true;
    /**
     * Ensures the mobile-network dialog or toast, and the reload that goes with it, run once per
     * switch to mobile. A later change to Wi-Fi or to no network clears it.
     */
    private boolean mobileNetworkNotified = false;
    /**
     * True between onDown and ACTION_UP. While it is set, a buffering start pauses playback but
     * does not show the buffering overlay.
     */
    private boolean gestureActive = false;
    /**
     * When false, NetWorkReceiver changes state on losing the network but shows no toast.
     */
    protected boolean showNetworkToast = true;
    private final int startMode = 1;
    /**
     * Set in onStop and cleared in onStart. A queued message 0 handled while it is set returns
     * without opening.
     */
    private boolean stopped = false;
    /**
     * One instance reused by every parseIntent call, so each successful parse overwrites the same
     * object's fields.
     */
    private JsonModel jsonModel = null;

    /**
     * Robot json model
     */
    private static class JsonModel {
        public String a;// video url
        public boolean b;// is fullscreen default
        public String c;// play mode，"auto" 表示自动开始
    }

    /**
     * The container is resized first: full width, with 16:9 height in portrait or full screen
     * height in landscape. The views are then re-added and the controller is told the orientation,
     * relaid out and shown. If playback has already finished (status 5), the stop panel is shown
     * again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        landscape = Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation;
        adjustSurfaceHeight(landscape);
        refreshSurfaceLayout();
        if (mediaController != null) {
            mediaController.setMCOrientation(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation);
            mediaController.updateLayout();
            mediaController.showBasicControls();
        }
        if (currentStatus == 5) {
            showStatus(View.VISIBLE, StatusType.stop);
        }
    }

    /**
     * Copies the container's current size into viewWidth and viewHeight and reports whether either
     * changed. updateVideoSize passes that result on as force. The ratio is recomputed only when
     * both sides are non-zero, for example 1080x607 gives about 1.78.
     */
    protected boolean updateSurfaceSize() {
        boolean changed = false;
        if (viewWidth != surfaceContainer.getWidth()) {
            viewWidth = surfaceContainer.getWidth();
            changed = true;
        }
        if (viewHeight != surfaceContainer.getHeight()) {
            viewHeight = surfaceContainer.getHeight();
            changed = true;
        }
        if (viewHeight != 0 && viewWidth != 0) {
            viewAspectRatio = (float) viewWidth / viewHeight;
        }
        return changed;
    }

    private String playMode;
    private MediaPlayerController mediaController;
    /**
     * Surface events reach the activity only through this callback, which initSurfaceView passes
     * to VideoView.initialize.
     */
    protected VideoView.SurfaceCallback surfaceCallback = new VideoView.SurfaceCallback() {
        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            PajkLogger.log("RobotVideoActivity", "---onSurfaceCreated---");
            surfaceCreated = true;
            // If the service is already bound, this is the later of the two events. The position
            // last written to preferences is loaded so that the open posted next can resume from
            // it. Otherwise onServiceConnected does the same two steps when it arrives.
            if (serviceBound) {
                restorePosition(RobotVideoActivity.this);
                startOpenVideo();
            }
            // The display is handed to the player whenever a service reference exists, even before
            // the open runs.
            if (playerService != null) {
                playerService.setDisplay(logTag, surfaceHolder);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            // updateVideoSize reads the video size from the service, so relayout is attempted only
            // when both the service and the view exist.
            if (playerService != null && videoView != null) {
                updateVideoSize();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            PajkLogger.log("RobotVideoActivity", "---onSurfaceDestroyed---");
            surfaceCreated = false;
            // Only an initialized player is touched. Its surface is released whether or not it was
            // playing.
            if (playerService != null && playerService.isInitialized(logTag)) {
                if (playerService.isPlaying(logTag)) {
                    playerService.pause(logTag);
                    savedPosition = playerService.getCurrentPosition(logTag);
                    // Only a positive position is written to preferences. A zero position leaves
                    // the stored value unchanged.
                    if (savedPosition > 0) {
                        savePosition(appContext, savedPosition);
                    }
                    // surface 重建后继续播放
                    currentStatus = 2;
                    playerService.setState(logTag, 3);
                }
                playerService.releaseSurface(logTag);
            }
        }
    };

    /**
     * video width and height
     */
    protected void updateVideoSize() {
        // Configures the view with the player's reported size and ratio, re-measures the
        // container, then passes whether the container changed as force. A new container size
        // therefore relays out even when the video ratio is the same. It reads playerService
        // without its own null check.
        videoView.configure(1, 0.0f, playerService.getVideoWidth(logTag),
                playerService.getVideoHeight(logTag), playerService.getVideoAspectRatio(logTag));
        boolean changed = updateSurfaceSize();
        updateAspectRatio(playerService.getVideoWidth(logTag), playerService.getVideoHeight(logTag), changed);
    }

    /**
     * Returns early while the container is unmeasured or the video size is unknown. Otherwise it
     * recomputes the video ratio, for example 1280x720 gives 1.777, and relays out only when that
     * ratio changed or force is true.
     */
    protected void updateAspectRatio(int videoWidth, int videoHeight, boolean force) {
        // Update aspect ratio if necessary.
        if (surfaceView != null) {
            if (0.0f == viewAspectRatio) {
                return;
            }
            if (videoWidth == 0 || videoHeight == 0) {
                return;
            }
            float aspectRatio = (float) videoWidth / videoHeight;
            if (aspectRatio != videoAspectRatio || force) {
                videoAspectRatio = aspectRatio;
                updateVideoLayout();
            }
        }
    }

    /**
     * When the video is narrower than the container, the surface keeps the full height and gets a
     * width from the ratio. For example, a 720x1280 video (ratio 0.5625) in a 1080x607 container
     * gives 607 * 0.5625 = 341.4, so 341 px wide, centred. Equal and wider videos both get
     * full-size centred parameters.
     */
    private void updateVideoLayout() {
        if (videoAspectRatio == viewAspectRatio) {
            // The aspect ratio is already correct.
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceView.setLayoutParams(relativeLayoutParams);
        } else if (videoAspectRatio > viewAspectRatio) {
            // The video is wider than the view: fill the container.
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceView.setLayoutParams(relativeLayoutParams);
        } else if (videoAspectRatio < viewAspectRatio) {
            // The video is narrower than the view: scale the width to the view height.
            float h = (float) viewHeight;
            float w = h * videoAspectRatio;
            int fw = (int) w;
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(fw, ViewGroup.LayoutParams.MATCH_PARENT);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceView.setLayoutParams(relativeLayoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // finish() only asks for the activity to close. When the intent or URL is missing, the
        // rest of onCreate, including initComponents, still runs after the toast.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        appContext = this;
        initContentLayout();
        // On a 1080 px wide screen the buffering overlay is 432 x 360 px: 40% of the width by one
        // third of it.
        bufferWidth = (int) (DisplayUtil.getScreenWidth(this) * 0.4);
        bufferHeight = DisplayUtil.getScreenWidth(this) / 3;
        if (getIntent() == null) {
            Toast.makeText(this, R.string.robot_parameter_error, Toast.LENGTH_SHORT).show();
            this.finish();
        }
        // A missing or malformed json extra makes parseIntent return null. getVideoUrl then gives
        // "", so the empty-URL branch below runs. playMode is then null, which never equals
        // "auto".
        JsonModel jsonModel = parseIntent(getIntent());
        videoUrl = getVideoUrl(jsonModel);
        playMode = jsonModel == null ? null : jsonModel.c;
        if (videoUrl == null || videoUrl.equals("")) {
            Toast.makeText(this, R.string.robot_video_overdue_error, Toast.LENGTH_SHORT).show();
            this.finish();
        }
        initComponents();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 加载内容布局资源
     */
    protected void initContentLayout() {
        setContentView(R.layout.ac_chat_video);
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        stopped = false;
        PajkLogger.log("RobotVideoActivity", "---onStart---");
        // Binding happens on every start, pairing with the unbind in onStop. The open itself is
        // posted later by onServiceConnected or by the surface callback.
        bindPlayerService();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    /**
     * 初始化控件和资源
     */
    private void initComponents() {
        // Status -1 marks the state before a first successful open. NetWorkReceiver shows the
        // mobile-network dialog only while status is -1.
        currentStatus = -1;
        // The handler delivers every posted message to handleMessage, because this activity
        // implements NoLeakHandler.HandlerCallback.
        handler = new NoLeakHandler(this);
        layoutInflater = LayoutInflater.from(this);
        // 实例化手势管理类
        gestureDetector = new GestureDetector(RobotVideoActivity.this, RobotVideoActivity.this);
        gestureDetector.setIsLongpressEnabled(true);
        // 当前声音管理，系统原生的音频管理器，API：AudioManager。
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The maximum volume is read once here. The current volume is read here and again on every
        // volume gesture step in onScroll.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // 系统原生的网络连接管理类
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        createNetworkDialog(this);
        initServiceConnection();
        initGestureViews();
        initSurfaceContainer();
        // Views must exist before refreshSurfaceLayout adds them to the container. The dialog is
        // created before refreshNetworkState(true) may show it. activityReady becomes true only
        // after receivers are registered, so isPlayerReady stays false for any earlier broadcast.
        initViews();
        refreshSurfaceLayout();
        adjustSurfaceHeight(landscape);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().setBackgroundDrawable(null);
        toggleReceivers();
        activityReady = true;
        refreshNetworkState(true);
    }

    /**
     * Maps getNetworkType to networkAvailable: 0 is offline, 1 is Wi-Fi, and 2 is mobile. A result
     * of -1 assigns nothing. Only mobile with always set to true shows the network dialog.
     */
    protected void refreshNetworkState(boolean always) {
        int type = getNetworkType();
        if (type == 0) {
            networkAvailable = false;
        } else if (type == 1) {
            networkAvailable = true;
        } else if (type == 2) {
            networkAvailable = true;
            if (always) {
                showNetworkDialog();
            }
        }
    }

    private void initServiceConnection() {
        // 绑定服务
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                // The cast requires the binder to be PlayerService's LocalBinder, so this works
                // for an in-process bind only.
                playerService = ((LocalBinder) service).getService();
                serviceBound = true;
                // If the surface already exists, this is the later of the two events, so the
                // position restore and the open happen here instead of in onSurfaceCreated.
                if (surfaceCreated) {
                    restorePosition(RobotVideoActivity.this);
                    startOpenVideo();
                    if (playerService != null && videoView != null) {
                        playerService.setDisplay(logTag, videoView.getHolder());
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                // After a disconnect, serviceBound is false, so a new surface does not trigger an
                // open until the service connects again.
                if (playerService != null) {
                    playerService.releaseSurface(logTag);
                }
                playerService = null;
                serviceBound = false;
            }
        };
    }

    /**
     * Each init method replaces the previous view objects. refreshSurfaceLayout must run
     * afterwards to put them in the container.
     */
    protected void initViews() {
        initSurfaceView();
        initMediaController();
        initStatusView();
        initBufferingView();
    }

    /**
     * The status panel is inflated on its own. Its inner loading_layout is what showStatus shows
     * or hides, and its retry button is wired to onClick.
     */
    protected void initStatusView() {
        if (statusView != null) {
            statusView = null;
        }
        statusView = layoutInflater.inflate(R.layout.robot_video_status_layout, null, true);
        if (statusLayout != null) {
            statusLayout = null;
        }
        statusLayout = (RelativeLayout) statusView.findViewById(R.id.loading_layout);
        if (statusText != null) {
            statusText = null;
        }
        statusText = (TextView) statusView.findViewById(R.id.tv_show_immediately);
        if (retryButton != null) {
            retryButton = null;
        }
        retryButton = (Button) statusView.findViewById(R.id.btn_retry);
        if (statusContentText != null) {
            statusContentText = null;
        }
        statusContentText = (TextView) statusView.findViewById(R.id.tv_show_content);
        if (statusHintText != null) {
            statusHintText = null;
        }
        statusHintText = (TextView) statusView.findViewById(R.id.tv_unshow_line);
        retryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the retry button's id is handled. Any other view reaching this listener does
        // nothing.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_retry:
                onRetryClick();
                break;
        }
    }

    /**
     * When the disconnect status is shown, retry resets the player and reopens the intent's URL.
     * Otherwise it reopens the current URL, or resets the player if the URL is empty.
     */
    protected void onRetryClick() {
        // With the network up, the disconnect case clears userStopped so buffering callbacks are
        // handled again. resetPlayerInfo then clears the URL, openedOnce and status, and
        // reloadVideo re-reads the URL and posts an open. Because openedOnce is false, that open
        // starts from position 0.
        if (statusType == StatusType.disconnect) {
            if (!networkAvailable) {
                Toast.makeText(appContext
                        , getResources().getString(R.string.mc_connect_net_work_fail_when_disconnect)
                        , Toast.LENGTH_SHORT).show();
                return;
            }
            if (userStopped) {
                userStopped = false;
            }
            resetPlayerInfo();
            reloadVideo();
            return;
        }
        if (!networkAvailable) {
            Toast.makeText(appContext
                    , getResources().getString(R.string.mc_connect_net_work_fail)
                    , Toast.LENGTH_SHORT).show();
        } else {
            // An empty URL here, for example after an earlier reset, only resets the player state
            // and opens nothing. Otherwise the current URL is reopened through message 0, which
            // uses savedPosition.
            if (TextUtils.isEmpty(videoUrl)) {
                if (userStopped) {
                    userStopped = false;
                }
                resetPlayerInfo();
                return;
            }
            startOpenVideo();
        }
    }

    /**
     * Before the VideoView is replaced, the old view's surface is released. The new view gets
     * surfaceCallback, which is how surface lifecycle events reach this activity.
     */
    protected void initSurfaceView() {
        if (surfaceView != null) {
            surfaceView = null;
        }
        surfaceView = layoutInflater.inflate(R.layout.surface_layout, null, true);
        if (videoView != null) {
            if (videoView.getHolder() != null) {
                if (videoView.getHolder().getSurface() != null) {
                    videoView.getHolder().getSurface().release();
                }
            }
            videoView = null;
        }
        videoView = (VideoView) surfaceView.findViewById(R.id.video_view);
        videoView.initialize(surfaceCallback, false);
    }

    /**
     * 初始化缓冲提示布局
     */
    private void initBufferingView() {
        if (bufferingView != null) {
            bufferingView = null;
        }
        bufferingView = layoutInflater.inflate(R.layout.buffering_layout, null, true);
        if (bufferingLayout != null) {
            bufferingLayout = null;
        }
        bufferingLayout = (RelativeLayout) bufferingView.findViewById(R.id.progress_buffering_layout);
    }

    /**
     * The controller is taken from the inflated layout and gets this activity as its media
     * control, back, full-screen and progress listener. onAttached is called after all four
     * listeners are set.
     */
    protected void initMediaController() {
        if (mediaControllerView != null) {
            mediaControllerView = null;
        }
        mediaControllerView = layoutInflater.inflate(R.layout.ac_chat_video_media_controller, null, true);
        mediaControllerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mediaController != null) {
            mediaController = null;
        }
        mediaController = (MediaPlayerController) mediaControllerView.findViewById(R.id.media_player_controller);
        mediaController.setMediaControl(this);
        mediaController.setBackListener(this);
        mediaController.setFullScreenListener(this);
        mediaController.setOnProgressChangedListener(this);
        mediaController.onAttached();
    }

    /**
     * 依次添加视频界面、状态界面、控制器和缓冲界面
     */
    private void refreshSurfaceLayout() {
        // Children draw in the order they are added. The buffering overlay therefore sits above
        // the controller, which sits above the status panel and the video. Nothing happens before
        // surfaceContainer is found in initSurfaceContainer.
        if (surfaceContainer != null) {
            surfaceContainer.removeAllViews();
            if (surfaceView != null) {
                surfaceContainer.addView(surfaceView);
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                surfaceView.setLayoutParams(relativeLayoutParams);
            }
            if (statusView != null) {
                surfaceContainer.addView(statusView);
                statusView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (mediaControllerView != null) {
                surfaceContainer.addView(mediaControllerView);
                mediaControllerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (bufferingView != null) {
                // The buffering overlay is the only child with a fixed size, using the bufferWidth
                // and bufferHeight from onCreate.
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(bufferWidth, bufferHeight);
                relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                surfaceContainer.addView(bufferingView, relativeLayoutParams);
            }
        }
    }

    /**
     * Looks these views up in the activity content set by initContentLayout, so it must run after
     * that call.
     */
    private void initGestureViews() {
        volumeGestureLayout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
        brightGestureLayout = (RelativeLayout) findViewById(R.id.gesture_bright_layout);
        progressGestureLayout = (RelativeLayout) findViewById(R.id.gesture_progress_layout);
        progressTimeText = (TextView) findViewById(R.id.geture_tv_progress_time);
        volumePercentText = (TextView) findViewById(R.id.geture_tv_volume_percentage);
        brightPercentText = (TextView) findViewById(R.id.geture_tv_bright_percentage);
        progressIcon = (ImageView) findViewById(R.id.gesture_iv_progress);
        volumeIcon = (ImageView) findViewById(R.id.gesture_iv_player_volume);
        brightIcon = (ImageView) findViewById(R.id.gesture_iv_player_bright);
    }

    protected void initSurfaceContainer() {
        surfaceContainer = (RelativeLayout) findViewById(R.id.surface_container);
        // Every touch on the container goes to onTouch. The one-shot layout listener records the
        // size once the first layout gives real values, since the width and height read 0 before
        // layout.
        surfaceContainer.setLongClickable(true);
        surfaceContainer.setOnTouchListener(this);
        surfaceContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                surfaceContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                updateSurfaceSize();
            }
        });
    }

    /**
     * Handler for message 5. Sets both channels to full player volume, then relays out the video
     * if the player is ready.
     */
    private void resetVolume() {
        if (!isPlayerReady()) {
            return;
        }
        playerService.setVolume(logTag, 1f, 1f);
        if (videoView != null && isPlayerReady()) {
            updateVideoSize();
        }
    }

    /**
     * 改变播放视频窗口
     */
    protected void adjustSurfaceHeight(boolean isLandScapeForThis) {
        // In portrait the height is width * 9 / 16 with integer division, for example a 1080 px
        // width gives 607. In landscape the container takes the full screen height.
        ViewGroup.LayoutParams p = surfaceContainer.getLayoutParams();
        // 可根据自己的需求设置竖屏的视频的大小
        p.width = DisplayUtil.getScreenWidth(appContext);
        if (!isLandScapeForThis) {
            p.height = p.width * 9 / 16;
        } else {
            p.height = DisplayUtil.getScreenHeight(appContext);
        }
        surfaceContainer.setLayoutParams(p);
    }

    /**
     * On the second call, receivers that are null are skipped. An IllegalArgumentException from
     * unregistering is ignored, and the flag is still cleared.
     */
    private void toggleReceivers() {
        if (!receiversRegistered) {
            screenReceiver = new ScreenReceiver();
            registerReceiver(screenReceiver, screenFilter);
            userPresentReceiver = new UserPresentReceiver();
            registerReceiver(userPresentReceiver, userPresentFilter);
            headsetPlugReceiver = new HeadsetPlugReceiver();
            registerReceiver(headsetPlugReceiver, headsetFilter);
            networkReceiver = new NetWorkReceiver();
            registerReceiver(networkReceiver, connectivityFilter);
            receiversRegistered = true;
        } else {
            try {
                if (screenReceiver != null) {
                    unregisterReceiver(screenReceiver);
                }
                if (userPresentReceiver != null) {
                    unregisterReceiver(userPresentReceiver);
                }
                if (headsetPlugReceiver != null) {
                    unregisterReceiver(headsetPlugReceiver);
                }
                if (networkReceiver != null) {
                    unregisterReceiver(networkReceiver);
                }
            } catch (IllegalArgumentException e) {

            }
            receiversRegistered = false;
        }
    }

    private void initPlayer(long savedPosition) {
        // Opens videoUrl starting at the given millisecond position. The service reports progress
        // back through vPlayerListener.
        playerService.initialize(logTag, "vod", "", vodId, "0", "0", "0", videoUrl, 0L, savedPosition, 0.0f, vPlayerListener);
    }

    /**
     * Each callback forwards to the handler as a message code: 1 open start, 2 open success, 3
     * open failure (through sendOpenFailed), 11 buffer start, 13 buffer end, 14 playback complete.
     * Codes 21 and 22 from the close callbacks reach the default branch of handleMessage.
     */
    private final PlayerService.VPlayerListener vPlayerListener = new PlayerService.VPlayerListener() {
        @Override
        public void onOpenStart() {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onOpenSuccess() {
            handler.sendEmptyMessage(2);
        }

        @Override
        public void onOpenFailed(int what, int extra) {
            PajkLogger.log("RobotVideoActivity", "---onOpenFailed--- what :" + what);
            // Only these two codes become an open failure. Any other code is only logged.
            switch (what) {
                case -10000:
                case -1004:
                    sendOpenFailed(-160415);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onBufferStart() {
            // While userStopped is true, both buffering callbacks are ignored, so no overlay is
            // shown and no pause or resume happens.
            if (userStopped) {
                return;
            }
            handler.sendEmptyMessage(11);
        }

        @Override
        public void onBufferComplete() {
            if (userStopped) {
                return;
            }
            handler.sendEmptyMessage(13);
            // buffering is cleared and a resume is tried here, and message 13 repeats both steps.
            // Because resumeIfNeeded checks isPlaying, the second attempt does nothing once the
            // first has started playback.
            buffering = false;
            if (playerService != null) {
                resumeIfNeeded();
            }
        }

        @Override
        public void onPlaybackComplete() {
            // Message 14 sets status 5 and shows the stop panel. When offline, this callback also
            // shows the disconnect panel, which has a retry button.
            handler.sendEmptyMessage(14);
            if (!networkAvailable) {
                showStatus(View.VISIBLE, StatusType.disconnect);
            }
        }

        @Override
        public void onCloseStart() {
            handler.sendEmptyMessage(21);
        }

        @Override
        public void onCloseComplete() {
            handler.sendEmptyMessage(22);
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
            if (videoView != null) {
                updateVideoSize();
            }
        }

        @Override
        public void onSubChanged(String text) {
        }

        @Override
        public void onDownloadRateChanged(int ratePerSecond) {
        }

        @Override
        public boolean isReloadVideoAfterPlayComplete() {
            // Answers false to the service's question whether to reload after completion.
            return false;
        }

        @Override
        public void getCurrentPositionRoughlyByMediaPlayer(long positionMs) {
        }

        @Override
        public void onVideoPrivateData(long type, String value) {
        }
    };

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 15: // 初始化成功
                PajkLogger.log("RobotVideoActivity", "------INIT_DW_SUCCESS------");
                // Status 0 means initialized. A later open success then starts playback and moves
                // the status to 2.
                currentStatus = 0;
                startOpenVideo();
                break;
            case 0: // 打开视频
                // Opening is skipped after onStop. It also needs the surface, the binding and the
                // service. If any is missing the request is dropped, and the later surface or
                // connection event posts it again.
                if (stopped) {
                    return;
                }
                synchronized (lock) {
                    if (surfaceCreated && serviceBound && playerService != null) {
                        PajkLogger.log("RobotVideoActivity", "------OPEN_FILE------");
                        PajkLogger.log("RobotVideoActivity", "mUri : " + videoUrl);
                        if (!TextUtils.isEmpty(videoUrl)) {
                            // Example: after an open failure saves 42000 ms, a return to Wi-Fi
                            // restores 42000 into savedPosition. Since openedOnce is true, the
                            // second path calls initPlayer(42000) and zeroes the field. The first
                            // path always starts at 0, even if a position was just restored.
                            if (!openedOnce.get()) {
                                PajkLogger.log("RobotVideoActivity", "------first way ------");
                                openedOnce.set(true);
                                initPlayer(0);
                            } else {
                                PajkLogger.log("RobotVideoActivity", "------second way ------");
                                if (vPlayerListener != null) {
                                    if (savedPosition <= 0) {
                                        initPlayer(0);
                                    } else {
                                        initPlayer(savedPosition);
                                        savedPosition = 0L;
                                    }
                                }
                            }
                            // The display is attached after every initPlayer call.
                            if (videoView != null) {
                                playerService.setDisplay(logTag, videoView.getHolder());
                            }
                        }
                    }
                }
                break;
            case 1: // 开始打开视频
                PajkLogger.log("RobotVideoActivity", "------OPEN_START ------");
                showStatus(View.VISIBLE, StatusType.loading);
                break;
            case 2: // 打开视频成功
                openSucceeded = true;
                PajkLogger.log("RobotVideoActivity", "------OPEN_SUCCESS ------");
                if (bufferingLayout.getVisibility() == View.VISIBLE) {
                    hideBuffering();
                }
                showStatus(View.GONE, StatusType.loading);
                if (videoView != null) {
                    updateVideoSize();
                }
                PajkLogger.log("RobotVideoActivity", "mCurrentStatus :" + currentStatus);
                // Status 0 starts playback and becomes 2. Status 2, set by a surface loss or
                // onPause, starts playback again. Status 4 stays paused. Any other status, such as
                // -1 after a reset, leaves the player unstarted here.
                switch (currentStatus) {
                    case 0:
                        playerService.start(logTag);
                        currentStatus = 2;
                        break;
                    case 2:
                        playerService.start(logTag);
                        break;
                    case 4:
                        playerService.pause(logTag);
                        currentStatus = 4;
                        break;
                    default:
                        break;
                }
                if (mediaController != null) {
                    // Auto-play is requested only on Wi-Fi, and only plays when playMode is
                    // "auto". On mobile, the network dialog's confirm button calls autoPlay(true)
                    // instead.
                    if (getNetworkType() == 1) {
                        mediaController.autoPlay("auto".equals(playMode));
                    }
                }
                break;
            case 3: // 打开视频失败
                PajkLogger.log("RobotVideoActivity", "------OPEN_FAILED ------");
                // Both branches set errorState 8 and status 4, show the retry panel, store the
                // position and pause. NetWorkReceiver's Wi-Fi case looks for status 4 together
                // with errorState 8 before it reopens.
                if (msg.arg1 == -160415) {
                    errorState = 8;
                    currentStatus = 4;
                    showStatus(View.VISIBLE, StatusType.retry);
                    savePositionAndPause();
                } else {
                    showStatus(View.VISIBLE, StatusType.retry);
                    errorState = 8;
                    currentStatus = 4;
                    savePositionAndPause();
                }
                break;
            case 5: // 音量调整
                resetVolume();
                break;
            case 17: // 直播正常结束
                // Message 17 only hides the buffering overlay. Message 16 shows the pause panel.
                hideBuffering();
                PajkLogger.log("RobotVideoActivity", "测试直播正常结束toast");
                break;
            case 14: // 播放结束
                currentStatus = 5;
                showStatus(View.VISIBLE, StatusType.stop);
                break;
            case 16: // 直播异常结束
                PajkLogger.log("RobotVideoActivity", "测试直播异常结束toast");
                showStatus(View.VISIBLE, StatusType.pause);
                break;
            case 13: // 缓冲结束
                // buffering must be cleared before resumeIfNeeded, because that method does not
                // start playback while buffering is true.
                buffering = false;
                resumeIfNeeded();
                hideBuffering();
                break;
            case 11: // 开始缓冲
                // A buffering start pauses playback (status 4). The overlay is shown unless a
                // gesture is in progress, and showBufferingIfNeeded hides it again if the retry
                // panel is visible.
                pausePlayback();
                buffering = true;
                if (!gestureActive) {
                    showBufferingIfNeeded();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存当前播放位置并暂停
     */
    private void savePositionAndPause() {
        // Writes the current position, or 0 when it is not positive. savePosition then zeroes the
        // field either way, and the pause sets status 4. Nothing happens without a service.
        if (playerService != null) {
            savedPosition = playerService.getCurrentPosition(logTag);
            long saved = savedPosition;
            if (saved > 0) {
                savePosition(appContext, savedPosition);
            } else {
                savePosition(appContext, 0);
            }
            pausePlayback();
        }
    }

    private void showBufferingIfNeeded() {
        // Keeps the buffering overlay hidden while the failure panel is visible, so the retry
        // button stays usable.
        if (isRetryShowing()) {
            hideBuffering();
        } else {
            bufferingLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideBuffering() {
        bufferingLayout.setVisibility(View.GONE);
    }

    private void savePosition(Context context, long position) {
        // restorePosition reads the same preference key. Because the field is zeroed after
        // writing, its in-memory value only matters between a restorePosition and the next open.
        SharedPreferenceUtil.putLong(context, "log_status", "paly_current_position", position);
        savedPosition = 0L;
    }

    private void restorePosition(Context context) {
        savedPosition = SharedPreferenceUtil.getLong(context, "log_status", "paly_current_position");
    }

    /**
     * 显示或隐藏状态界面
     */
    protected void showStatus(int visibility, StatusType status) {
        if (statusLayout == null) {
            return;
        }
        if (View.GONE == visibility) {
            statusLayout.setVisibility(visibility);
            return;
        }
        statusLayout.setVisibility(visibility);
        if (StatusType.loading == status) {
            statusText.setText(getResources().getString(R.string.mc_status_loading));
            statusHintText.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            statusContentText.setVisibility(View.GONE);
        } else if (StatusType.retry == status) {
            statusText.setText(getResources().getString(R.string.mc_status_loading_fail));
            statusHintText.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            statusContentText.setVisibility(View.GONE);
        } else if (StatusType.pause == status) {
            statusText.setText(getResources().getString(R.string.mc_status_pause));
            statusHintText.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            statusContentText.setVisibility(View.GONE);
        } else if (StatusType.preview == status) {
            statusText.setText(getResources().getString(R.string.mc_status_preview));
            statusHintText.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            statusContentText.setVisibility(View.VISIBLE);
            // The preview content is formatted with a fixed argument, not with data from the
            // video.
            statusContentText.setText(String.format(getResources().getString(R.string.mc_status_preview_content), "12/25"));
        } else if (StatusType.other == status) {
            statusText.setText(getResources().getString(R.string.mc_status_preview));
            statusHintText.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            statusContentText.setVisibility(View.GONE);
        } else if (StatusType.ban == status) {
            statusText.setText(getResources().getString(R.string.mc_status_preview_ban));
            statusHintText.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            statusContentText.setVisibility(View.GONE);
        } else if (StatusType.stop == status) {
            statusText.setText(getResources().getString(R.string.mc_status_preview_replay_over));
            statusHintText.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            statusContentText.setVisibility(View.GONE);
        } else if (StatusType.disconnect == status) {
            statusText.setText(getResources().getString(R.string.mc_status_disconnect));
            statusHintText.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            statusContentText.setVisibility(View.GONE);
        }
        statusType = status;
    }

    // 当前页面的状态是否是失败
    protected boolean isRetryShowing() {
        // True only when the last panel shown was the retry panel and it is still visible.
        if (statusType == StatusType.retry) {
            return statusLayout.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    @Override
    public void onProgress(float verticalDistance, long stepMillis) {
        // stepMillis is read as thousandths of the total duration. For example, with totalDuration
        // 60000 and stepMillis 250 this gives 15000. The result is then clamped to between 0 and
        // totalDuration, both captured in onDown.
        seekProgress = (int) (totalDuration * stepMillis / 1000);
        if (seekProgress < 0) {
            seekProgress = 0;
        }
        if (seekProgress >= totalDuration) {
            seekProgress = totalDuration;
        }
        if (verticalDistance > 0.0f) {
            progressIcon.setImageResource(R.drawable.mc_player_forward);
        } else {
            progressIcon.setImageResource(R.drawable.mc_player_backward);
        }
        progressTimeText.setText(
                String.format(appContext.getResources()
                                .getString(R.string.ls_gesture_progress_content),
                        DateUtil.formatTime(seekProgress),
                        DateUtil.formatTime(totalDuration)));
    }

    @Override
    public void onBackClick() {
        // The controller's back button takes the same path as the system back key, not the
        // landscape handling in onKeyUp.
        this.onBackPressed();
    }

    @Override
    public void onFullScreenClick() {
        // Requests the opposite of the current orientation: 1 is portrait and 0 is landscape, as
        // the platform constants define. An orientation that is neither does nothing.
        if (Configuration.ORIENTATION_LANDSCAPE == this.getResources().getConfiguration().orientation) {
            // 切换为竖屏
            this.setRequestedOrientation(1);
        } else if (Configuration.ORIENTATION_PORTRAIT == this.getResources().getConfiguration().orientation) {
            // 切换为横屏
            this.setRequestedOrientation(0);
        }
    }

    private void resumeIfNeeded() {
        // Playback restarts only if the player is ready, the screen is on, no buffering is pending
        // and it is not already playing. For example, a headset plug-in while the screen is off
        // leaves it paused.
        if (isPlayerReady() && screenReceiver.screenOn && !buffering && !playerService.isPlaying(logTag)) {
            playerService.start(logTag);
            currentStatus = 2;
            showStatus(View.GONE, StatusType.loading);
        }
    }

    private void pausePlayback() {
        // Status 4 set here is overwritten with 2 by onPause and onSurfaceDestroyed, which want
        // the next open to resume playback.
        if (isPlayerReady()) {
            playerService.pause(logTag);
            currentStatus = 4;
        }
    }

    protected boolean isPlayerReady() {
        // Every player command and query in this class goes through this check. It is false before
        // initComponents finishes, without a service, or before the player is initialized.
        return activityReady && playerService != null && playerService.isInitialized(logTag);
    }

    private boolean isAppInForeground() {
        // UserPresentReceiver uses this so that unlocking the device resumes playback only when
        // this activity is the top one.
        return ApplicationUtils.isTopActivity(getApplicationContext(), this.getClass().getName());
    }

    private void retryPlayback() {
        // Only clears state. reloadVideo, called after it, does the reopen.
        resetPlayerInfo();
    }

    private void reloadVideo() {
        // The URL is re-read from the intent because resetPlayerInfo has set videoUrl to null.
        videoUrl = getVideoUrl(parseIntent(getIntent()));
        startOpenVideo();
    }

    // 判断当前网络状态是WIFI、2G/3G还是没有网络
    // 0代表DISCONNECTED, 1代表CONNECTED_WIFI, 2代表CONNECTED_2G_3G
    private int getNetworkType() {
        final NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        final NetworkInfo info2 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        final NetworkInfo.State stateWifi = info == null ? null : info.getState();
        final NetworkInfo.State stateMobile = info2 == null ? null : info2.getState();
        if (stateWifi != null && stateMobile != null
                && NetworkInfo.State.CONNECTED != stateWifi && NetworkInfo.State.CONNECTED == stateMobile) {
            return 2;
        } else if (stateWifi != null && stateMobile != null
                && NetworkInfo.State.CONNECTED != stateWifi && NetworkInfo.State.CONNECTED != stateMobile) {
            return 0;
        } else if (stateWifi != null && NetworkInfo.State.CONNECTED == stateWifi) {
            return 1;
        } else {
            return -1;
        }
    }

    private void showNetworkDialog() {
        if (networkDialog != null && !networkDialog.isShowing()) {
            networkDialog.show();
        }
    }

    private void dismissNetworkDialog() {
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
    }

    /**
     * The confirm button dismisses the dialog and starts auto-play only if an open has already
     * succeeded. The cancel button leaves the screen through onBackPressed.
     */
    private void createNetworkDialog(Context context) {
        networkDialog = DialogUtil.createMessageDialog(context
                , context.getResources().getString(R.string.ls_dialog_network_change_title)
                , context.getResources().getString(R.string.ls_dialog_network_change_content)
                , context.getResources().getString(R.string.ls_dialog_network_change_btn_ok)
                , context.getResources().getString(R.string.ls_dialog_network_change_btn_cancel)
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, RobotVideoActivity.class);
                        networkDialog.dismiss();
                        if (mediaController != null && openSucceeded) {
                            mediaController.autoPlay(true);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, RobotVideoActivity.class);
                        onBackPressed();
                    }
                });
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        // The start and total times are captured here, and onProgress computes the seek from them.
        // gestureActive stays set until ACTION_UP in onTouch.
        gestureActive = true;
        gestureStart = true;
        if (mediaController != null) {
            // The start and total times are captured on touch-down, and onProgress computes
            // the seek from these values.
            startProgress = (int) mediaController.getCurrentTime();
            seekProgress = startProgress;
            totalDuration = (int) mediaController.getTotalTime();
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
                           float arg3) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {

    }

    @Override
    public boolean onScroll(MotionEvent firstEvent, MotionEvent secondEvent, float scrollX,
                            float scrollY) {
        // The mode is classified once per touch: horizontal when |scrollX| >= |scrollY|, otherwise
        // by where the touch began. For a 1000 px wide container, a start right of 600 px controls
        // volume, left of 400 px controls brightness, and the middle band selects nothing.
        float mOldX = firstEvent.getX(), mOldY = firstEvent.getY();
        int mScreenWidth = viewWidth;
        int mScreenHeight = viewHeight;
        int y = (int) secondEvent.getRawY();
        // firstEvent is the touch-down event, so this is the total horizontal offset since
        // touch-down, not the step since the last event. onTouch passes its final value on
        // release.
        gestureDeltaX = secondEvent.getX() - firstEvent.getX();
        if (gestureStart) {
            if (Math.abs(scrollX) >= Math.abs(scrollY)) {
                progressGestureLayout.setVisibility(View.VISIBLE);
                volumeGestureLayout.setVisibility(View.GONE);
                brightGestureLayout.setVisibility(View.GONE);
                gestureMode = 1;
            } else {
                if (mOldX > mScreenWidth * 3.0 / 5.0) {
                    // 右侧
                    volumeGestureLayout.setVisibility(View.VISIBLE);
                    brightGestureLayout.setVisibility(View.GONE);
                    progressGestureLayout.setVisibility(View.GONE);
                    gestureMode = 2;

                } else if (mOldX < mScreenWidth * 2.0 / 5.0) {
                    // 左侧
                    brightGestureLayout.setVisibility(View.VISIBLE);
                    volumeGestureLayout.setVisibility(View.GONE);
                    progressGestureLayout.setVisibility(View.GONE);
                    gestureMode = 3;
                }
            }
        }
        if (gestureMode == 1) {
            // In seek mode, an event that is not strictly more horizontal than vertical is
            // ignored, but the mode stays.
            if (Math.abs(scrollX) > Math.abs(scrollY)) {// 左右滑动是否大于上下滑动
                handleHorizontalScroll(secondEvent
                        , gestureDeltaX);
            }
        } else if (gestureMode == 2) {
            // 调整音量
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (Math.abs(scrollY) > Math.abs(scrollX)) {
                if (scrollY >= DisplayUtil.dpToPx(this, 2.0f)) {
                    if (currentVolume < maxVolume) {
                        currentVolume++;
                    }
                    volumeIcon.setImageResource(R.drawable.mc_player_volume);
                } else if (scrollY <= -DisplayUtil.dpToPx(this, 2.0f)) {
                    if (currentVolume > 0) {
                        currentVolume--;
                        if (currentVolume == 0) {
                            volumeIcon.setImageResource(R.drawable.mc_player_silence);
                        }
                    }
                }
                int percent = currentVolume * 100 / maxVolume;
                volumePercentText.setText(percent + "%");
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            }

        } else if (gestureMode == 3) {
            // 调节亮度
            brightIcon.setImageResource(R.drawable.mc_player_bright);
            // -1 marks that no brightness has been read yet. The window's default screenBrightness
            // is the negative override value, so the first gesture starts from 0.5. The value then
            // stays in the field for later gestures.
            if (brightness < 0) {
                brightness = getWindow().getAttributes().screenBrightness;
                if (brightness <= 0.00f) {
                    brightness = 0.50f;
                }
                if (brightness < 0.01f) {
                    brightness = 0.01f;
                }
            }
            WindowManager.LayoutParams lpa = getWindow().getAttributes();
            // Moving one full view height changes brightness by 0.1. Each scroll event adds only
            // the distance moved since the previous event.
            brightness += scrollY / (10 * mScreenHeight);
            // Example: in a 600 px tall view, an upward step of 30 px adds 30 / 6000 = 0.005. The
            // result is kept between 0.01 and 1.0.
            if (brightness > 1.0f) {
                brightness = 1.0f;
            } else if (brightness < 0.01f) {
                brightness = 0.01f;
            }
            lpa.screenBrightness = brightness;
            getWindow().setAttributes(lpa);
            brightPercentText.setText((int) (lpa.screenBrightness * 100) + "%");
        }
        gestureStart = false;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap with no scroll toggles the controller. Returning true marks the tap as handled by
        // the detector.
        if (mediaController != null) {
            mediaController.toggle();
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_UP is handled here before the detector sees it. A seek gesture is committed with
        // what 1, then the mode and overlays are reset.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (gestureMode == 1) {
                adjustProgress(gestureDeltaX, 1);
                if (gestureDeltaX > 0) {
                    if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                    } else if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
                    }
                } else {
                    if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                    } else if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
                    }
                }
            }
            gestureActive = false;
            gestureMode = 0;
            volumeGestureLayout.setVisibility(View.GONE);
            brightGestureLayout.setVisibility(View.GONE);
            progressGestureLayout.setVisibility(View.GONE);

        }
        // Every event, including ACTION_UP, is passed on to the detector, which calls the
        // OnGestureListener methods of this class.
        return gestureDetector.onTouchEvent(event);
    }

    private void adjustProgress(float deltaX, final int what) {
        // what is 0 for updates while dragging and 1 for the release, and both are passed to the
        // controller's onSeekProgress.
        if (mediaController != null) {
            mediaController.onSeekProgress(deltaX, what);
        }
    }

    private void handleHorizontalScroll(
            MotionEvent mEvent2
            , final float deltaX) {
        final int pointerCount = mEvent2.getPointerCount();
        // Only single-finger drags move the seek position. Multi-touch scrolls are ignored.
        if (pointerCount == 1) {
            adjustProgress(deltaX, 0);
        }
    }

    private void sendOpenFailed(int error) {
        // Posts message 3, which handleMessage turns into the retry panel and a paused state.
        Message msg = handler.obtainMessage();
        msg.what = 3;
        msg.arg1 = error;
        handler.sendEmptyMessage(3);
    }

    /**
     * 清除旧的播放数据
     */
    protected void resetPlayerInfo() {
        // After this, message 0 opens nothing until videoUrl is set again, as reloadVideo does.
        // The next open starts from position 0 because openedOnce is false.
        if (openedOnce != null) {
            openedOnce.set(false);
        }
        videoUrl = null;
        currentStatus = -1;
        if (playerService != null) {
            playerService.resetInfo(logTag);
        }
    }

    @Override
    public void start() {
        // The MediaPlayerControl methods the controller calls all check isPlayerReady. When it is
        // false, commands are ignored and queries return 0 or false.
        if (isPlayerReady()) {
            playerService.start(logTag);
            currentStatus = 2;
            showStatus(View.GONE, StatusType.loading);
        }
    }

    @Override
    public void pause() {
        if (isPlayerReady()) {
            playerService.pause(logTag);
            currentStatus = 4;
        }
    }

    @Override
    public void seekTo(long msec) {
        if (isPlayerReady()) {
            playerService.seekTo(logTag, msec);
        }
    }

    @Override
    public boolean isPlaying() {
        return isPlayerReady() && playerService.isPlaying(logTag);
    }

    @Override
    public long getDuration() {
        if (isPlayerReady()) {
            return playerService.getDuration(this.logTag);
        }
        return 0L;
    }

    @Override
    public long getCurrentPosition() {
        if (isPlayerReady()) {
            return playerService.getCurrentPosition(this.logTag);
        }
        return 0L;
    }

    @Override
    public int getBufferPercentage() {
        if (isPlayerReady()) {
            return playerService.getBufferProgress(this.logTag);
        }
        return 0;
    }

    @Override
    public boolean isReady() {
        // Reports network availability to the controller, not player state.
        return networkAvailable;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {// 按返回键退出全屏
        // In landscape, the back key first returns to portrait and consumes the event. Only in
        // portrait does it reach the default handling.
        if (event != null && event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK
                && Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            this.setRequestedOrientation(1);
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        PajkLogger.log("RobotVideoActivity", "---onPause---");
        // Returns early when setup has not completed. Otherwise a playing video is paused, its
        // position stored, and the status set to 2, so the open that follows rebinding and surface
        // re-creation restarts playback.
        if (!activityReady) {
            return;
        }
        if (isPlayerReady() && playerService.isPlaying(logTag)) {
            pausePlayback();
            savedPosition = playerService.getCurrentPosition(logTag);
            if (savedPosition > 0) {
                savePosition(appContext, savedPosition);
            }
            // 回到界面后继续播放
            currentStatus = 2;
        }
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        PajkLogger.log("RobotVideoActivity", "---onStop---");
        super.onStop();
        // Setting stopped drops any open still queued. The surface is released before unbinding,
        // and an IllegalArgumentException from unbinding is only logged.
        stopped = true;
        if (serviceBound) {
            if (serviceConnection != null) {
                if (playerService != null) {
                    playerService.releaseSurface(logTag);
                }
                try {
                    unbindService(serviceConnection);
                } catch (IllegalArgumentException e) {
                    PajkLogger.log("RobotVideoActivity", "IllegalArgumentException :" + e.toString());
                }
            }
            serviceBound = false;
        }
    }

    private void bindPlayerService() {
        try {
            // BIND_AUTO_CREATE starts the service if it is not running. Any exception is
            // swallowed, so a failed bind leaves serviceBound false and no open happens.
            Intent boundIntent = new Intent(this, PlayerService.class);
            boundIntent.putExtra("show_type", startMode);
            bindService(boundIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Receivers are registered at this point, so this second toggle unregisters them.
        toggleReceivers();
        if (isPlayerReady()) {
            pausePlayback();
            releasePlayer();
        }
        if (surfaceContainer != null) {
            surfaceContainer.removeAllViews();
        }
        if (videoView != null) {
            videoView.getHolder().getSurface().release();
            videoView = null;
        }
        // Clears the stored position so that no later restorePosition picks up a position from
        // this screen.
        savePosition(this, 0L);
    }

    private void releasePlayer() {
        if (playerService != null) {
            playerService.release(logTag);
        }
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), RobotVideoActivity.this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * Becomes true at the end of initComponents. Until then isPlayerReady is false and onPause
     * does nothing.
     */
    private boolean activityReady = false;
    /**
     * Set on the first open success. The network dialog's confirm button checks it before starting
     * auto-play.
     */
    private boolean openSucceeded = false;

    @Override
    public void finish() {
        ActivityInfo.finishActivity(getClass().getName());
        super.finish();
    }

    private void startOpenVideo() {
        // Removing any pending message 0 first means several triggers in a row, such as surface,
        // service and network, collapse into a single open.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    /**
     * 解析 intent 中的 json 参数
     */
    private JsonModel parseIntent(final Intent intent) {
        if (intent == null) {
            return null;
        }
        final String value = intent.getStringExtra("json");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        if (this.jsonModel == null) {
            this.jsonModel = new JsonModel();
        }
        try {
            final JSONObject jsonObject = new JSONObject(value);
            jsonModel.a = jsonObject.getString("videourl");
            jsonModel.b = jsonObject.getBoolean("fullscreen");
            jsonModel.c = jsonObject.getString("playmode");
        } catch (final JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonModel;
    }

    private String getVideoUrl(JsonModel json) {
        // A null model gives "", which onCreate treats the same as a missing URL.
        return json == null ? "" : json.a;
    }

    private class ScreenReceiver extends BroadcastReceiver {
        /**
         * resumeIfNeeded reads this flag. Screen-off pauses playback, while screen-on only re-adds
         * the views. Playback resumes later, when UserPresentReceiver sees the device unlocked.
         */
        private boolean screenOn = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                screenOn = false;
                pausePlayback();
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                screenOn = true;
                if (surfaceContainer != null && surfaceView != null) {
                    refreshSurfaceLayout();
                }
            }
        }
    }

    private class UserPresentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlocking resumes playback only when this activity is the top one.
            if (isAppInForeground()) {
                resumeIfNeeded();
            }
        }
    }

    public class HeadsetPlugReceiver extends BroadcastReceiver {
        // 接收到耳机插入和拔出的反馈
        @Override
        public void onReceive(Context context, Intent intent) {
            // In this broadcast, state 0 means unplugged and 1 means plugged. pausedByHeadset
            // records whether playback was running at unplug, so plugging back in resumes only a
            // video that the unplug paused.
            if (intent != null && intent.hasExtra("state")) {
                int type = intent.getIntExtra("state", -1);
                if (type == 0) {
                    pausedByHeadset = isPlaying();
                    pausePlayback();
                } else if (type == 1) {
                    if (pausedByHeadset) {
                        resumeIfNeeded();
                    }
                }
            }
        }
    }

    /**
     * 监听网络状态变化
     */
    private class NetWorkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // CONNECTIVITY_ACTION is a sticky broadcast, so one arrives right after
                // registration. That first delivery is skipped.
                if (ignoreFirstNetworkChange) {
                    ignoreFirstNetworkChange = false;
                    return;
                }
                int type = getNetworkType();
                switch (type) {
                    case 0:
                        mobileNetworkNotified = false;
                        networkAvailable = false;
                        if (showNetworkToast) {
                            Toast.makeText(context, getResources().getString(R.string.mc_connect_net_work_fail), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    /*WIFI连接*/
                    case 1:
                        networkAvailable = true;
                        mobileNetworkNotified = false;
                        PajkLogger.log("RobotVideoActivity", "~~~net work connected~~~");
                        PajkLogger.log("RobotVideoActivity", "mCurrentStatus :" + currentStatus);
                        switch (currentStatus) {
                            // On Wi-Fi, status -1 dismisses the mobile dialog. Status 0 opens the
                            // video. Status 4 reopens only after an open failure (errorState 8).
                            case -1:
                                dismissNetworkDialog();
                                break;
                            case 0:
                                startOpenVideo();
                                break;
                            case 4:
                                // After an open failure, status 2 makes the next open success
                                // start playback. restorePosition reloads the position saved by
                                // savePositionAndPause, and since openedOnce is true, message 0
                                // resumes from it.
                                if (8 == errorState) {
                                    currentStatus = 2;
                                    errorState = 7;
                                    restorePosition(appContext);
                                    startOpenVideo();
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    /*流量连接*/
                    case 2:
                        if (!mobileNetworkNotified) {
                            mobileNetworkNotified = true;
                            PajkLogger.log("RobotVideoActivity", "---mobile network---");
                            networkAvailable = true;
                            // Before a first open the dialog asks the user. Otherwise a toast is
                            // shown and status 0 opens the video, while status 2 or 4 resets and
                            // reloads it from the intent, restarting at position 0.
                            if (-1 == currentStatus) {
                                showNetworkDialog();
                            } else {
                                Toast.makeText(context, getResources().getString(R.string.mc_connect_net_work_changed), Toast.LENGTH_LONG).show();
                                switch (currentStatus) {
                                    case 0:
                                        startOpenVideo();
                                        break;
                                    case 4:
                                    case 2:
                                        retryPlayback();
                                        reloadVideo();
                                        break;
                                    default:
                                        break;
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
     * Each value selects a text and button set in showStatus, and isRetryShowing compares against
     * the value last shown.
     */
    public enum StatusType {
        loading, retry, pause, preview, ban, stop, end, other, disconnect
    }
}
