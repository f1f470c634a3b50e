package com.ixrovo.consult.im.internal.conn;

import com.ixrovo.im.core.xmpp.ImXmppConnection;

/**
 * Holds the consult SDK's XMPP connection (created by init, dropped by onDestroy).
 */
public class ConsultXmppConnectionManager {

    private static volatile ConsultXmppConnectionManager sInstance;

    private ImXmppConnection mImXmppConnection;

    private ConsultXmppConnectionManager() {
        mImXmppConnection = new ImXmppConnection();
    }

    public static synchronized void init() {
        if (sInstance == null) {
            sInstance = new ConsultXmppConnectionManager();
        }
    }

    public static ConsultXmppConnectionManager get() {
        if (sInstance == null) {
            init();
        }
        return sInstance;
    }

    public ImXmppConnection getImXmppConnection() {
        return mImXmppConnection;
    }

    public void onDestroy() {
        synchronized (ConsultXmppConnectionManager.class) {
            if (mImXmppConnection != null) {
                mImXmppConnection.onDestroy();
            }
            sInstance = null;
        }
    }
}
