package rn.pajk.com.videomodules.advideomodule.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rn.pajk.com.videomodules.advideomodule.player.state.Event;
import rn.pajk.com.videomodules.advideomodule.player.state.PlayerManager;
import rn.pajk.com.videomodules.advideomodule.player.state.State;
import rn.pajk.com.videomodules.advideomodule.player.state.UIState;

/**
 * The ijk player behind the RN video view: the player view's PlayerManager creates it, prepares
 * the video on the view's surface, starts it and hands it the seeks the script asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class IjkPlayerTest {

    @Test
    public void seekingBackToTheStartReturnsPlaybackToZero() {
        PlayerManager manager = new PlayerManager(RuntimeEnvironment.getApplication(), new QuietListener());
        final Surface surface = new Surface(new SurfaceTexture(0));
        manager.setVideoUrl("0", "http://video.example/talk.mp4");
        manager.attachDisplay(new IDisplay() {
            @Override
            public void applyToPlayer(@NonNull IPlayer player) {
                player.setSurface(surface);
            }
        });
        manager.play();
        shadowOf(Looper.getMainLooper()).idle();
        manager.play();
        assertEquals(State.started, manager.getState());

        manager.seek(5000);
        assertEquals(5000, manager.getPosition());
        manager.play();
        manager.seek(0);

        assertEquals(0, manager.getPosition());
    }

    /** The player view's part, which this case does not need. */
    private static class QuietListener implements IPlayerManagerListener {
        @Override public void onStart() { }
        @Override public void onStateChanged(@NonNull State oldState, @NonNull State newState,
                                             @NonNull Event event, @NonNull UIState uiState) { }
        @Override public void onSeek() { }
        @Override public void onPause() { }
        @Override public void onProgressUpdate(long duration, long current) { }
        @Override public void onReset() { }
        @Override public void onPrepared() { }
        @Override public void onBufferChanged(int percentage) { }
        @Override public void onComplete() { }
        @Override public void onPlayerError(IPlayer player, int what, int extra) { }
        @Override public void onRelease() { }
        @Override public void onSizeChanged(int width, int height) { }
    }
}
