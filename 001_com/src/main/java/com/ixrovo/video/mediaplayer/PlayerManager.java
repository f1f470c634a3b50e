/*
 * Keeps one process-wide LSMediaPlayer behind a lazily created singleton, and caches up to three
 * video views, one per play-type branch, so they can be reused. Construction stores the
 * application context and creates the player. Most public methods then forward to that player,
 * returning false or 0 when it is null. Surface events from any cached view pass through
 * mLayoutSurfaceCallback into PlayerServiceCallbackManager. That manager's callback list also
 * gates teardown: release and tryToReleaseAll do nothing while any callback is still registered.
 */
package com.ixrovo.video.mediaplayer;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.video.mediaplayer.entity.SurfaceStatus;

/**
 * streams视频、直播播放器管理类，负责判断播放器是否需要初始化、是否需要销毁
 */
public class PlayerManager {

    static final String TAG = "PlayerManager";

    public static final int STATE_NOT_INIT = -1;//－1： empty player
    public static final int STATE_INIT = 0;//0：初始化完成
    public static final int STATE_PREPARED = 1;//1: prepared
    public static final int STATE_PLAYING = 2;//2: playing 正在播放
    public static final int STATE_NEED_RESUME = 3;//3:  need resume
    public static final int STATE_PAUSED = 4;//4:  paused
    public static final int STATE_STOPPED = 5;// 5: stopped
    /**
     * Private, and set on the player only by mPhoneListener when a call interrupts playback.
     */
    private static final int STATE_RINGING = 6; //6 ringing
    public static final int ERROR_STATE_DEFAULT = 7;
    public static final int ERROR_STATE_PAUSE = 8;
    public static final int ERROR_STATE_NETWORK_DISCONNECT = 9;
    public static final int STATE_DEFAULT = -2;//－2： default

    public static final String VIDEO_TYPE_LIVE = "live";
    public static final String VIDEO_TYPE_VOD = "vod";

    public static final int VIDEO_PLAY_TYPE_LIVE = 0;//live
    public static final int VIDEO_PLAY_TYPE_MEDIA = 1;//media
    public static final int VIDEO_PLAY_TYPE_RICHER = 2;//richer

    //对外暴露的播放器
    private LSMediaPlayer mMediaPlayer;

    /**
     * True once initComponents has created a player; isInitialed also checks that the player
     * reference is set.
     */
    private boolean mIsInitialed;
    private boolean mIsMediaInitialized;
    /**
     * Set to true by mLayoutSurfaceCallback when any cached view reports its surface created.
     */
    private boolean mSurfaceCreated;

    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that reads a
     * non-null reference sees a fully constructed instance.
     */
    private static volatile PlayerManager sInstance = null;

    /**
     * Holds the application context rather than the caller's, so this long-lived singleton does
     * not keep an Activity reachable.
     */
    private Context mApplicationContext;

    /**
     * One cached view per branch of getCacheVideoView; null means the next request for that branch
     * creates and initializes a new view.
     */
    private LayoutVideoView mCacheLayoutVideoView;
    private PhoneVideoView mCachePhoneVideoView;
    private VideoView mCacheVideoView;

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two racing threads from both constructing one. Only the first call's
     * context is used; contexts passed later are ignored.
     */
    public static PlayerManager getInstance(Context context){
        if(sInstance == null){
            synchronized (PlayerManager.class){
                if(sInstance == null){
                    sInstance = new PlayerManager(context);
                }
            }
        }
        return sInstance;
    }

    private PlayerManager(Context context){
        init(context);
    }


    /**
     * True only when init has run and the player reference is still set.
     */
    public boolean isInitialed(){
        return mIsInitialed&&mMediaPlayer!=null;
    }

    /**
     * Public, so a second call replaces the stored context and swaps the current player for a new
     * LSMediaPlayer.
     */
    public void init(Context context){
        mApplicationContext = context.getApplicationContext();
        //初始化播放器
        initComponents();
    }

    void initComponents(){
        mMediaPlayer = new LSMediaPlayer();
        mIsInitialed = true;
    }

    /**
     * Reports the player's own initialized state, which is separate from isInitialed; false when
     * no player exists.
     */
    public boolean isMediaPlayerInitialed(){
        if(mMediaPlayer!=null){
            return mMediaPlayer.isInitialized();
        }
        return false;
    }

