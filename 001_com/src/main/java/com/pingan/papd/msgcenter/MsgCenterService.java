package com.pingan.papd.msgcenter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The message center's background service. Every start (launcher, main page, push receivers,
 * message pages, alarms) hands its intent to ActionManager, whose processors do the work of the
 * action (load data, push messages, local data changed, health calendar, clearing).
 */
public class MsgCenterService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ActionManager.getInstance().dispatchAction(this, intent);
        return START_NOT_STICKY;
    }
}
