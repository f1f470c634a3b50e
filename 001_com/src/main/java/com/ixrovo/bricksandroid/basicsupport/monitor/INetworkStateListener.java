package com.ixrovo.bricksandroid.basicsupport.monitor;

/**
 * Told when the network becomes weak/strong (or connected/disconnected).
 */
public interface INetworkStateListener {
    void onNetworkStateChanged(boolean state);
}
