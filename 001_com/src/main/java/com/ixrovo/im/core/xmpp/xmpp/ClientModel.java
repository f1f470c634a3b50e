/*
 * Hands connection start-up to the shared ConnectAndAuthRunner singleton.
 */
package com.ixrovo.im.core.xmpp.xmpp;

class ClientModel {
    void startConnection() {
        ConnectAndAuthRunner.getInstance().start();
    }
}
