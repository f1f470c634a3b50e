package com.pingan.papd.ui.activities.liveshow.player;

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
 * The live room's player service: a call that comes in while the stream plays pauses it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

    @Test
    public void anIncomingCallPausesThePlayingStream() {
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        service.openVideo("http://live.example/room9001.m3u8", -1, null);
        shadowOf(Looper.getMainLooper()).idle();
        service.start();
        assertTrue(service.isPlaying());

        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(service.isPlaying());
    }
}
