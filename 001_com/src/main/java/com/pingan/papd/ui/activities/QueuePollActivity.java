/*
 * Base for screens that wait in a consultation queue. startPolling has QueueService run every 10
 * seconds for one consult id. Subclasses get results through onQueueUpdate once
 * registerQueueReceiver has subscribed to "action_queue_update" broadcasts.
 */
package com.pingan.papd.ui.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.ixrovo.hm.sdk.android.entity.QueueInfo;
import com.pingan.im.core.util.AlarmUtil;
import com.pingan.papd.im.QueueService;
import com.pingan.papd.utils.IntentExtraKeys;

public abstract class QueuePollActivity extends ImControlActivity {
    static final String TAG = QueuePollActivity.class.getSimpleName();

    private BroadcastReceiver queueReceiver = new QueueUpdateReceiver(this);

    public final void startPolling(long consultId) {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent alarm = new Intent(this, QueueService.class);
        alarm.putExtra(IntentExtraKeys.CONSULT_ID, consultId);
        PendingIntent pend = PendingIntent.getService(this, 0, alarm, PendingIntent.FLAG_UPDATE_CURRENT);
        // The first run is due at once, and 10 * 1000 ms gives the 10-second period. The
        // elapsed-realtime alarm type does not wake a sleeping device. Request code 0 with
        // FLAG_UPDATE_CURRENT lets a later call replace the consult id in the same pending intent.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 10 * 1000, pend);
    }

    protected void stopPolling() {
        AlarmUtil.stopAlarm(this, QueueService.class, null);
    }

    protected abstract void onQueueUpdate(QueueInfo queueInfo);

    protected final void registerQueueReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_queue_update");
        registerReceiver(queueReceiver, filter);
    }

    /**
     * Must follow registerQueueReceiver, since Android throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    protected final void unregisterQueueReceiver() {
        unregisterReceiver(queueReceiver);
    }
}
