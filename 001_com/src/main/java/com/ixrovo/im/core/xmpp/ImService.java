package com.ixrovo.im.core.xmpp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ixrovo.im.core.xmpp.model.XmppAckMessageSend;
import com.ixrovo.im.core.xmpp.model.XmppMessageSend;
import com.ixrovo.im.core.xmpp.task.SendMessageTask;
import com.ixrovo.im.core.xmpp.task.SendReadAckTask;
import com.ixrovo.im.core.xmpp.xmpp.ConnectAndAuthRunner;
import com.ixrovo.im.core.xmpp.xmpp.ImExecutor;
import com.ixrovo.im.core.xmpp.xmpp.ImLog;
import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;

/**
 * The service of the XMPP core: keeps the connection (connect-and-auth loop) and queues sends.
 * Started by ImCore.start.
 */
public class ImService extends Service {

    private static final String TAG = "ImService";

    private static volatile ImService sInstance;

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        context.startService(new Intent(context, ImService.class));
    }

    public static ImService getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        XMPPClient client = XMPPClient.getInstance();
        client.setContext(this);
        XmppClientManager.attach(client);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ImLog.log(TAG, "onStartCommand");
        ConnectAndAuthRunner.getInstance().start();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    public void sendMessage(XmppMessageSend messageSend) {
        ImExecutor.getInstance().submit(new SendMessageTask(messageSend));
    }

    public void sendAck(XmppAckMessageSend ackMessageSend) {
        ImExecutor.getInstance().submit(new SendReadAckTask(ackMessageSend));
    }

    /**
     * A failed send means the connection is gone: connect again.
     */
    public void onSendMessageFailed() {
        ConnectAndAuthRunner.getInstance().start();
    }
}
