package com.ixrovo.providers.downloads;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service of the app's download provider. Downloads of PajkDownloadManager run in the system's
 * download manager, so the service has no work of its own and stops once started.
 */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
