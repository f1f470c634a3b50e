package com.android.mltcode.blecorelib.mode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: screen items of the band, in the device's bit order (10 items).
 */
public enum DisplayMode {
    TIME, STEP, DISTANCE, CALORIE, SPORTS_TIME, HEART_RATE, SLEEP, MESSAGE, ALARM, FIND_PHONE
}
