package com.pingan.papd.medrn.impl.inter;

/**
 * The IM connection went up or down.
 */
public interface RNXmppConnectListener {

    void onConnected();

    void onDisconnected();
}
