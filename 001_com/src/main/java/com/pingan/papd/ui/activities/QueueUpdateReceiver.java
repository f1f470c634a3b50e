package com.pingan.papd.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.hm.sdk.android.entity.QueueInfo;
import com.pingan.papd.im.QueueService;

/**
 * The queue poll's answer: the user's place in the queue goes to the waiting screen.
 */
final class QueueUpdateReceiver extends BroadcastReceiver {
    private final QueuePollActivity activity;

    QueueUpdateReceiver(QueuePollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        QueueInfo info = (QueueInfo) intent.getSerializableExtra(QueueService.EXTRA_QUEUE_INFO);
        if (info != null) {
            activity.onQueueUpdate(info);
        }
    }
}
