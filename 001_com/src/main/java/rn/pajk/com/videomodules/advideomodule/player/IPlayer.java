/*
 * Defines the contract that the player backends here (IjkPlayer and SysPlayer) fulfil. A caller
 * configures a source, surface and listeners, calls prepareAsync, and then starts playback once
 * onPrepared2 arrives. Every event goes back through one of the nested listener interfaces, with
 * the player itself as the first argument. That lets one handler tell players apart. Positions and
 * durations are longs, and each backend narrows or forwards them as its engine needs.
 */
package rn.pajk.com.videomodules.advideomodule.player;

import android.view.Surface;

import java.io.IOException;

public interface IPlayer {

    void reset();

    void setPositionCallbackFrequency(float frequency);

    void setDataSource(String paths) throws IOException;

    boolean hasSurface();

    void setSurface(Surface surface);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnProgressListener(OnProgressListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    long getDuration();

    long getCurrentPosition();

    void setLooping(boolean looping);

    void setScreenOnWhilePlaying(boolean screenOn);

    void prepareAsync();

    boolean isPlaying();

    void start();

    void pause();

    void stop();

    void release();

    boolean isReleased();

    void seekTo(long position);

    void setVolume(float leftVolume, float rightVolume);

    public interface OnPreparedListener {
        void onPrepared2(IPlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(IPlayer player);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate2(IPlayer player, int percent);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged2(IPlayer player, int width, int height);
    }

    public interface OnErrorListener {
        void onError(IPlayer player, int what, int extra);
    }

    /**
     * Only IjkPlayer sends these; SysPlayer accepts the listener but never calls it.
     */
    public interface OnProgressListener {
        void onProgress(IPlayer player, long pos);
    }

    /**
     * In the players here, what is 1 for the first rendered frame, 2 for buffering start and 3 for
     * buffering end; SysPlayer sends only 2 and 3.
     */
    public interface OnInfoListener {
        void onInfo(IPlayer player, int what, long extra);
    }
}
