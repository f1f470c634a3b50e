package com.pingan.papd.im;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.QueueInfo;
import com.ixrovo.hm.sdk.android.entity.UserStatus;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.papd.utils.IntentExtraKeys;

/**
 * One poll of the user's place in a doctor's queue, started by the queue screens' repeating alarm
 * with the consult (dialogue) id: while the user still waits in that consult, his place is
 * broadcast as ACTION_QUEUE_UPDATE with the QueueInfo under EXTRA_QUEUE_INFO.
 */
public class QueueService extends Service {
    public static final String ACTION_QUEUE_UPDATE = "action_queue_update";
    public static final String EXTRA_QUEUE_INFO = "queue_info";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final long consultId = intent == null ? 0L : intent.getLongExtra(IntentExtraKeys.CONSULT_ID, 0L);
        NetManager.getInstance(getApplicationContext()).doGetUserStatus(new OnResponseListener<Object>() {
            @Override
            public void onComplete(boolean isSuccess, Object answer, int code, String msg) {
                UserStatus status = null;
                try {
                    status = isSuccess && answer != null ? UserStatus.deserialize(answer.toString()) : null;
                } catch (Exception e) {
                    status = null;
                }
                if (status != null && "IN_QUEUE".equals(status.consultingStatus) && status.dialogue == consultId) {
                    QueueInfo info = new QueueInfo();
                    info.index = status.index;
                    Intent update = new Intent(ACTION_QUEUE_UPDATE);
                    update.putExtra(EXTRA_QUEUE_INFO, info);
                    sendBroadcast(update);
                }
                stopSelf(startId);
            }

            @Override
            public void onInernError(int code, String msg) {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }
}
