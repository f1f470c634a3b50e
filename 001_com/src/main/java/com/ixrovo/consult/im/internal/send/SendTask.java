/*
 * Runnable whose run() calls send(), so tasks can be posted to handlers.
 */
package com.ixrovo.consult.im.internal.send;

abstract public class SendTask implements Runnable {

    @Override
    public void run() {
        send();
    }

    abstract void send();

}
