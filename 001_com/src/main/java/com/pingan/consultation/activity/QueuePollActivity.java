/*
 * Abstract base for screens that show queue updates: subclasses call registerQueueReceiver to
 * receive action_queue_update broadcasts through QueueUpdateReceiver, implement onQueueUpdate, and
 * call unregisterQueueReceiver in the matching lifecycle step.
 */
package com.pingan.consultation.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.ixrovo.hm.sdk.android.entity.QueueInfo;
import com.pingan.consultation.services.QueueService;
import com.pingan.im.ui.activity.BaseActivity;

/**
 * 队列轮询显示的界面
 */
public abstract class QueuePollActivity extends BaseActivity {

    final static String logTag = QueuePollActivity.class.getSimpleName();

    private QueueService queueService;

    protected void stopQueueService() {
        if (queueService != null) {
            queueService.stop();
        }
    }

    private BroadcastReceiver queueReceiver = new QueueUpdateReceiver(this);

    protected abstract void onQueueUpdate(QueueInfo queueInfo);

    protected void registerQueueReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_queue_update");
        registerReceiver(queueReceiver, filter);
    }

    protected void unregisterQueueReceiver() {
        // Must follow a registerQueueReceiver call; the platform throws IllegalArgumentException
        // when the receiver is not registered.
        unregisterReceiver(queueReceiver);
    }

}
