package com.ixrovo.video.mediaplayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The player service of the RN video views: a call that comes in while a video plays pauses it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

    @Test
    public void anIncomingCallPausesThePlayingVideo() {
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        service.initialize("rn_player", "vod", "home", "", "301", "0", "0",
                "http://video.example/talk.mp4", 0, 0, 1f, new QuietListener());
        shadowOf(Looper.getMainLooper()).idle();
        service.start("rn_player");
        assertTrue(service.isPlaying("rn_player"));

        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(service.isPlaying("rn_player"));
    }

    /** The view's part, which this case does not need. */
    private static class QuietListener implements PlayerService.VPlayerListener {
        @Override public void onOpenStart() { }
        @Override public void onOpenSuccess() { }
        @Override public void onBufferStart() { }
        @Override public void onBufferComplete() { }
        @Override public void onOpenFailed(int msgID, int extra) { }
        @Override public void onVideoSizeChanged(int videoWidth, int videoHeight, int sarNum, int sarDen) { }
        @Override public void onPlaybackComplete() { }
        @Override public void onCloseStart() { }
        @Override public void onCloseComplete() { }
        @Override public void onSubChanged(String text) { }
        @Override public void onDownloadRateChanged(int rate) { }
        @Override public void onVideoPrivateData(long type, String private_data) { }
        @Override public boolean isReloadVideoAfterPlayComplete() { return false; }
        @Override public void getCurrentPositionRoughlyByMediaPlayer(long currentpostion) { }
    }
}
