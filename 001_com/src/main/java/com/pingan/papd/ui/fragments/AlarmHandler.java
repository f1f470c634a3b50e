package com.pingan.papd.ui.fragments;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hands VoiceAlarmListFragment's messages (1: alarms loaded) to it on the main thread. */
class AlarmHandler extends Handler {

    private final VoiceAlarmListFragment fragment;

    AlarmHandler(VoiceAlarmListFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.isAdded()) {
            fragment.handleMessage(msg);
        }
    }
}
