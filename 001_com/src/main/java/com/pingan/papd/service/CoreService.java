package com.pingan.papd.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's background service that the chat and alarm screens tell when local data changed
 * ("action_local_data_change"): it hands the news on to the screens that show that data as the
 * "update_adapter" broadcast, then stops.
 */
public class CoreService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "action_local_data_change".equals(intent.getAction())) {
            sendBroadcast(new Intent("update_adapter"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
