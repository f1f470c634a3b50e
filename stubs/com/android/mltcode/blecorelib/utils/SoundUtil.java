package com.android.mltcode.blecorelib.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: the sound played when the band asks to find the phone (the phone's alarm sound).
 */
public class SoundUtil {
    private static SoundUtil util;
    private final Context context;

    private SoundUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SoundUtil getUtil(Context context) {
        if (util == null) {
            util = new SoundUtil(context);
        }
        return util;
    }

    public void playFind() {
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
