/*
 * Runs one IjkMediaPlayer inside a Service that bound clients reach through
 * PlayerBinder.getService and then drive directly. openVideo records the source and start offset,
 * then either re-prepares asynchronously or, for the same source while ready, goes straight to
 * startPlayback; onPrepared also ends in startPlayback, which sets ready, applies the pending seek
 * and fires onReady. The ready flag is the shared gate: controls do nothing and getters return 0
 * until it is set, and reset and release paths clear it. Lifecycle and buffering events are
 * forwarded to a PlayerCallback, and a phone-state listener is active from onCreate to onDestroy.
 */
package com.pingan.papd.ui.activities.liveshow.player;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;

import com.ixrovo.hm.sdk.android.util.LogUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PlayerService extends Service implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener {
    
    private final static String TAG = PlayerService.class.getSimpleName();
    
    private boolean videoSizeReceived = false;
    private boolean prepared = false;
    private boolean buffering = false;
    /**
     * Computed in openVideo: true only when the player was already ready and the new source string
     * equals the previous one, which lets openVideo skip reset and re-preparation.
     */
    private boolean sameSource;

    /**
     * Set only by startPlayback and cleared by startPreparing, releasePlayer and stop; most
     * control methods and getters check it before touching mediaPlayer.
     */
    private boolean ready;
    private String dataSource;
    private int bufferPercent = 0;
    /**
     * Start offset in milliseconds from openVideo; -1 means none, and startPlayback seeks only
     * when it is above 0, then sets it back to -1 so it is used once.
     */
    private long seekPosition = -1;
    
    private final IBinder binder = new PlayerBinder();
    private IjkMediaPlayer mediaPlayer;

    /**
     * When null, completion releases the player and buffering start and end pause and resume it
     * directly instead of notifying.
     */
    private PlayerCallback callback;
    /**
     * Kept so a surface handed over before preparing can be attached in startPreparing, and only
     * if that surface is valid at that point.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Registered for call-state changes in onCreate and switched to LISTEN_NONE in onDestroy.
     */
    private final PhoneStateListener phoneStateListener = new PhoneStateHandler(this);
    
    /**
     * onRelease fires before the native player is released and onReleased after it has been
     * nulled, so a listener can tell the two moments apart.
     */
    public interface PlayerCallback {
        void onReady();
        void onRelease();
        void onReleased();
        void onOpen();
        void onCompletion2();
        void onError2(int what, int extra);
        void onVideoSizeChanged2(int width, int height, int sarNum, int sarDen);
        void onBufferingStart();
        void onBufferingEnd();
    }
    
	@Override
	public void onCreate() {
		super.onCreate();
		ready = false;
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Creates the player lazily on the first start request; openVideo does the same, so either
	 * entry point works first.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	    if (mediaPlayer == null) {
            initPlayer();
        }
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Options are applied to a new player before any data source is set, then this service
	 * registers itself for buffering, completion, prepared, size, error and info events.
	 */
	private void initPlayer(){
	    mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", "1");
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 12);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);

        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

        // 最小缓存帧
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 20);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);

        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
    }
	
	/**
	 * Releases and drops the player without firing callbacks; unlike stop it leaves ready,
	 * prepared and dataSource as they are.
	 */
	public void release2(){
		if (mediaPlayer != null){
		    mediaPlayer.release();
		}
		
		mediaPlayer = null;
	}
	
    /**
     * A bound client casts the IBinder from onBind to this and calls getService to get the running
     * instance.
     */
    public class PlayerBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.e(TAG, "BIND OK : " + intent.getPackage());
        return binder;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // Fires onRelease and onReleased to any callback still set, then forgets callback and
        // dataSource; release2 afterwards finds mediaPlayer already null.
        releasePlayer(true);
        
        release2();
    }
    
    public boolean isReady() {
        return this.ready;
    }
    
    /**
     * Returns ready, which is true at return only on the same-source path; for a new source it
     * stays false until onPrepared runs. Example: openVideo("a", 5000, cb) while ready on "a"
     * calls onOpen, then startPlayback seeks to 5000 and calls onReady before returning true.
     */
    public boolean openVideo(String dataSource, long seekPosition, PlayerCallback callback) {
        if (mediaPlayer == null) {
            initPlayer();
        }

        this.callback = callback;
        // The old value must be captured before the field is overwritten, otherwise the sameSource
        // comparison would always match.
        String oldDataSource = this.dataSource;
        this.dataSource = dataSource;
        this.seekPosition = seekPosition;
        sameSource = this.ready && this.dataSource != null && this.dataSource.equals(oldDataSource);
        
        if (this.callback != null) {
            this.callback.onOpen();
        }
        
        if (!sameSource) {
            startPreparing();
        } else {
            startPlayback();
        }
        
        return this.ready;
    }
    
    /**
     * Resets the player and clears the state flags before setting the new source, then prepares
     * asynchronously so the result arrives in onPrepared. Any exception is only logged, leaving
     * ready false and no callback fired.
     */
    private void startPreparing() {
        String dataSource = getDataSource();
        if (dataSource != null && this.mediaPlayer != null) {
            this.mediaPlayer.reset();
            this.ready = false;
            this.prepared = false;
            this.videoSizeReceived = false;

            try {
                this.mediaPlayer.setScreenOnWhilePlaying(true);
                this.mediaPlayer.setDataSource(this.dataSource);
                // A surface that exists but is no longer valid is skipped; setSurface can attach
                // one later.
                if (surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                    this.mediaPlayer.setDisplay(surfaceHolder);
                }
                this.mediaPlayer.prepareAsync();
            } catch (Exception e) {
                LogUtil.e(TAG, "openVideo" + e);
            }
        }
    }
    
    private String getDataSource() {
        return this.dataSource;
    }
    
    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }
    
    public void notifyStarted(int newFocus) {

    }
    
    public void stopAll() {
        releasePlayer(true);
    }
    
    /**
     * Runs onRelease, release, flag reset and onReleased in that order, only when a player exists.
     * With all true it also drops callback and dataSource, so the next openVideo cannot count as
     * the same source.
     */
    private void releasePlayer(boolean all) {
        if (mediaPlayer != null) {
            if (callback != null) {
                callback.onRelease();
            }
            
            mediaPlayer.release();

            mediaPlayer = null;
            this.ready = false;
            this.prepared = false;
            this.videoSizeReceived = false;

            if (callback != null) {
                callback.onReleased();
            }
        }
        
        if (all) {
            callback = null;
            dataSource = null;
        }
    }
    
    /**
     * Unlike releasePlayer this releases the player and drops the reference without firing any
     * callbacks.
     */
    public void stop() {
        if (mediaPlayer != null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }

            mediaPlayer.release();
            mediaPlayer = null;

            this.ready = false;
            this.prepared = false;
            this.videoSizeReceived = false;

            this.dataSource = null;
        }
    }
    
    public void pause() {
        if (ready){
            mediaPlayer.pause();
        }
    }
    
    /**
     * Starts only once prepared; a call before onPrepared is silently ignored.
     */
    public void start() {
        if (ready){
            mediaPlayer.start();
            notifyStarted(2);
        }
    }
    
    
    /**
     * Attaches immediately when a player exists, otherwise the holder waits for startPreparing.
     */
    public void setSurface(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        
        if (mediaPlayer != null){
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }
    
    /**
     * Does nothing unless ready; otherwise releases the held surface and detaches the player's
     * display.
     */
    public void clearSurface() {
        if (ready){
            if (surfaceHolder != null) {
                surfaceHolder.getSurface().release();
                surfaceHolder = null;
            }
            if (mediaPlayer != null){
                mediaPlayer.setDisplay(null);
            }
        }
    }
    
    public boolean isPlaying() {
        return ready && mediaPlayer.isPlaying();
    }
    
    public int getVideoWidth() {
        return ready ? mediaPlayer.getVideoWidth() : 0;
    }
    
    public int getVideoHeight() {
        return ready ? mediaPlayer.getVideoHeight() : 0;
    }
    
    public float getVolume() {
        return 0;
    }
    
    public long getDuration() {
        return ready ? mediaPlayer.getDuration() : 0;
    }
    
    public long getCurrentPosition() {
        return ready ? mediaPlayer.getCurrentPosition() : 0;
    }
    
    public int getBufferPercent() {
        return ready ? this.bufferPercent : 0;
    }
    
    /**
     * Restarts playback right after seeking unless buffering is in progress, in which case
     * resuming is left to the buffering-end branch of onInfo.
     */
    public void seekTo(long msec) {
        if (ready){
            mediaPlayer.seekTo(msec);
            if (!buffering) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * Sets the volume of this player to the specified value.
     * 
     * @param leftVolume
     *            left volume value (between 0 and 1)
     * @param rightVolume
     *            right volume value (between 0 and 1)
     */
    public void setVolume(float leftVolume, float rightVolume) {
        // Each channel is clamped to 0..1, e.g. (1.5, -0.2) becomes (1, 0).
        if(ready){
            if(leftVolume <= 0f)
                leftVolume = 0f;
            else if(leftVolume >= 1f)
                leftVolume = 1f;
            
            if(rightVolume <= 0f)
                rightVolume = 0f;
            else if(rightVolume >= 1f)
                rightVolume = 1f;
            
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }
    
    /**
     * Both the new-source path (via onPrepared) and the same-source path end here, so onReady
     * always comes after ready is true.
     */
    private void startPlayback() {
        this.ready = true;

        if (this.seekPosition > 0) {
            seekTo(this.seekPosition);
        }
        seekPosition = -1;

        if (callback != null) {
            callback.onReady();
        }
    }
    
    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // Stored on every update but reported by getBufferPercent only while ready.
        bufferPercent = percent;
    }
    
    @Override
    public void onCompletion(IMediaPlayer mp) {
        // With a callback attached the callback decides what happens; without one the player is
        // released and source forgotten.
        if (callback != null) {
            callback.onCompletion2();
        } else {
            releasePlayer(true);
        }
    }
    
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        callback.onError2(what, extra);
        return true;
    }
    
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, long extra) {
        // buffering is set before the start callback and cleared after the end callback, so a
        // seekTo made inside either callback sees buffering as true and does not call start. Other
        // info codes are ignored.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                buffering = true;
                if (callback != null) {
                    callback.onBufferingStart();
                } else {
                    mediaPlayer.pause();
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (callback != null) {
                    callback.onBufferingEnd();
                } else {
                    mediaPlayer.start();
                }
                buffering = false;
                break;
        }
        return true;

    }
    
    @Override
    public void onPrepared(IMediaPlayer mp) {
        this.prepared = true;
        startPlayback();
    }
    
    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        if(mediaPlayer != null && ready){
            mediaPlayer.start();
        }
    }
    
    /**
     * Forwards width, height and sample aspect ratio numerator and denominator unchanged.
     */
    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        videoSizeReceived = true;
        if (callback != null) {
            callback.onVideoSizeChanged2(width, height, sar_num, sar_den);
        }
    }

}
