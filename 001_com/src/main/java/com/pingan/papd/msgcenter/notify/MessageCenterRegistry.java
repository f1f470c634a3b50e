package com.pingan.papd.msgcenter.notify;

import android.os.Message;
import android.os.RemoteException;

import com.pingan.papd.entity.DataFromPush;
import com.pingan.papd.msgcenter.callback.IMsgUpdateCallBack;
import com.pingan.papd.msgcenter.callback.MessageCallback;
import com.pingan.papd.msgcenter.controller.MsgModuleControll;

import java.util.HashMap;
import java.util.Map;

/**
 * The message center's listeners by MessageCallback: each one hears of the center's news through
 * MsgModuleControll's update listeners, a new unread count as message 525 (the count in arg1).
 */
public class MessageCenterRegistry {

    static final int MSG_UNREAD_COUNT = 525;

    private static final Map<MessageCallback, IMsgUpdateCallBack> LISTENERS = new HashMap<>();

    public static void register(MessageCallback callback) throws RemoteException {
        if (callback == null) {
            return;
        }
        IMsgUpdateCallBack listener;
        synchronized (LISTENERS) {
            if (LISTENERS.containsKey(callback)) {
                return;
            }
            listener = new Forwarder(callback);
            LISTENERS.put(callback, listener);
        }
        MsgModuleControll.registerUpdateCallBack(listener);
    }

    public static void unregister(MessageCallback callback) throws RemoteException {
        IMsgUpdateCallBack listener;
        synchronized (LISTENERS) {
            listener = LISTENERS.remove(callback);
        }
        if (listener != null) {
            MsgModuleControll.unregisterUpdateCallBack(listener);
        }
    }

    /** Hands the center's unread count to one MessageCallback. */
    static class Forwarder implements IMsgUpdateCallBack {
        private final MessageCallback callback;

        Forwarder(MessageCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onMessageReceived(DataFromPush dataItem) {
        }

        @Override
        public void onUnreadCountUpdated(int count) {
            try {
                callback.handleMessage(Message.obtain(null, MSG_UNREAD_COUNT, count, 0));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
