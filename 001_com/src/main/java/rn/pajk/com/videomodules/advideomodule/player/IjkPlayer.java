/*
 * Adapts the ijkplayer library's IjkMediaPlayer to the IPlayer contract. Every playback call is
 * forwarded to one native player created in the constructor. The library's callbacks go to private
 * bridge listeners, which read the caller's listener fields at event time and rewrite the
 * arguments into this interface's form. Info events are reduced to codes 1 to 3, and the position
 * update code is routed to the progress listener. Options and bridges are attached only in
 * reset(), so each session must begin with reset() before setDataSource and prepareAsync.
 */
package rn.pajk.com.videomodules.advideomodule.player;

import android.content.Context;
import android.view.Surface;

import java.io.IOException;

import rn.pajk.com.videomodules.advideomodule.player.log.LocalLogHelper;
import rn.pajk.com.videomodules.advideomodule.utils.AudioUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayer implements IPlayer {
    /**
     * Never recreated, so once release() runs this instance cannot play again.
     */
    private IjkMediaPlayer mediaPlayer;
    /**
     * Last value passed to setSurface; hasSurface reports whether it is non-null.
     */
    private Surface surface;
    private boolean released;

    /**
     * These are kept here instead of being handed to the library, so a listener can be set or
     * replaced at any time. A null field silently drops that kind of event.
     */
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnVideoSizeChangedListener videoSizeListener;
    private OnBufferingUpdateListener bufferingListener;
    private OnProgressListener progressListener;
    private OnInfoListener infoListener;
    /**
     * Read only by setVolume.
     */
    private Context context;

    /**
     * No options or bridges are applied here; reset() must run first for any callback to reach the
     * listeners.
     */
    public IjkPlayer(Context context) {
        mediaPlayer = new IjkMediaPlayer();
        this.context = context;
        released = false;
    }

    /**
     * Applies playback options and then attaches the bridge listeners; reset() is its only caller.
     */
    private void configurePlayer() {
        // 设置 播放器各种属性的默认值
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 12);
        // With 0, preparing does not begin playback; start() must be called, for example from
        // onPrepared2.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 20);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1);
        // 40 * 1024 * 1024 is 41,943,040 bytes.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 40 * 1024 * 1024);

        // Attached after the options so they are in place before any prepareAsync that follows the
        // reset.
        mediaPlayer.setOnPreparedListener(ijkPreparedListener);
        mediaPlayer.setOnCompletionListener(ijkCompletionListener);
        mediaPlayer.setOnErrorListener(ijkErrorListener);
        mediaPlayer.setOnVideoSizeChangedListener(ijkVideoSizeListener);
        mediaPlayer.setOnInfoListener(ijkInfoListener);
        mediaPlayer.setOnBufferingUpdateListener(ijkBufferingListener);
    }

    /**
     * Configuration is rerun after the library reset, so every new source gets the same options
     * and bridge listeners.
     */
    @Override
    public void reset() {
        LocalLogHelper.logDebug("mediaPlayer.reset() enter");
        mediaPlayer.reset();
        configurePlayer();
        LocalLogHelper.logDebug("mediaPlayer.reset() end");
    }

    /**
     * The library then reports positions as info code 20003, which ijkInfoListener routes to
     * progressListener.
     */
    @Override
    public void setPositionCallbackFrequency(float frequency) {
        LocalLogHelper.logDebug("mediaPlayer.setCurrentPositionCallbackFrequency()");
        mediaPlayer.setCurrentPositionCallbackFrequency(frequency);
    }

    /**
     * The path is logged before being passed to the library; an IOException from it goes straight
     * to the caller.
     */
    @Override
    public void setDataSource(String paths) throws IOException {
        LocalLogHelper.logDebug("mediaPlayer.setDataSource()");
        LocalLogHelper.logDebug(paths);
        mediaPlayer.setDataSource(paths);
    }

    @Override
    public boolean hasSurface() {
        return surface != null;
    }

    /**
     * The native player gets the surface first, and then the field is updated for hasSurface;
     * passing null makes hasSurface false.
     */
    @Override
    public void setSurface(Surface surface) {
        LocalLogHelper.logDebug("mediaPlayer.setSurface()");
        mediaPlayer.setSurface(surface);
        this.surface = surface;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeListener = listener;
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void setLooping(boolean looping) {
        LocalLogHelper.logDebug("mediaPlayer.setLooping()");
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        LocalLogHelper.logDebug("mediaPlayer.setScreenOnWhilePlaying()" + screenOn);
        mediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    /**
     * Returns at once; readiness arrives later through onPrepared2 on the prepared listener.
     */
    @Override
    public void prepareAsync() {
        LocalLogHelper.logDebug("mediaPlayer.prepareAsync()");
        mediaPlayer.prepareAsync();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void start() {
        LocalLogHelper.logDebug("mediaPlayer.start()");
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        LocalLogHelper.logDebug("mediaPlayer.pause()");
        mediaPlayer.pause();
    }

    /**
     * The surface is taken off the native player before it is stopped.
     */
    @Override
    public void stop() {
        LocalLogHelper.logDebug("mediaPlayer.stop()");
        mediaPlayer.setSurface(null);
        mediaPlayer.stop();
    }

    /**
     * The flag is never cleared, so isReleased stays true for the life of this object.
     */
    @Override
    public void release() {
        LocalLogHelper.logDebug("mediaPlayer.release()");
        mediaPlayer.release();
        released = true;
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    /**
     * Negative positions are only logged; for example, seekTo(-1) leaves playback where it is.
     */
    @Override
    public void seekTo(long position) {
        LocalLogHelper.logDebug("mediaPlayer.seekTo(" + position + ")");
        long duration = mediaPlayer.getDuration();
        if (position >= 0)
            mediaPlayer.seekTo(position);
    }

    /**
     * At or below 0.001 the native player is muted. Otherwise the level goes to AudioUtil and the
     * native player is set to full, so 0.5 gives AudioUtil a ratio of 0.5 and the player 1, 1.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (leftVolume <= 0.001) {
            mediaPlayer.setVolume(0, 0);
        } else {
            AudioUtil.setVolumeRatio(context, leftVolume);
            mediaPlayer.setVolume(1, 1);
        }
    }

    /**
     * Notifies the caller's listener first and logs afterwards.
     */
    private IMediaPlayer.OnPreparedListener ijkPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            if (preparedListener != null) {
                preparedListener.onPrepared2(IjkPlayer.this);
            }
            LocalLogHelper.logDebug("OnPreparedListener");
        }
    };

    private IMediaPlayer.OnCompletionListener ijkCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            if (completionListener != null) {
                completionListener.onCompletion(IjkPlayer.this);
            }

        }
    };

    /**
     * Returning true tells the library that the error is handled.
     */
    private IMediaPlayer.OnErrorListener ijkErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            if (errorListener != null) {
                errorListener.onError(IjkPlayer.this, what, extra);
            }
            return true;
        }
    };

    /**
     * Only width and height are forwarded; the sample aspect ratio values are dropped.
     */
    private IMediaPlayer.OnVideoSizeChangedListener ijkVideoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            if (videoSizeListener != null) {
                videoSizeListener.onVideoSizeChanged2(IjkPlayer.this, width, height);
            }
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener ijkBufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            if (bufferingListener != null) {
                bufferingListener.onBufferingUpdate2(IjkPlayer.this, percent);
            }
        }
    };

    /**
     * Translates library info codes into this interface's codes 1 to 3 and handles position
     * updates, then reports every code as handled by returning true.
     */
    private IMediaPlayer.OnInfoListener ijkInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, long extra) {
            // Any code not listed here is dropped without notice.
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    LocalLogHelper.logDebug("渲染首帧");
                    if (infoListener != null) {
                        infoListener.onInfo(IjkPlayer.this, 1, extra);
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    LocalLogHelper.logDebug("mediaPlayer 开始缓冲...");
                    if (infoListener != null) {
                        infoListener.onInfo(IjkPlayer.this, 2, extra);
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    LocalLogHelper.logDebug("mediaPlayer 缓冲完成");
                    if (infoListener != null) {
                        infoListener.onInfo(IjkPlayer.this, 3, extra);
                    }
                    break;
                case 20003: // playback position update, extra is the position
                    if (progressListener != null) {
                        progressListener.onProgress(IjkPlayer.this, extra);
                    }
                    break;
            }
            return true;
        }
    };
}
