package com.ixrovo.consult.im;

import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.Message;

/**
 * 问诊客户端
 */
public interface ConsultChatClient {


    /**
     * 发送消息
     */
    void sendMessage(Message message);


    /**
     * 停止消息发送
     */
    void stopSendingMessage(ImMessage imMessage);


    /**
     * check xmpp connection is connected
     * @return true:为已连接状态
     *          false：未连接状态
     */
    boolean isConnected();

    /**
     * Asks the client to re-establish the XMPP connection.
     */
    void reconnectXmpp();

    /**
     * Login state, reported separately from the connection state that isConnected returns.
     */
    boolean isLogined();

    /**
     * 设置消息回调
     */
    ConsultChatClient setMessageListener(ImMessageChangeListener listener);

    /**
     * Returns the listener last passed to setMessageListener.
     */
    ImMessageChangeListener getMessageListener();


    /**
     * check the xmpp connection and connect it if needed
     */
    void checkOrConnectIm();

    /**
     * destroy client
     */
    void onDestroy();

}
