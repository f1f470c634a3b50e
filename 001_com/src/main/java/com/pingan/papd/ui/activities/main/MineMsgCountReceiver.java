package com.pingan.papd.ui.activities.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;

import com.ixrovo.modulemessage.message.MessageManager;
import com.ixrovo.support.util.JKThreadPool;
import com.pingan.papd.entity.DataFromPush;
import com.pingan.papd.msgcenter.callback.IMsgUpdateCallBack;
import com.pingan.papd.msgcenter.controller.MsgModuleControll;
import com.pingan.papd.ui.activities.main.medical.ObserverListenerMsgCount;

/**
 * The unread count of the mine tab: the message center's total (MsgModuleControll) goes to the
 * tab's ObserverListenerMsgCount whenever the center tells its listeners, and is read again when
 * the home opens and whenever the local messages change (MessageManager's update and read
 * broadcasts).
 */
class MineMsgCountReceiver extends BroadcastReceiver implements IMsgUpdateCallBack {
    private final ObserverListenerMsgCount observer;

    MineMsgCountReceiver(ObserverListenerMsgCount observer) {
        this.observer = observer;
    }

    void register(Context context) {
        IntentFilter filter = new IntentFilter(MessageManager.ACTION_MSG_UPDATE);
        filter.addAction(MessageManager.ACTION_MSG_READ);
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
        try {
            MsgModuleControll.registerUpdateCallBack(this);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        onReceive(context, null);
    }

    void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        try {
            MsgModuleControll.unregisterUpdateCallBack(this);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context app = context.getApplicationContext();
        JKThreadPool.getInstance().execute(() -> MsgModuleControll.refreshUnreadBadge(app));
    }

    @Override
    public void onMessageReceived(DataFromPush dataItem) {
    }

    @Override
    public void onUnreadCountUpdated(int count) {
        observer.setCount(count);
    }
}
