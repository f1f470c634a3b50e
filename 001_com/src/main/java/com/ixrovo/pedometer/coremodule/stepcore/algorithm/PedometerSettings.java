package com.ixrovo.pedometer.coremodule.stepcore.algorithm;

import android.content.SharedPreferences;

/**
 * Settings of the step counter, backed by SharedPreferences.
 */
public class PedometerSettings {
    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;
    public static int MODE_THREE = 3;
    SharedPreferences prefs;

    public PedometerSettings(SharedPreferences mPrefs) {
        prefs = mPrefs;
    }

    /**
     * Returns the desired number of steps per minute for the walking pace.
     */
    public int getDesiredPace() {
        // Falls back to 180 steps per minute when "desired_pace" has never been stored.
        return prefs.getInt("desired_pace", 180);
    }

}
