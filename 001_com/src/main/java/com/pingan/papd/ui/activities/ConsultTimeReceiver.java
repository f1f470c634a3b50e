package com.pingan.papd.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pingan.papd.utils.IntentExtraKeys;

/**
 * The consult timer's tick: the seconds consulted so far move the chat's progress bar.
 */
final class ConsultTimeReceiver extends BroadcastReceiver {
    private final ImChatDetailActivity activity;

    ConsultTimeReceiver(ImChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int seconds = intent.getIntExtra(IntentExtraKeys.CONSULT_SECOND, -1);
        if (seconds < 0) {
            return;
        }
        activity.consultSeconds = seconds;
        activity.isConsultEnded = seconds >= activity.progressBar.getMax();
        activity.onLoadingProgress(seconds);
    }
}