    /**
     * 播放器初始化，必要时先创建播放器
     * @return false if videoUrl or ticket is empty, otherwise the result of the player initialization
     */
    public synchronized boolean initMediaPlayer(String videoUrl, String videoType,String videoId, String playParams, String deviceToken, String userName,
                                                String ticket, long lastVideoTime, long duration, float speed,
                                                PlayerService.VPlayerListener playListener){
        // The player is recreated when missing before the inputs are checked, so a player exists
        // even when this call then returns false.
        if(!isInitialed()){
            //初始化播放器
            initComponents();
        }
        // A null or empty URL or ticket fails fast, and the player's initialize is never called.
        if(TextUtils.isEmpty(videoUrl)||TextUtils.isEmpty(ticket)){
            return false;
        }
        // The stored application context is passed, not a caller context, keeping the player
        // independent of any screen's lifecycle.
        return mMediaPlayer.initialize(mApplicationContext,videoUrl,
                videoType,
                videoId,
                playParams,
                deviceToken,
                userName,
                ticket,
                lastVideoTime,
                duration,
                speed,playListener);
    }


    /**
     * 按播放类型获取缓存的VideoView，没有则创建
     */
    public SurfaceStatus getCacheVideoView(Context context, int playType){
        // A fresh status per call: mSurfaceCreated false means a new view was built now, true
        // means the cached view was handed back.
        SurfaceStatus surfaceStatus = new SurfaceStatus();
        // Case order does not matter in a Java switch, so RICHER (2) still reaches its own branch.
        // MEDIA (1) and any unknown value go to default and share mCacheVideoView.
        switch (playType){
            case VIDEO_PLAY_TYPE_LIVE:
                if (mCachePhoneVideoView == null){
                    PajkLogger.info(TAG, "create surfaceView");
                    mCachePhoneVideoView = new PhoneVideoView(context);
                    // All three views report through the same mLayoutSurfaceCallback, so the
                    // broadcast events do not say which view fired.
                    mCachePhoneVideoView.initialize(mLayoutSurfaceCallback, false);
                    surfaceStatus.mSurfaceCreated = false;
                }else{
                    surfaceStatus.mSurfaceCreated = true;
                }
                surfaceStatus.mVideoView = mCachePhoneVideoView;
                break;

            default:
                if (mCacheVideoView == null) {
                    mCacheVideoView = new VideoView(context, null);
                    mCacheVideoView.initialize(mLayoutSurfaceCallback, false);
                    surfaceStatus.mSurfaceCreated = false;
                } else {
                    surfaceStatus.mSurfaceCreated = true;
                }
                surfaceStatus.mVideoView = mCacheVideoView;
                break;

            case VIDEO_PLAY_TYPE_RICHER:
                if (mCacheLayoutVideoView == null) {
                    mCacheLayoutVideoView = new LayoutVideoView(context);
                    mCacheLayoutVideoView.initialize(mLayoutSurfaceCallback, false);
                    surfaceStatus.mSurfaceCreated = false;
                } else {
                    surfaceStatus.mSurfaceCreated = true;
                }
                surfaceStatus.mVideoView = mCacheLayoutVideoView;
                break;
        }
        return  surfaceStatus;
    }

    /**
     * SurfaceHolder状态源，创建，改变，销毁，目的，把每次状态变化回调给MediaPlayer的应用端
     */
    protected VideoView.SurfaceCallback mLayoutSurfaceCallback = new VideoView.SurfaceCallback() {
        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            PajkLogger.info(TAG, "PlayerService onSurfaceCreated");
            // Marks that a cached view has a surface, then hands the holder to every registered
            // callback.
            mSurfaceCreated =true;
            PlayerServiceCallbackManager.getInstance().notifySurfaceCreated(holder);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            PajkLogger.info(TAG, "PlayerService onSurfaceChanged");
            PlayerServiceCallbackManager.getInstance().notifySurfaceChanged(holder,format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            PajkLogger.warn(TAG, "LSBaseShowActivity onSurfaceDestroyed");
            PlayerServiceCallbackManager.getInstance().notifySurfaceDestroyed(holder);
        }
    };

    public void setVPlayerListener(PlayerService.VPlayerListener playerListener){
        if(mMediaPlayer!=null){
            mMediaPlayer.setVPlayerListener(playerListener);
        }
    }

    /**
     * The int is not checked here and goes straight to the player.
     */
    public void setState(int state){
        if(mMediaPlayer!=null){
            mMediaPlayer.setState(state);
        }
    }

