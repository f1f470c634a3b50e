package com.pingan.papd.msgcenter.callback;

import android.os.Binder;
import android.os.IInterface;
import android.os.Message;
import android.os.RemoteException;

/**
 * A screen's listener at the message center: the center hands it its messages (e.g. 525: a new
 * unread count in arg1). Stub is the base a listener extends.
 */
public interface MessageCallback extends IInterface {

    void handleMessage(Message msg) throws RemoteException;

    abstract class Stub extends Binder implements MessageCallback {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
