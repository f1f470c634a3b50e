/*
 * Shows one draggable video overlay window above other apps, plays a live or on-demand stream in
 * it through PlayerManager, and tears it all down on close, screen off, or the home and
 * recent-apps keys. show posts showReal to a main-looper handler. showReal takes a cached video
 * view, builds the window parameters once, registers the surface callback and three broadcast
 * receivers, attaches the views, and opens the stream once the surface exists. Player events reach
 * vPlayerListener, become message codes on mHandler, and are handled in handleMessage, which
 * switches the loading spinner, mask and status text. Dragging moves the window with the finger,
 * and on release an animation pulls it back inside the screen limits; hideReal undoes showReal and
 * drops the handler with all pending messages.
 */
package com.ixrovo.video.floatvideo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.video.floatvideo.entity.SchemeVideoInfo;
import com.ixrovo.video.mediaplayer.LayoutVideoView;
import com.ixrovo.video.mediaplayer.PhoneVideoView;
import com.ixrovo.video.mediaplayer.PlayerManager;
import com.ixrovo.video.mediaplayer.PlayerService;
import com.ixrovo.video.mediaplayer.PlayerServiceCallbackManager;
import com.ixrovo.video.mediaplayer.VideoView;
import com.ixrovo.video.mediaplayer.entity.SurfaceStatus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮直播
 */

public class FloatVideoView extends RelativeLayout implements Handler.Callback {

    private static final String TAG = "FloatVideoView";

    private static final int MSG_SCREEN_OFF = 1001; // 锁屏
    private static final int MSG_HOME_KEY = 1002; // HOME_KEY
    private static final int MSG_RECENT_APPS_KEY = 1003; // RECENT_APPS_KEY

    /**
     * Application context taken in the constructor; all resource lookups, toasts, system services
     * and receiver registration go through it.
     */
    private Context thatApplication;
    /**
     * Player obtained from PlayerManager.getInstance in the constructor; every call on it below is
     * null-checked.
     */
    private PlayerManager mPlayerManagerInstance;
    /**
     * Created lazily by getSingleInstance and not cleared anywhere in this class; isVisibility
     * reads it.
     */
    private static FloatVideoView mInstance;

    /**
     * 布局
     */
    private RelativeLayout rootView, // 主布局
            mSurfaceContainer, // 布局容器
            mSurfaceMask; // 布局遮罩
    private ImageView mCloseImageBtn; // 关闭按钮
    private TextView mPlayerStatusTip; // 文字提示
    private ImageView mLoadingImage;// 菊花加载图
    private Animation mLoadingAnimation; // 图片加载动画
    /**
     * Snap-back animation after a drag; each release that needs one ends this set and replaces it
     * with a new one.
     */
    private AnimatorSet mAnimatorSet; // 动画
    /**
     * 屏幕宽高
     */
    private int mScreenWidth, mScreenHeight;
    /**
     * 切边尺寸
     */
    private float mTopHeight, mBottomHeight; // 顶部高 & 底部高
    private float mStatusBarHeight;// 状态栏高度
    /**
     * Pixels the window may hang past the left or right screen edge before the release animation
     * pulls it back.
     */
    private int leftRightPadding;// 左、右可拖动距离
    /**
     * 视频尺寸 & 拖动坐标
     */
    private float mRawX, mRawY; // 按下时的坐标
    /**
     * Touch point inside the view at ACTION_DOWN; it is subtracted from raw screen coordinates so
     * the window keeps the same spot under the finger.
     */
    private float mTouchStartX, mTouchStartY; // 按下时落点的坐标
    /**
     * 浮窗参数
     */
    private WindowManager mWinManager; // 窗口管理对象
    /**
     * Built once in initWindow; updateLayoutParams sets size and start position, and the drag code
     * and animator setters rewrite x and y.
     */
    private WindowManager.LayoutParams mWMLayoutParams; // 全局布局参数
    /**
     * 流程控制
     */
    private boolean mShowable = true; // 是否显示浮窗
    /**
     * Shown at most once per instance, because showFloatViewPermissionToast clears it after the
     * first toast.
     */
    private boolean mNeedShowPermissionToast = false; // 是否需要显示开启浮窗权限toast

    // player 当前状态 + 异常值
    protected int mCurrentStatus = -2;
    /**
     * Starts at 7 and is reset to 7 on open success; the network receiver sets it to the
     * no-network value and only reopens the stream while it holds that value.
     */
    protected int mErrorStatus = 7;

    /**
     * player 异常值，表示当前没有网络
     */
    private static final int Player_No_Net_Error_Value = 9;
    /**
     * 视频信息
     */
    private SchemeVideoInfo mSchemeVideoInfo;
    /**
     * LIVE when playType is 0, otherwise REPLAY; it decides reload after completion and which text
     * dealwithPlayComplete shows.
     */
    private LiveShowUtils.ShowType mShowType;
    /**
     * 视频容器 & Player 消息中心
     */
    private VideoView mVideoView; // 视频容器（单/双列）
    /**
     * Cached view and surface state from PlayerManager for the current playType; showReal copies
     * its view and created flag into the two fields around it.
     */
    private SurfaceStatus mSurfaceStatus;
    /**
     * When false at show time, openFile waits for onSurfaceCreated instead of running from
     * updateViewInfo.
     */
    private boolean mSurfaceCreated; // surface 是否创建完成
    /**
     * Made lazily by getMyHandler on the main looper with this class as callback; hideReal clears
     * and nulls it, so player events arriving after a hide are dropped by the null checks.
     */
    private Handler mHandler; // UI-Thread handler
    /**
     * Set true in updateViewInfo and false by hideReal or when showReal aborts; hide, hideReal and
     * isVisibility branch on it.
     */
    public boolean mShowFloatVideoView; // 是否已实例化 出现
    /**
     * 网络连接状态
     */
    boolean isFirstNetChange = true;
    /**
     * 标记是否在 Player 缓冲 这种情况不会绑定surface
     */
    private boolean isBuffering;

