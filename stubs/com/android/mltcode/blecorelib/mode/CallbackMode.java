package com.android.mltcode.blecorelib.mode;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: kind of data a band callback carries.
 */
public enum CallbackMode {
    RESPONSE, PERSON, CLOCK, LONG_SIT, NOT_REMIND, DISPLAY_ITEMS, TIME_STYLE, LIGHT_SCREEN_SWITCH, SYSNC_STATUS, SPORTS_DATA, SLEEP_DATA, HEART_RATE, BATTERY, VERSION, MSG_SWITCH, BIND_RESULT, STEP_TARGET, FIND_PHONE, TAKE_PHOTO, SHUTDOWN, ALL_DAY_HEART_RATE, HEART_RATE_ALARM, GESTURE, NOTICE_WAYS, BLOOD_PRESSURE, BLOOD_OXYGEN
}