    /**
     * While PlayerServiceCallbackManager holds any callback, the shared player is left alive. Only
     * with none, or a null list, is it released. The reference is kept, so isInitialed still
     * returns true afterwards.
     */
    public void release(){
        if(PlayerServiceCallbackManager.getInstance().mCallbacks!=null
                && PlayerServiceCallbackManager.getInstance().mCallbacks.size()>0){
            //还有已注册的回调，不销毁
            return;
        }
        if(mMediaPlayer!=null){
            mMediaPlayer.release();
        }
    }

    public void resetInfo(){
        if(mMediaPlayer!=null){
            mMediaPlayer.resetInfo();
        }
    }

    public void pause(){
        if(mMediaPlayer!=null){
            mMediaPlayer.pause();
        }
    }

    public void stopPlayer(){
        if(mMediaPlayer!=null){
            mMediaPlayer.stopPlayer();
        }
    }

    public void start(){
        if(mMediaPlayer!=null){
            mMediaPlayer.start();
        }
    }

    public void setDisplay(SurfaceHolder surfaceHolder){
        if(mMediaPlayer!=null){
            mMediaPlayer.setDisplay(surfaceHolder);
        }
    }

    public void releaseSurface(){
        if(mMediaPlayer!=null){
            mMediaPlayer.releaseSurface();
        }
    }

    public boolean isPlaying(){
        if(mMediaPlayer!=null){
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * These getters return 0 or false when no player exists, which callers cannot tell apart from
     * a real zero.
     */
    public int getVideoWidth(){
        if(mMediaPlayer!=null){
            return mMediaPlayer.getVideoWidth();
        }
        return 0;
    }

    public int getVideoHeight(){
        if(mMediaPlayer!=null){
            return mMediaPlayer.getVideoHeight();
        }
        return 0;
    }

    public float getVideoAspectRatio(){
        if(mMediaPlayer!=null){
            return mMediaPlayer.getVideoAspectRatio();
        }
        return 0;
    }

    public long getDuration(){
        if(mMediaPlayer!=null){
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    public long getCurrentPosition(){
        if(mMediaPlayer!=null){
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getBufferProgress(){
        if(mMediaPlayer!=null){
            return mMediaPlayer.getBufferProgress();
        }
        return 0;
    }

    public void seekTo(long msec){
        if(mMediaPlayer!=null){
            mMediaPlayer.seekTo(msec);
        }
    }

    public boolean isBuffering(){
        if(mMediaPlayer!=null){
            return mMediaPlayer.isBuffering();
        }
        return false;
    }

    public void setVolume(float leftVolume, float rightVolume){
        if(mMediaPlayer!=null){
            mMediaPlayer.setVolume(leftVolume,rightVolume);
        }
    }

    /**
     * Returns the shared instance itself, so anything done through it affects every user of this
     * manager.
     */
    public LSMediaPlayer getLSMediaPlayer() {
        return mMediaPlayer;
    }

    public void setLsMediaPlayerListener(LSMediaPlayer.LSMediaPlayerListener listener){
        if(mMediaPlayer!=null){
            mMediaPlayer.setLsMediaPlayerListener(listener);
        }
    }


    /**
     * On ringing or off-hook, pauses the player only if it is playing and marks it STATE_RINGING.
     * Idle and other states do nothing, so playback is not resumed here after the call.
     */
    private final PhoneStateListener mPhoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (mMediaPlayer!=null&&mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        mMediaPlayer.setState(STATE_RINGING);
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
                default:
                    break;
            }

        }
    };


    /**
     * Skips teardown while callbacks are registered, as release does. Otherwise it releases each
     * cached view's Surface and drops the view, so the next getCacheVideoView builds a new one and
     * reports mSurfaceCreated false. The player itself is left untouched.
     */
    public void tryToReleaseAll() {
        if(PlayerServiceCallbackManager.getInstance().mCallbacks!=null
                && PlayerServiceCallbackManager.getInstance().mCallbacks.size()>0){
            return;
        }
        if (mCacheLayoutVideoView != null) {
            mCacheLayoutVideoView.getHolder().getSurface().release();
            mCacheLayoutVideoView = null;
        }

        if (mCachePhoneVideoView != null) {
            mCachePhoneVideoView.getHolder().getSurface().release();
            mCachePhoneVideoView = null;
        }
        if (mCacheVideoView != null) {
            mCacheVideoView.getHolder().getSurface().release();
            mCacheVideoView = null;
        }
    }

}