    // 发送的消息码与 handleMessage 中的分支对应
    private final PlayerService.VPlayerListener vPlayerListener = new PlayerService.VPlayerListener() {

        // Each callback below only posts a message code; handleMessage maps 1, 2, 3, 11, 13 and 14
        // to UI work on the main looper, so these methods may run on any thread.
        @Override
        public void onVideoSizeChanged(int width, int height, int sarNum,
                                       int sarDen) {
        }

        @Override
        public void onOpenStart() {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onOpenSuccess() {

            if (mHandler != null) {
                mHandler.sendEmptyMessage(2);
            }
        }

        @Override
        public void onOpenFailed(int errorCode, int iExtra) {

            PajkLogger.info(TAG,
                    "onOpenFailed mHandler is null? : " + (mHandler == null));
            if (mHandler != null) {
                mHandler.sendEmptyMessage(3);
            }
        }

        @Override
        public void onBufferStart() {

            // Set before the message is queued so startPlayer refuses to start while a buffer is
            // in progress.
            isBuffering = true;

            if (mHandler != null) {
                mHandler.sendEmptyMessage(11);
            }
        }

        @Override
        public void onBufferComplete() {

            if (mHandler != null) {
                mHandler.sendEmptyMessage(13);
            }
            // Cleared after queuing code 13; when this runs on the main thread the message is
            // handled only after this method returns, so startPlayer already sees false.
            isBuffering = false;
        }

        @Override
        public void onPlaybackComplete() {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(14);
            }
        }

        @Override
        public void onCloseStart() {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(21);
            }
        }

