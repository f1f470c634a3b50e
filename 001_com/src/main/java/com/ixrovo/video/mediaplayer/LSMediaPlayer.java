/*
 * Wraps an IjkMediaPlayer so callers can open a URI, control playback and receive lifecycle events
 * through a VPlayerListener and an optional LSMediaPlayerListener. initialize stores the playback
 * and logging parameters and creates the native player once. It then either reopens the stream
 * through openVideo (reset, options, data source, async prepare) or, when already initialized on
 * the same URI, goes straight to openSuccess. onPrepared also ends in openSuccess, which sets
 * mInitialized and applies any pending seek; most control and query methods do nothing or return 0
 * until that flag is set. onInfo tracks buffering, reopens the stream after a long stall and feeds
 * stats to a LogUploader that is rebuilt on every open.
 */
package com.ixrovo.video.mediaplayer;

import android.content.Context;
import android.view.SurfaceHolder;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.video.mediaplayer.log.LogUploader;
import com.ixrovo.video.mediaplayer.log.Utils.AppHelperUtil;
import com.ixrovo.video.mediaplayer.utils.LogUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LSMediaPlayer implements
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnVideoPrivateDataListener,
        IMediaPlayer.OnVideoSizeChangedListener {
    private static final String TAG = "FloatVideoView";
    /**
     * Created lazily in initialize and reused across reopens; release and releaseContext set it to
     * null, and the next initialize creates a new one.
     */
    private IjkMediaPlayer mPlayer;

    private Context mContext;
    private String mUri;
    /**
     * Pending seek position applied by openSuccess once the stream is ready; -1 means none. The
     * buffering-timeout path in onInfo sets it so a reopened non-live stream resumes where it
     * stalled.
     */
    private long mSeekTo = -1;
    /**
     * True between the buffering-start and buffering-end info events; while set, seekTo does not
     * call start and isBuffering reports true.
     */
    private boolean mPSBuffering = false;
    /**
     * Set by onCompletion and cleared by start or a seek made while not buffering; while set,
     * onInfo swallows buffering and render events and onSeekComplete does not restart playback.
     */
    private boolean mIsComplete = false;
    private SurfaceHolder mSurfaceHolder;
    private PlayerService.VPlayerListener mListener;
    private String mVideoType;
    private String mPageSource;
    private String mTimeCode;
    private String mVideoId;
    private String mRoomId;
    private String mInfoId;
    private String mUserId;
    private String mVersionName;
    private long mVendor;
    private float mCurrentPositionCallbackFrequency;
    /**
     * Wall-clock milliseconds at the last buffering start, compared against the time at buffering
     * end.
     */
    private long startTime;

    private boolean mPrepared = false;

    /**
     * Set only by openSuccess and cleared on every reopen, reset and release; it gates almost
     * every public playback call.
     */
    private boolean mInitialized = false;
    private boolean mVideoSizeKnown;
    /**
     * Last percentage from onBufferingUpdate, exposed by getBufferProgress only while initialized.
     */
    private int bufferProgress = 0;

    /**
     * Called from openVideo right after reset and before setDataSource, so each open applies the
     * same options and listener registrations; start-on-prepared 0 keeps playback from starting by
     * itself once prepared.
     */
    private void initPlayer() {
        if (mPlayer == null)
            return;
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", "0");
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 12);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);

        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 25);

        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 1000L);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 100L);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 1024 * 10L);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "formatprobesize", 4096L);

        // Requires mVideoType to be set. Live streams enable packet buffering with a 20 MB cap;
        // everything else disables it and allows 40 MB.
        if (mVideoType.equals("live")) {
            mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1);
            mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 20 * 1024 * 1024);// 20M
        } else {
            mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
            mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 40 * 1024 * 1024);// 40M
        }

        // Registering this object for every callback routes all player events through the handler
        // methods below.
        mPlayer.setOnBufferingUpdateListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnInfoListener(this);

        mPlayer.setOnSeekCompleteListener(this);
        mPlayer.setOnVideoPrivateDataListener(this);
    }

    private boolean mFromNotification = false;

    /**
     * Null metadata strings become "" before they reach the log uploader. The return value is true
     * right away only on the same-URI path, because openSuccess runs synchronously there. On a
     * fresh open it is false and becomes true later, in onPrepared.
     */
    public boolean initialize(Context context, String videoType, String pageSource, String timeCode, String videoId, String roomId, String infoId, String uri, long vendor, long sTo, float callbackFrequency,
                              PlayerService.VPlayerListener listener) {
        LogUtil.e(TAG, "---PlayerService initialize---");
        mListener = listener;

        // The old URI is captured before being overwritten so the same-URI check below can compare
        // the two.
        String mOldUri = mUri;
        LogUtil.e(TAG, "mOldUri :" + mOldUri);
        mUri = uri;
        LogUtil.e(TAG, "mUri :" + mUri);
        mSeekTo = sTo;
        // Keeping the application context avoids holding on to a short-lived context such as an
        // Activity.
        mContext = context.getApplicationContext();
        mVideoType = videoType;
        mPageSource = pageSource == null ? "" : pageSource;
        mTimeCode = timeCode == null ? "" : timeCode;
        mVideoId = videoId == null ? "" : videoId;
        mRoomId = roomId == null ? "" : roomId;
        mInfoId = infoId == null ? "" : infoId;
        mUserId = ServiceManager.get().getUserInfoService().getUserId() + "";
        mVersionName = AppHelperUtil.getAppVersion(mContext);
        mVendor = vendor;
        mCurrentPositionCallbackFrequency = callbackFrequency;

        if (mPlayer == null) {
            mPlayer = new IjkMediaPlayer();
        }

        LogUtil.e(TAG, "mInitialized :" + mInitialized);
        // Example: a second call with the same URI after the first open succeeded gives true here,
        // so the stream is not reset and onOpenStart is followed directly by onOpenSuccess. A
        // different URI, or a player not yet initialized, reopens the stream.
        mFromNotification = mInitialized && mUri != null && mUri.equals(mOldUri);

        if (mListener != null)
            mListener.onOpenStart();

        if (!mFromNotification) {
            openVideo();
        } else {
            // 节目不变代表来自通知栏界面
            openSuccess();
        }

        return mInitialized;
    }

    /**
     * Silently returns if no URI or player. Otherwise it resets, reapplies options, notifies
     * RESETED, clears the ready flags and starts an async prepare whose outcome arrives through
     * onPrepared or onError. An exception on the way is only logged, leaving mInitialized false.
     */
    private void openVideo() {
        LogUtil.e(TAG, "---openVideo---");
        if (mUri == null || mPlayer == null)
            return;
        mPlayer.reset();
        initPlayer();
        LogUtil.e(TAG, "initPlayer");
        if (lsMediaPlayerListener != null) {
            lsMediaPlayerListener.onEvent(mPlayer, LSMediaPlayerListener.EVENT_ID_RESETED, null);
        }
        mInitialized = false;
        mPrepared = false;
        mVideoSizeKnown = false;

        try {
            mPlayer.setScreenOnWhilePlaying(true);

            // A fresh uploader per open captures the current metadata and URI for this stream's
            // logs.
            this.mLogUploader = new LogUploader(mContext, mVideoType, mPageSource, mTimeCode, mVideoId, mRoomId, mInfoId, mUserId, mUri, mVersionName, mVendor);
            mPlayer.setCurrentPositionCallbackFrequency(mCurrentPositionCallbackFrequency);

            LogUtil.d(TAG, "mPlayer.setDataSource");
            mPlayer.setDataSource(mUri);
            // The stored surface is attached only if it is still valid; otherwise a later
            // setDisplay call attaches one.
            if ((mSurfaceHolder != null) && (mSurfaceHolder.getSurface() != null) && mSurfaceHolder.getSurface().isValid()) {
                mPlayer.setDisplay(mSurfaceHolder);
            }
            mPlayer.prepareAsync();
            LogUtil.d(TAG, "mPlayer.prepareAsync");
        } catch (Exception ex) {
            LogUtil.e(TAG, "openVideo" + ex);
        }
    }

    /**
     * Reached from onPrepared after an async prepare, or directly from initialize when the URI is
     * unchanged; it marks the player ready before seeking, since seekTo is ignored while
     * mInitialized is false.
     */
    protected void openSuccess() {
        LogUtil.e(TAG, "---openSuccess---");
        mInitialized = true;

        getDuration();

        // Example: mSeekTo 30000 seeks to 30 s and, through seekTo, starts playback. With 0 or -1
        // nothing starts, and the caller must call start.
        if (mSeekTo > 0) {
            seekTo(mSeekTo);
        }
        mSeekTo = -1;

        if (mListener != null)
            mListener.onOpenSuccess();
    }

    /**
     * Ignored until initialized. Playback is started here only when not buffering; onSeekComplete
     * starts it again unless playback had completed.
     */
    public void seekTo(long position) {
        if (mInitialized) {
            mPlayer.seekTo(position);
            if (!mPSBuffering) {
                mIsComplete = false;
                mPlayer.start();
            }
        }
    }

    /**
     * Frees the player and uploader but keeps the listeners, URI and metadata, unlike release().
     */
    public void releaseContext() {
        if (mPlayer != null) {
            mPlayer.release();
            mLogUploader.release();
        }
        mPlayer = null;
        mLogUploader = null;
        mInitialized = false;
        mPrepared = false;
        mVideoSizeKnown = false;
    }

    /**
     * Stops and frees the player between onCloseStart and onCloseComplete. With cleartargetstate
     * it also drops both listeners, the URI, the context and part of the metadata, so initialize
     * must be called again with full arguments.
     */
    private void release(boolean cleartargetstate) {
        if (mPlayer != null) {
            LogUtil.e(TAG, "release");
            if (mListener != null)
                mListener.onCloseStart();
            mPlayer.stop();
            mPlayer.release();
            mLogUploader.release();

            mPlayer = null;
            mLogUploader = null;
            mInitialized = false;
            mPrepared = false;
            mVideoSizeKnown = false;
            if (mListener != null)
                mListener.onCloseComplete();
        }

        if (cleartargetstate) {
            mListener = null;
            lsMediaPlayerListener = null;
            mUri = null;
            mContext = null;
            mTimeCode = null;
            mVideoType = null;
            mRoomId = null;
        }
    }

    /**
     * Public release always clears the target state as well.
     */
    public void release() {
        release(true);
    }

    public float getVideoAspectRatio() {
        return 0;
    }

    /**
     * Keeps the player instance for reuse but stops and resets it and forgets the URI and context;
     * it does nothing if there is no player.
     */
    public void resetInfo() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset();
            mInitialized = false;
            mPrepared = false;
            mVideoSizeKnown = false;
            mUri = null;
            mContext = null;
            mTimeCode = null;
            mVideoType = null;
            mRoomId = null;
        }
    }

    public void pause() {
        if (mInitialized) {
            mPlayer.pause();
        }
    }

    public void stopPlayer() {
        if (mInitialized) {
            mPlayer.stop();
        }
    }

    /**
     * Clearing the completion flag lets later info and seek-complete events be handled normally
     * again.
     */
    public void start() {
        if (mInitialized) {
            mIsComplete = false;
            mPlayer.start();
            setState(2);
        }
    }

    /**
     * The holder is stored even without a player so that openVideo can attach it on the next open.
     */
    public void setDisplay(SurfaceHolder surfaceHolder) {
        this.mSurfaceHolder = surfaceHolder;
        if (mPlayer != null) {
            mPlayer.setDisplay(surfaceHolder);
        }
    }

    /**
     * Only acts once initialized. It releases the Surface itself and detaches the player from it.
     */
    public void releaseSurface() {
        if (mInitialized) {
            if (this.mSurfaceHolder != null) {
                this.mSurfaceHolder.getSurface().release();
                this.mSurfaceHolder = null;
            }

            if (mPlayer != null) {
                mPlayer.setDisplay(null);
            }
        }
    }

    public boolean isPlaying() {
        return (mInitialized && mPlayer.isPlaying());
    }

    public int getVideoWidth() {

        if (mInitialized)
            return mPlayer.getVideoWidth();

        return 0;
    }

    public int getVideoHeight() {

        if (mInitialized)
            return mPlayer.getVideoHeight();

        return 0;
    }

    public long getDuration() {
        if (mInitialized)
            return mPlayer.getDuration();

        return 0;
    }

    public long getCurrentPosition() {
        if (mInitialized)
            return mPlayer.getCurrentPosition();

        return 0;
    }

    public int getBufferProgress() {
        if (mInitialized)
            return bufferProgress;
        return 0;
    }

    public boolean isBuffering() {
        return mInitialized && mPSBuffering;
    }

    /**
     * Each channel is clamped into [0, 1]; e.g. (1.5, -0.2) becomes (1.0, 0.0).
     */
    public void setVolume(float leftVolume, float rightVolume) {
        if (mInitialized) {
            if (leftVolume <= 0.0f) {
                leftVolume = 0.0f;
            } else if (leftVolume >= 1.0f) {
                leftVolume = 1.0f;
            }
            if (rightVolume <= 0.0f) {
                rightVolume = 0.0f;
            } else if (rightVolume >= 1.0f) {
                rightVolume = 1.0f;
            }
            mPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    public void setState(int state) {

    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public void setVPlayerListener(PlayerService.VPlayerListener listener) {
        mListener = listener;
    }

    public IjkMediaPlayer getMediaPlayer() {
        return mPlayer;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        bufferProgress = percent;
    }

    /**
     * With a listener, the stream may be reopened (reset and prepared again) before completion is
     * reported. Without a listener the player is fully released.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        mIsComplete = true;
        if (mListener != null) {
            LogUtil.i(TAG, "[LSMediaPlayer]onCompletion");
            if (mListener.isReloadVideoAfterPlayComplete()) {
                openVideo();
            }
            mListener.onPlaybackComplete();
        } else {
            release(true);
        }
    }

    /**
     * Returning true marks the error as handled by this class.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        LogUtil.d(TAG, "onError what : " + what + "     extra : " + extra);
        if (mListener != null)
            mListener.onOpenFailed(what, extra);
        return true;
    }

    /**
     * The first switch drops events that arrive after completion. The second switch updates
     * buffering state, forwards stats and position, and raises first-frame and first-audio events.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, long extra) {
        if (mIsComplete) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                case 20003:
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    // 看回放看完一次后，反复seek到结束位置，播放器属于初始化状态，就会出现info，
                    // 但是并不代表播放器处于可用阶段
                    return true;
            }
        }
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                PajkLogger.warn("zzh", "MEDIA_INFO_BUFFERING_START....");
                startTime = System.currentTimeMillis();
                mPSBuffering = true;
                // Without a listener the player pauses itself while buffering and resumes at
                // buffering end.
                if (mListener != null) {
                    mListener.onBufferStart();
                } else {
                    mPlayer.pause();
                }

                break;

            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                PajkLogger.warn("zzh", "MEDIA_INFO_BUFFERING_END");
                // Example: start at 1000 ms and end at 12000 ms gives a gap of 11000 ms, above
                // 10000 ms, so the stream is reopened instead of resumed. mPSBuffering is cleared
                // on this path too.
                if (startTime < System.currentTimeMillis() - 10000) {
                    // 10 s 超时
                    if (mListener != null) {
                        mListener.onBufferComplete();
                    }
                    mPSBuffering = false;
                    // This must run before openVideo, which clears mInitialized and would make
                    // getCurrentPosition return 0. Live streams reopen without a seek.
                    if (!mVideoType.equals("live")) {
                        mSeekTo = getCurrentPosition();
                    }
                    openVideo();
                    // Returning here skips the normal resume below, since the stream is being
                    // prepared again.
                    return true;
                }
                if (mListener != null) {
                    mListener.onBufferComplete();
                } else {
                    mPlayer.start();
                }
                mPSBuffering = false;
                break;
            case 20002:
                // network pull speed
                if (mLogUploader != null) {
                    // Forwarded only when an uploader exists, that is, after at least one open.
                    mLogUploader.setPullSpeed(extra);
                }
                break;
            case 20003:
                // rough current playback position
                if (mListener != null) {
                    // Before the player is ready the reported position is 0 instead of the
                    // player's value.
                    if (mInitialized) {
                        mListener.getCurrentPositionRoughlyByMediaPlayer(extra);
                    } else {
                        mListener.getCurrentPositionRoughlyByMediaPlayer(0);
                    }

                }
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                if (null != lsMediaPlayerListener) {
                    lsMediaPlayerListener.onEvent(mPlayer, LSMediaPlayerListener.EVENT_ID_FIRSTFRAME, null);
                }
                break;

            case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                if (null != lsMediaPlayerListener) {
                    lsMediaPlayerListener.onEvent(mPlayer, LSMediaPlayerListener.EVENT_ID_FIRST_AUDIO, null);
                }
                break;
            case 20001:
                // player status report
                if (mLogUploader != null) {
                    mLogUploader.uploadLogPlayerStatus((int) extra);
                }
                break;
            default:
                break;
        }

        // Every info event is reported as handled.
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        mPrepared = true;
        LogUtil.d(TAG, "onPrepared");
        openSuccess();
    }

    /**
     * Restarts playback after a seek unless the player is released, not yet ready, or has
     * completed, so seeking at the end does not restart it.
     */
    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        if (mPlayer == null || !mInitialized || mIsComplete) {
            return;
        }
        mPlayer.start();
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num,
                                   int sar_den) {
        // Records that a size has been reported and passes the dimensions and sample aspect ratio
        // on.
        mVideoSizeKnown = true;
        if (mListener != null) {
            mListener.onVideoSizeChanged(width, height, sar_num, sar_den);
        }
    }

    /**
     * Secondary listener that receives the player with a numeric event id (reset, first video
     * frame, first audio) and a null extra.
     */
    public interface LSMediaPlayerListener {
        public int EVENT_ID_RESETED = 1;
        public int EVENT_ID_FIRSTFRAME = 2;
        public int EVENT_ID_FIRST_AUDIO = 3;

        public void onEvent(IMediaPlayer mp, int eventID, Object extra);
    }

    public void setLsMediaPlayerListener(LSMediaPlayerListener listener) {
        lsMediaPlayerListener = listener;
    }

    /**
     * Rebuilt by each openVideo and released and nulled by the release paths, which is why onInfo
     * checks it for null.
     */
    LogUploader mLogUploader = null;
    /**
     * Public and also settable through setLsMediaPlayerListener; release() clears it.
     */
    public LSMediaPlayerListener lsMediaPlayerListener;

    @Override
    public void onVideoPrivateData(IMediaPlayer mp, long time, String data) {
        if (mListener != null) {
            mListener.onVideoPrivateData(time, data);
        }
    }
}
