/*
 * Adapts Android's MediaPlayer to the IPlayer contract by forwarding each call to one instance
 * created when the object is built. Unlike IjkPlayer, each listener setter wraps the given
 * listener right away and installs the wrapper on MediaPlayer. Setting a listener again therefore
 * replaces the wrapper. Progress callbacks and callback frequency are not supported: those two
 * methods only log a message. The info wrapper forwards only buffering start and end, as codes 2
 * and 3.
 */
package rn.pajk.com.videomodules.advideomodule.player;

import android.media.MediaPlayer;
import android.view.Surface;

import com.ixrovo.support.logger.PajkLogger;

import java.io.IOException;

public class SysPlayer implements IPlayer {
    /**
     * Every method below delegates to this one instance; it is never recreated after release.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private Surface surface;

    /**
     * Set only by release() and never cleared.
     */
    private boolean released;

    @Override
    public void reset() {
        mediaPlayer.reset();
    }

    @Override
    public void setDataSource(String paths) throws IOException {
        mediaPlayer.setDataSource(paths);
    }

    @Override
    public boolean hasSurface() {
        return surface != null;
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
        this.surface = surface;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    /**
     * A null listener still installs a wrapper, and that wrapper drops the event.
     */
    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (listener != null) {
                    listener.onPrepared2(SysPlayer.this);
                }
            }
        });
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(listener != null)
                    listener.onCompletion(SysPlayer.this);
            }
        });
    }

    /**
     * The listener is not stored, so this player never produces onProgress; callers who need the
     * position must read getCurrentPosition.
     */
    @Override
    public void setOnProgressListener(final OnProgressListener listener) {
        PajkLogger.log("jdoe", "系统播放器没有这个接口:setOnProgressListener");
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (listener != null) {
                    listener.onBufferingUpdate2(SysPlayer.this, percent);
                }
            }
        });
    }

    @Override
    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (listener != null) {
                    listener.onVideoSizeChanged2(SysPlayer.this, width, height);
                }
            }
        });
    }

    /**
     * Returning false leaves the info unhandled; the first-frame and all other codes never reach
     * the listener.
     */
    @Override
    public void setOnInfoListener(final OnInfoListener listener) {
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (listener != null)
                            listener.onInfo(SysPlayer.this, 2, extra);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (listener != null)
                            listener.onInfo(SysPlayer.this, 3, extra);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Returning true marks the error handled, so MediaPlayer does not also call the completion
     * listener.
     */
    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onError(SysPlayer.this, what, extra);
                }
                return true;
            }
        });
    }

    /**
     * The frequency is ignored; the call only writes a log line.
     */
    @Override
    public void setPositionCallbackFrequency(float frequency) {
        PajkLogger.log("jdoe", "系统播放器没有这个接口:setCurrentPositionCallbackFrequency");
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
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public void release() {
        mediaPlayer.release();
        SysPlayer.this.released = true;
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    /**
     * MediaPlayer.seekTo takes an int of milliseconds, so only positions up to Integer.MAX_VALUE
     * keep their value through the cast.
     */
    @Override
    public void seekTo(long position) {
        mediaPlayer.seekTo((int)position);
    }

    /**
     * Both channel levels go straight to MediaPlayer, with no muting threshold or system volume
     * change.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume,rightVolume);
    }
}
