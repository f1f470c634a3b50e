package com.pingan.papd.ui.activities.liveshow.player;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Phone calls and the player service: a ringing or active call pauses the playback.
 */
class PhoneStateHandler extends PhoneStateListener {
    private final PlayerService service;

    PhoneStateHandler(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        if (state != TelephonyManager.CALL_STATE_IDLE && service.isPlaying()) {
            service.pause();
        }
    }
}