        @Override
        public void onCloseComplete() {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(22);
            }
        }

        @Override
        public void onVideoPrivateData(long playTime, String PrivateData) {
            // 不处理
        }

        @Override
        public void onDownloadRateChanged(int kbytesPerSencond) {
            // 不处理
        }

        @Override
        public boolean isReloadVideoAfterPlayComplete() {

            // Only a live stream asks the player to reload after completion; replays stop and show
            // the finish text.
            return LiveShowUtils.ShowType.LIVE == mShowType;
        }

        @Override
        public void onSubChanged(String sub) {

        }

        @Override
        public void getCurrentPositionRoughlyByMediaPlayer(long offset) {

        }
    };

    /**
     * On screen off, queue MSG_SCREEN_OFF so hideReal runs on the handler, and clear mShowable at
     * once so a showReal that runs before that message returns early.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (mHandler != null) {
                    mHandler.obtainMessage(MSG_SCREEN_OFF).sendToTarget();
                }
                setShowable(false);
            }
        }
    };

    /**
     * Reads the reason extra of ACTION_CLOSE_SYSTEM_DIALOGS; only homekey and recentapps hide the
     * window, and any other or missing reason is ignored.
     */
    private BroadcastReceiver mCloseSystemDialogsReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (reason != null) {
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                        // 点击了home键
                        if (mHandler != null) {
                            mHandler.obtainMessage(MSG_HOME_KEY).sendToTarget();
                        }
                        setShowable(false);
                    } else if (reason.equals(SYSTEM_RECENT_APPS)) {
                        // 点击了长按home键
                        if (mHandler != null) {
                            mHandler.obtainMessage(MSG_RECENT_APPS_KEY)
                                    .sendToTarget();
                        }
                        setShowable(false);
                    }
                }
            }
        }
    };

    private BroadcastReceiver mNetWorkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Registering for CONNECTIVITY_ACTION delivers the current sticky state at once;
                // the flag skips that first broadcast, and only once per instance since nothing
                // sets it back.
                if (isFirstNetChange) {
                    isFirstNetChange = false;
                    return;
                }

                // Codes come from initNetWork: 0 no network, 1 wifi, 2 mobile; -1, for a device
                // lacking one of the network types, falls to default and does nothing.
                switch (initNetWork()) {
                    case 0:
                        Toast.makeText(
                                thatApplication,
                                thatApplication
                                        .getResources()
                                        .getString(
                                                R.string.launch_connect_net_work_fail),
                                Toast.LENGTH_SHORT).show();

                        // Only a stream that is playing (status 2, set on open success) is paused
                        // and marked 4; the error flag and failure overlay are set in every
                        // no-network case.
                        if (mCurrentStatus == 2) {
                            if (mPlayerManagerInstance != null) {
                                mPlayerManagerInstance.pause();
                            }
                            mCurrentStatus = 4;
                        }
                        mErrorStatus = Player_No_Net_Error_Value;

                        dealWithOpenFailure();

                        break;
                    case 1:
                        // Reopen only when the last error was the no-network one, so a change
                        // between connected networks leaves a healthy stream alone; resetInfo runs
                        // before openFile initialises the player again.
                        if (mErrorStatus == Player_No_Net_Error_Value) {
                            if (mPlayerManagerInstance != null) {
                                mPlayerManagerInstance.resetInfo();
                            }
                            openFile();
                        }
                        break;
                    case 2:

                        // On mobile data the user gets a network-changed toast, and the stream is
                        // reopened under the same rule as for wifi.
                        Toast.makeText(
                                thatApplication,
                                thatApplication
                                        .getResources()
                                        .getString(
                                                R.string.launch_connect_net_work_changed),
                                Toast.LENGTH_SHORT).show();

                        if (mErrorStatus == Player_No_Net_Error_Value) {
                            if (mPlayerManagerInstance != null) {
                                mPlayerManagerInstance.resetInfo();
                            }
                            openFile();
                        }

                        break;
                    default:
                        break;
                }
            }
        }
    };

    // 拖动布局操作监听 for ITEM
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            // Set only on ACTION_UP, so DOWN and MOVE events always reach onTouchEvent as well as
            // moving the window.
            boolean movedOverShake = false; // 拖动后偏移量超过一定值 视为拖动
            boolean consume = true;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw values are screen coordinates, while getX and getY are relative to the
                    // touched view; updateViewPosition needs both.
                    mRawX = event.getRawX();
                    mRawY = event.getRawY();
                    mTouchStartX = event.getX();
                    mTouchStartY = event.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    final float moveX = event.getRawX();
                    final float moveY = event.getRawY();
                    final float offsetX = moveX - mRawX;
                    final float offsetY = moveY - mRawY;

                    // Offsets are measured from the DOWN point, so the window follows the finger
                    // without drift from summing steps.
                    updateViewPosition(offsetX, offsetY);
                    break;


                case MotionEvent.ACTION_UP:
                    final float upX = event.getRawX();
                    final float upY = event.getRawY();
                    final float upOffsetX = upX - mRawX;
                    final float upOffsetY = upY - mRawY;
                    // Release first starts the snap-back animation, whatever the distance moved.
                    updateViewPositionAnimator(upOffsetX, upOffsetY);
                    // 正常点击时 偏移量很小，但频繁点击会有余震，当余震大于此阈值时认为发生了拖动
                    float move_threshold = 25;
                    // The squared distance is compared, so the limit is 5 pixels: an offset of (3,
                    // 4) gives 25, is not greater, and still counts as a click.
                    if (upOffsetX * upOffsetX + upOffsetY * upOffsetY > move_threshold) {
                        movedOverShake = true;
                    }
                    break;
            }

            // If the finger really moved, the event is consumed here so the release does not fire
            // the click listener; otherwise onTouchEvent decides.
            if (!movedOverShake) {
                consume = onTouchEvent(event);
            }
            return consume;
        }
    };

    // 点击关闭
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click is passed to CrashTrail's onClickEventEnter before anything else; only the
            // close button then hides the window.
            CrashTrail.getInstance().onClickEventEnter(v, FloatVideoView.class);
            if (v == mCloseImageBtn) {
                hideReal("");
            }
        }
    };
    private final PlayerServiceCallbackManager.IPlayerServiceCallback mIPlayerServiceCallback = new PlayerServiceCallbackManager.IPlayerServiceCallback() {
        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            PajkLogger.info(TAG, "mIPlayerServiceCallback onSurfaceCreated");
            // Marks the surface ready and opens the stream; this is the path taken when
            // updateViewInfo found no created surface.
            mSurfaceCreated = true;
            openFile();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            PajkLogger.info(TAG, "mIPlayerServiceCallback onSurfaceChanged---");
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            PajkLogger.info(TAG, "mIPlayerServiceCallback onSurfaceDestroyed---");
        }
    };

    public static FloatVideoView getSingleInstance(Context context) {
        // Off the main thread it only logs an error; creation still goes ahead, without any
        // locking.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            PajkLogger.error(TAG, "LSFloatVideoView run getSingleInstance not on MainThread");
        }
        if (null == mInstance) {
            mInstance = new FloatVideoView(context);
        }
        return mInstance;
    }

    private FloatVideoView(Context context) {
        this(context, null);
    }

    private FloatVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private FloatVideoView(Context context, AttributeSet attrs, int defStyle) {
        // The view is built on the application context, and PlayerManager and the inflation use
        // the context as passed.
        super(context.getApplicationContext(), attrs, defStyle);
        thatApplication = context.getApplicationContext();
        mAnimatorSet = new AnimatorSet();
        // Replaces the field initialiser's -2 before initView runs.
        mCurrentStatus = -1;
        initView(context);
        mPlayerManagerInstance = PlayerManager.getInstance(context);
        // True only when EnvironmentDetector's device check passes and the op check in
        // isMiuiFloatWindowOpAllowed fails.
        mNeedShowPermissionToast = EnvironmentDetector.isXiaoMi() && !isMiuiFloatWindowOpAllowed(thatApplication);
    }

    /**
     * @param aContext
     * @param aVideoInfo
     * @des 视频信息到达 初始化直播
     */
    public void showReal(final Context aContext, final SchemeVideoInfo aVideoInfo) {
        try {
            // A null video info means hide; no network shows a toast and leaves the current window
            // as it is.
            if (aVideoInfo == null) {
                hideReal("");
                return;
            } else if (!Utils.isNetworkAvailable(aContext)) {
                Toast.makeText(aContext, aContext.getString(R.string.launch_ls_float_view_no_net_work), Toast.LENGTH_SHORT).show();
                return;
            }

            // Already showing: hide first, which nulls mHandler, then getMyHandler makes a new
            // handler that retries this call 500 ms later, once the teardown is done.
            if (mShowFloatVideoView) {
                hideReal("");
                getMyHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showReal(aContext, aVideoInfo);
                    }
                }, 500L);
                return;
            }
            mShowType = aVideoInfo.playType == 0 ? LiveShowUtils.ShowType.LIVE : LiveShowUtils.ShowType.REPLAY;
            // The cached video view is chosen by playType, so live and replay can use different
            // view kinds.
            mSurfaceStatus = PlayerManager.getInstance(aContext).getCacheVideoView(aContext, aVideoInfo.playType);
            mVideoView = mSurfaceStatus.mVideoView;
            mSurfaceCreated = mSurfaceStatus.mSurfaceCreated;
            // Not showable (set by a screen-off or key broadcast) or no cached view aborts with
            // the visible flag false.
            if (!mShowable || mVideoView == null) {
                mShowFloatVideoView = false;
                return;
            }
            mSchemeVideoInfo = aVideoInfo;
            // Without the overlay permission the method returns with the video info stored but no
            // window, receivers or callback.
            if (!Utils.checkPermission(thatApplication)) {
                return;
            }
            // Order matters: initWindow provides the parameters and screen size updateLayoutParams
            // uses, and the surface callback must be registered before updateViewInfo so a surface
            // created later still triggers openFile.
            initWindow();
            registerCallback();
            registerReceivers();
            updateViewInfo(aContext);
            checkNetWork();
        } catch (Exception aE) {
            aE.printStackTrace();
        }
    }


    /**
     * 显示浮窗
     *
     * @param aContext
     * @param aVideoInfo
     */
    public void show(final Context aContext, final SchemeVideoInfo aVideoInfo) {
        // Runs showReal on the main looper, which also guarantees mHandler exists for the delayed
        // window add in addVideoViewToFloat.
        getMyHandler().post(new Runnable() {
            @Override
            public void run() {
                showReal(aContext, aVideoInfo);
            }
        });
    }

    Handler getMyHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper(), this);
        }
        return mHandler;
    }

    void updateViewInfo(Context context) {
        // Needs mSchemeVideoInfo set and initWindow done; the visible flag is raised before the
        // overlays are cleared and the stream opened.
        updateLayoutParams(mSchemeVideoInfo.showType);
        addVideoViewToFloat(context);
        mShowFloatVideoView = true;
        removeAllAccessoryViewOnVideoView();
        mSurfaceMask.setVisibility(VISIBLE);
        showFloatViewPermissionToast(context);
        // With a surface already created, open now; otherwise onSurfaceCreated calls openFile
        // later.
        if (mSurfaceCreated) {
            openFile();
        }
    }

    /**
     * 网络检测
     */
    void checkNetWork() {
        // Only mobile data (code 2) warns the user; wifi, no network and unknown stay silent here.
        if (initNetWork() == 2) {
            Toast.makeText(
                    thatApplication,
                    thatApplication
                            .getText(R.string.launch_ls_float_view_4g_play),
                    Toast.LENGTH_LONG).show();
        }
    }

    void openFile() {
        showLoadingView();
        // playType 0 is passed to the player as live, any other value as vod, and the stored
        // position is used as the start point.
        String playType = mSchemeVideoInfo.playType == 0 ? "live" : "vod";
        if (mPlayerManagerInstance != null) {
            mPlayerManagerInstance.initMediaPlayer(playType, "", "", "", "", "",
                    mSchemeVideoInfo.playUrl, 0L, mSchemeVideoInfo.position, 0.0F, vPlayerListener);
            if (mVideoView != null) {
                // The display is set right after init, on the holder of the video view added to
                // the window.
                mPlayerManagerInstance.setDisplay(mVideoView.getHolder());
            }
        }
    }

    // =====初始化逻辑=====
    private void initView(Context context) {
        // Inflates the window layout and wires the click, close and drag listeners;
        // setupLoadingView comes last because it looks up the spinner in the inflated rootView.
        leftRightPadding = thatApplication.getResources().getDimensionPixelSize(R.dimen.launch_ls_float_view_left_right_paddding);

        rootView = (RelativeLayout) View.inflate(context,
                R.layout.launch_ls_float_video_layout, null);
        mSurfaceContainer = (RelativeLayout) rootView
                .findViewById(R.id.float_surface_container);
        mPlayerStatusTip = (TextView) rootView
                .findViewById(R.id.float_player_statustip);
        mPlayerStatusTip.setVisibility(GONE);
        mSurfaceMask = (RelativeLayout) rootView
                .findViewById(R.id.float_surface_mask);
        mSurfaceMask.setVisibility(GONE);
        mCloseImageBtn = (ImageView) rootView
                .findViewById(R.id.float_surface_close);
        mCloseImageBtn.setOnClickListener(closeListener);
        // add click listener for jump URL
        rootView.setOnClickListener(new NoDoubleClickListener(1500) {
            @Override
            public void onViewClick(View v) {
                if (mSchemeVideoInfo != null && !TextUtils.isEmpty(mSchemeVideoInfo.clickUrl)) {
                    ServiceManager.get().getSchemeService().operateScheme(thatApplication, mSchemeVideoInfo.clickUrl);
                    // hide float view
                    hideReal("");
                }
            }
        });
        rootView.setOnTouchListener(touchListener);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        setupLoadingView();
    }

    /**
     * 初始化 windowManager
     */
    private void initWindow() {
        // Runs once per instance: the window type, flags and the cached screen, bar and margin
        // sizes are kept for all later shows.
        if (mWinManager == null) {
            mWinManager = (WindowManager) thatApplication
                    .getSystemService(Context.WINDOW_SERVICE);
            mWMLayoutParams = new WindowManager.LayoutParams();
            // 按系统版本设置 wmParams.type 属性
            if (Build.VERSION.SDK_INT < 19) {
                mWMLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 26) {
                mWMLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            } else if (Build.VERSION.SDK_INT >= 26) { // 8.0 以上
                mWMLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }

            // 设置wmParams.format属性, 赋值为PixelFormat.TRANSLUCENT
            mWMLayoutParams.format = PixelFormat.TRANSLUCENT;

            // 设置wmParams.flags属性,
            // WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE不可聚焦 &
            // WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL外部的触摸事件可传递到后面的窗口
            mWMLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;   // 浮窗大小不受 屏幕大小影响

            // 设置父窗口的对齐方式
            mWMLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            // Screen size is read once here, so later rotation does not change the clamp limits or
            // the start position.
            mScreenWidth = WindowUtil.getScreenWidth(thatApplication);
            mScreenHeight = WindowUtil.getScreenHeight(thatApplication);
            mTopHeight = thatApplication.getResources().getDimensionPixelSize(R.dimen.launch_ls_float_view_title_bar_height);// 导航栏
            mBottomHeight = thatApplication.getResources().getDimensionPixelSize(R.dimen.launch_ls_float_view_bottom_margin); // 底部聊天栏
            mStatusBarHeight = WindowUtil.getStatusBarHeight(thatApplication);
        }
    }

    /**
     * 更新布局参数
     */
    void updateLayoutParams(int showType) {
        final int width;
        final int height;
        final int halfHeight;
        // showType 0 gives a tall window: on a 1080 by 1920 screen width = 324 and height =
        // 324*16/9 = 576, with integer division; other types give 594 by 594*9/16 = 334 (334.125
        // truncated).
        if (showType == 0) {
            width = Math.round(mScreenWidth * 0.3f);
            height = Math.round(width * 16 / 9);
            halfHeight = width / 2;
        } else {
            width = Math.round(mScreenWidth * 0.55f);
            height = Math.round(width * 9 / 16);
            halfHeight = height / 2;
        }
        if (mWMLayoutParams != null) {
            // Start at the right edge, shifted up from vertical centre: for the 324 by 576 case y
            // = (1920-576)/2 - 162 = 510, and for 594 by 334 y = (1920-334)/2 - 167 = 626.
            mWMLayoutParams.x = mScreenWidth - width;
            mWMLayoutParams.y = (mScreenHeight - height) / 2 - halfHeight;
            mWMLayoutParams.width = width;
            mWMLayoutParams.height = height;
        }
    }

    private void startPlayer() {

        // Starts only an initialised, non-buffering, paused player, so a repeated buffer-complete
        // message does not restart playback.
        if (isInitialized() && !isBuffering
                && mPlayerManagerInstance != null
                && !mPlayerManagerInstance.isPlaying()) {
            mPlayerManagerInstance.start();
        }
    }

    protected boolean isInitialized() {
        return (mPlayerManagerInstance != null && mPlayerManagerInstance.isMediaPlayerInitialed());
    }

    /**
     * 注册广播
     */
    private void registerReceivers() {
        PajkLogger.info(TAG, "registerReceivers");
        try {
            // All three registrations share one try; if one throws, the later ones are skipped and
            // only an error is logged.
            IntentFilter batInfoFilter = new IntentFilter(
                    Intent.ACTION_SCREEN_OFF);
            thatApplication.registerReceiver(mBatInfoReceiver, batInfoFilter);

            IntentFilter closeSystemDialogsFilter = new IntentFilter(
                    Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            thatApplication.registerReceiver(mCloseSystemDialogsReceiver,
                    closeSystemDialogsFilter);

            IntentFilter netWorkReceiver = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);
            thatApplication.registerReceiver(mNetWorkReceiver, netWorkReceiver);
        } catch (Exception e) {
            PajkLogger.error(TAG, "registerReceivers error : " + e.getMessage());
        }
    }

    /**
     * 注销广播
     */
    private void unRegisterReceivers() {
        PajkLogger.info(TAG, "unRegisterReceivers");
        try {
            // unregisterReceiver throws for a receiver that is not registered, which would skip
            // the rest; the exception is only logged.
            thatApplication.unregisterReceiver(mBatInfoReceiver);
            thatApplication.unregisterReceiver(mCloseSystemDialogsReceiver);
            thatApplication.unregisterReceiver(mNetWorkReceiver);
        } catch (Exception e) {
            PajkLogger.error(TAG, "unRegisterReceivers error : " + e.getMessage());
        }
    }

    /**
     * 添加布局
     */
    private synchronized void addVideoViewToFloat(Context context) {

        // The window is added 100 ms later on mHandler and only if the root has no parent yet;
        // with no handler the add is skipped, and hideReal clearing the handler cancels a pending
        // add.
        if (rootView != null && rootView.getParent() == null) {
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if (mWinManager != null) {
                                mWinManager.addView(rootView,
                                        mWMLayoutParams);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 100);
            }
        }

        if (mVideoView != null) {
            // A view can have only one parent, so the cached video view is detached from its
            // previous container before being added here.
            if (mVideoView.getParent() != null) {
                ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
            }

            // Both known view kinds get doLayout set and fill the surface container; other
            // VideoView kinds keep their own layout params.
            if (mVideoView instanceof PhoneVideoView) {
                ((PhoneVideoView) mVideoView).doLayout = true;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mVideoView.setLayoutParams(params);
            } else if (mVideoView instanceof LayoutVideoView) {
                ((LayoutVideoView) mVideoView).doLayout = true;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mVideoView.setLayoutParams(params);
            }

            mSurfaceContainer.addView(mVideoView);
        }
    }

    private synchronized void removeVideoViewFromFloat() {

        // The video view is detached first so the cached view is free for reuse, then the window
        // itself is removed if it is attached.
        if (mVideoView != null && mVideoView.getParent() != null) {
            ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
        }
        if (rootView != null
                && rootView.getParent() != null && mWinManager != null) {
            mWinManager.removeView(rootView);
        }
    }

    /**
     * 动画移动页面
     */
    private synchronized void updateViewPosition(float offsetX, float offsetY) {
        if (mWinManager != null && mWMLayoutParams != null) {
            // Window x is the finger's raw x minus its offset inside the view, so the grabbed
            // point stays under the finger.
            mWMLayoutParams.x = (int) (mRawX + offsetX - mTouchStartX);
            // y also subtracts the status bar height, since window y is placed that far below the
            // raw screen coordinate.
            mWMLayoutParams.y = (int) (mRawY + offsetY - mTouchStartY - mStatusBarHeight);
            if (rootView != null && rootView.getParent() != null) {
                mWinManager.updateViewLayout(rootView, mWMLayoutParams);
            }
        }
    }

    @Keep
    public synchronized void setFloatViewX(final int x) {
        if (mWMLayoutParams != null) {
            mWMLayoutParams.x = x;
            if (mWinManager != null && rootView != null && rootView.getParent() != null) {
                mWinManager.updateViewLayout(rootView, mWMLayoutParams);
            }
        }
    }

    @Keep
    public synchronized void setFloatViewY(final int y) {
        if (mWMLayoutParams != null) {
            mWMLayoutParams.y = y;
            if (mWinManager != null && rootView != null && rootView.getParent() != null) {
                mWinManager.updateViewLayout(rootView, mWMLayoutParams);
            }
        }
    }

    private void updateViewPositionAnimator(float offsetX, float offsetY) {
        if (mWMLayoutParams != null) {
            // Same position as the last drag step, then checked against the limits: only an axis
            // that left its range gets an animator, and a window already inside stays put.
            int x = (int) (mRawX + offsetX - mTouchStartX);
            int y = (int) (mRawY + offsetY - mTouchStartY - mStatusBarHeight);
            int width = mWMLayoutParams.width;
            int height = mWMLayoutParams.height;

            float startX = 0;
            float endX = 0;
            float startY = 0;
            float endY = 0;

            int leftPadding = leftRightPadding;

            List<Animator> list = new ArrayList<>();
            // With padding 20 and width 324 on a 1080 screen, x = -50 animates to -20 and x = 800
            // (800+324-20 = 1104) animates to 1080-324+20 = 776.
            if (x + leftPadding < 0) {
                startX = x;
                endX = -leftPadding;
                ObjectAnimator objectAnimatorX = ObjectAnimator.ofInt(this, "FloatViewX", (int) startX, (int) endX);
                list.add(objectAnimatorX);
            } else if (x + width - leftPadding > mScreenWidth) {
                startX = x;
                endX = mScreenWidth - width + leftPadding;
                ObjectAnimator objectAnimatorX = ObjectAnimator.ofInt(this, "FloatViewX", (int) startX, (int) endX);
                list.add(objectAnimatorX);
            }
            // With top height 150 and status bar 60, any y below 90 animates to 90; the bottom
            // limit with margin 200 and height 576 is 1920-200-60-576 = 1084.
            if (y < mTopHeight - mStatusBarHeight) {
                startY = y;
                endY = (int) (mTopHeight - mStatusBarHeight);
                ObjectAnimator objectAnimatorY = ObjectAnimator.ofInt(this, "FloatViewY", (int) startY, (int) endY);
                list.add(objectAnimatorY);
            } else if (y + height > mScreenHeight - mBottomHeight - mStatusBarHeight) {
                startY = y;
                endY = (int) (mScreenHeight - mBottomHeight - mStatusBarHeight - height);
                ObjectAnimator objectAnimatorY = ObjectAnimator.ofInt(this, "FloatViewY", (int) startY, (int) endY);
                list.add(objectAnimatorY);
            }

            if (list.size() > 0 && mAnimatorSet != null) {
                // Ending the old set jumps it to its final values, so it cannot fight the new
                // animation over x and y.
                mAnimatorSet.end();
                mAnimatorSet = new AnimatorSet();
                mAnimatorSet.setInterpolator(new AccelerateInterpolator());
                mAnimatorSet.setDuration(500);
                mAnimatorSet.playTogether(list);
                mAnimatorSet.start();
            }
        }
    }

    /**
     * Clears overlays, spinner, video info and show type, and makes the window showable again
     * after a screen-off or key broadcast.
     */
    void resetByNewIntent() {

        removeAllAccessoryViewOnVideoView();
        hideLoadingView();

        mSchemeVideoInfo = null;
        mShowType = null;
        mShowable = true;
    }

    private void resetInfo() {
        resetByNewIntent();

        mVideoView = null;

        // Ends any snap-back animation so its setters do not update a removed window.
        mAnimatorSet.end();

        unRegisterReceivers();
    }


    private void removeAllAccessoryViewOnVideoView() {

        // Only hides the spinner; its rotation is stopped by hideLoadingView, not here.
        mLoadingImage.setVisibility(GONE);

        mPlayerStatusTip.setVisibility(GONE);

        mSurfaceMask.setVisibility(GONE);

    }

    private boolean isSpecialActivityOnTop() {

        return Utils.isSpecialActivityOnTop4FloatVideoView();
    }

    private boolean isForegroundProcess() {
        return Utils.isForegroundProcess(thatApplication);
    }

    public void setShowable(boolean showable) {
        mShowable = showable;
    }

    /**
     * True only when EnvironmentDetector's device check passes and the SDK is
     * Build.VERSION_CODES.N or later.
     */
    public static boolean checkXiaoMIAndAndroid7() {
        if (EnvironmentDetector.isXiaoMi()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断浮窗是否显示的方法
     *
     * @return 是否显示
     */
    public static boolean isVisibility() {

        if (mInstance == null) {
            return false;
        } else {
            if (!mInstance.mShowFloatVideoView) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 注册 播放器回调
     */
    private void registerCallback() {
        // Must run before updateViewInfo so a surface created after the show still reaches
        // onSurfaceCreated and opens the stream.
        PlayerServiceCallbackManager.getInstance().registerCallback(mIPlayerServiceCallback);
    }

    /**
     * 取消绑定回调
     */
    private void unRegisterCallback() {
        PlayerServiceCallbackManager.getInstance().unRegisterCallback(mIPlayerServiceCallback);
    }

    public void showFloatViewPermissionToast(Context context) {
        // The permission toast is shown on the first show that finds the flag set.
        if (mNeedShowPermissionToast) {
            mNeedShowPermissionToast = false;
            Toast.makeText(thatApplication, context.getText(R.string.launch_ls_float_view_permission), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 系统版本为 6.0.1 时通过 AppOpsManager 检查悬浮窗权限（op 24），其他版本视为允许
     */
    @TargetApi(19)
    public static boolean isMiuiFloatWindowOpAllowed(Context context) {
        if (Build.VERSION.RELEASE.equalsIgnoreCase("6.0.1")) {
            return checkOp(context, 24);
        }
        return true;

    }

    @TargetApi(19)
    private static boolean checkOp(Context context, int op) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                // checkOp(int, int, String) is called through reflection and compared with
                // MODE_ALLOWED; any failure to find or call it counts as not allowed.
                Method m = manager.getClass().getDeclaredMethod("checkOp", int.class, int.class, String.class);
                return AppOpsManager.MODE_ALLOWED == (int) m.invoke(manager, op, Binder.getCallingUid(),
                        context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            PajkLogger.debug("", "Below API 19 cannot invoke checkOp!");
            return false;
        }
    }

    private boolean isLive() {
        return mShowType == LiveShowUtils.ShowType.LIVE;
    }

    /**
     * While shown, the hide is posted to the main looper so it follows queued UI work; otherwise
     * it runs at once.
     */
    public void hide(@Nullable final String aUrl) {
        if (mShowFloatVideoView) {
            getMyHandler().post(new Runnable() {
                @Override
                public void run() {
                    hideReal(aUrl);
                }
            });
        } else {
            hideReal(aUrl);
        }
    }

    void hideReal(@Nullable String url) {
        try {
            // Player stop, view removal and the reset with receiver unregistering only happen when
            // the window was shown.
            if (mShowFloatVideoView) {
                if (mPlayerManagerInstance != null) {
                    mPlayerManagerInstance.stopPlayer();
                }
                removeVideoViewFromFloat();
                resetInfo();
            }
            mShowFloatVideoView = false;

            // The steps from here run even when nothing was shown, so a show that aborted still
            // gives back its callback and player.
            unRegisterCallback();

            if (mPlayerManagerInstance != null) {
                mPlayerManagerInstance.release();
            }
            PlayerManager.getInstance(thatApplication).tryToReleaseAll();

            if (mHandler != null) {
                // Drops pending player messages and delayed posts, including a queued window add,
                // and nulls the handler so listener callbacks stop sending.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 处理消息回调
     */
    @Override
    public boolean handleMessage(Message msg) {

        // Codes 1 to 14 come from vPlayerListener and the 100x codes from the broadcast receivers;
        // 21 and 22 fall to default.
        switch (msg.what) {
            case 1:
                PajkLogger.info(TAG, "------OPEN_START ------");

                break;
            case 2:
                PajkLogger.info(TAG, "------OPEN_SUCCESS ------");
                // 关闭loading
                hideLoadingView();

                // On open success the overlays are cleared and playback starts at once; status 2
                // lets the network receiver pause it, and the error flag returns to 7.
                removeAllAccessoryViewOnVideoView();
                if (mPlayerManagerInstance != null) {
                    mPlayerManagerInstance.start();
                }
                mCurrentStatus = 2;
                mErrorStatus = 7;

                break;
            case 3:
                PajkLogger.info(TAG, "------OPEN_FAILED ------");

                hideLoadingView();
                dealWithOpenFailure();

                break;
            case 11:
                PajkLogger.info(TAG, "------BUFFER_START ------");
                // 打开loading
                showLoadingView();
                break;
            // Buffer end hides the spinner and resumes only through startPlayer's checks.
            case 13:

                PajkLogger.info(TAG, "------BUFFER_COMPLETE ------");

                hideLoadingView();

                startPlayer();

                break;

            case 14:
                PajkLogger.info(TAG, "------PLAY_COMPLETE ------");

                dealwithPlayComplete();

                break;

            // All three system events end in the same full hide.
            case MSG_SCREEN_OFF:
                hideReal("");
                break;

            case MSG_HOME_KEY:
                hideReal("");
                break;

            case MSG_RECENT_APPS_KEY:
                hideReal("");
                break;
            default:
                break;
        }

        // Returning false also lets the Handler run its own handleMessage, which does nothing for
        // this plain Handler.
        return false;
    }

    private void dealwithPlayComplete() {

        hideLoadingView();
        // Mask, then close button, then tip are brought forward in turn, so the tip ends on top
        // and the close button stays above the mask and can still be clicked.
        mSurfaceMask.setVisibility(View.VISIBLE);
        mSurfaceMask.bringToFront();
        mCloseImageBtn.bringToFront();
        mPlayerStatusTip.setVisibility(View.VISIBLE);
        mPlayerStatusTip.bringToFront();

        // A live stream that completes shows the error text; a replay shows the finish text.
        if (isLive()) {
            mPlayerStatusTip.setText(thatApplication.getResources().getString(R.string.launch_floatvideo_status_error));
        } else {
            mPlayerStatusTip
                    .setText(thatApplication.getResources().getString(R.string.launch_floatvideo_status_finish));
        }

    }

    private void dealWithOpenFailure() {
        PajkLogger.info(TAG, "dealWithOpenFailure");
        hideLoadingView();
        // Same overlay order as dealwithPlayComplete, always with the error text; also used by the
        // network receiver when the network is lost.
        mSurfaceMask.setVisibility(View.VISIBLE);
        mSurfaceMask.bringToFront();
        mCloseImageBtn.bringToFront();
        mPlayerStatusTip.setVisibility(View.VISIBLE);
        mPlayerStatusTip.bringToFront();

        mPlayerStatusTip
                .setText(thatApplication.getResources().getString(R.string.launch_floatvideo_status_error));
    }

    // 设置加载图
    private void setupLoadingView() {
        if (thatApplication != null) {
            // One full turn every 2 seconds around the image centre, repeated without end at
            // constant speed.
            mLoadingAnimation = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mLoadingAnimation.setDuration(2000);
            mLoadingAnimation.setRepeatCount(Animation.INFINITE);
            LinearInterpolator lin = new LinearInterpolator();
            mLoadingAnimation.setInterpolator(lin);

            mLoadingImage = (ImageView) rootView.findViewById(R.id.float_loading_image);
            mLoadingImage.setVisibility(View.GONE);
        }
    }

    private void showLoadingView() {
        mLoadingImage.setVisibility(View.VISIBLE);
        mLoadingImage.bringToFront();
        // The spinner is brought forward above the video before its rotation starts.
        mLoadingImage.startAnimation(mLoadingAnimation);
    }

    private void hideLoadingView() {
        mLoadingImage.setVisibility(View.GONE);
        // clearAnimation stops the endless rotation, which hiding alone would not.
        mLoadingImage.clearAnimation();
    }

    /**
     * 检测网络情况
     *
     * @return 0无网络；1wifi； 2mobile
     */
    @SuppressLint("MissingPermission")
    protected int initNetWork() {
        ConnectivityManager cm = (ConnectivityManager) thatApplication
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either NetworkInfo may be null on a device without that network type, and the checks
        // below return -1 in that case unless wifi is connected.
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // 设备可能没有对应的网络类型（如无移动网络的平板）
        NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
        NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
        // Wifi wins: wifi connected gives 1 even with mobile connected; wifi down gives 2 with
        // mobile connected and 0 without, but only when both types exist.
        if (wifi != null && mobile != null && NetworkInfo.State.CONNECTED != wifi
                && NetworkInfo.State.CONNECTED == mobile) {
            return 2;
        } else if (wifi != null && mobile != null && NetworkInfo.State.CONNECTED != wifi
                && NetworkInfo.State.CONNECTED != mobile) {
            return 0;
        } else if (wifi != null && NetworkInfo.State.CONNECTED == wifi) {
            return 1;
        } else {
            return -1;
        }
    }
}
