package com.ixrovo.pedometer.core;

import android.content.SharedPreferences;

/**
 * The step counter's settings, read from the preferences it is made with.
 */
public class StepCounter {
    private final SharedPreferences preferences;

    public StepCounter(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
