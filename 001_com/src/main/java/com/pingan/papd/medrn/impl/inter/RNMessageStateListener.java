package com.pingan.papd.medrn.impl.inter;

/**
 * The send state of an outgoing message (status 1: sent, with the server's message id).
 */
public interface RNMessageStateListener {

    void onMessageStateChanged(String uuid, long messageId, int status, long date);
}
