/*
 * Connection-state callbacks: connected, disconnected with code and reason, and service ready.
 */
package com.ixrovo.consult.im;

public interface ImXmppStateChangeListener {

    void onConnect();

    /**
     * 连接断开
     */
    void onDisconnect(int code,String reason);

    /**
     * 业务服务连接成功
     */
    void onServiceConnected();

}
