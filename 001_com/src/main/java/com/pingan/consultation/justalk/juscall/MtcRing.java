package com.pingan.consultation.justalk.juscall;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

/**
 * The ring of an incoming call: the phone's ringtone, or vibration; stop ends either.
 */
public class MtcRing {
    private static final long[] VIBRATE_PATTERN = {0, 1000, 1000};
    private Ringtone ringtone;
    private Vibrator vibrator;

    public void ring(Context context) {
        stop();
        ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public void vibrate(Context context) {
        stop();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_PATTERN, 0);
        }
    }

    public void stop() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
