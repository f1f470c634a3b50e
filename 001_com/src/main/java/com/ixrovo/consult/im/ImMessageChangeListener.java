/*
 * Callback contract for a chat client: adds new-message and send-status notifications to the
 * inherited connection-state callbacks.
 */
package com.ixrovo.consult.im;

import com.ixrovo.consult.im.msg.ImMessage;

public interface ImMessageChangeListener extends ImXmppStateChangeListener{


    /**
     * Shared no-op implementation of all five callbacks, for code that needs a non-null listener
     * but ignores events.
     */
    ImMessageChangeListener Default =new ImMessageChangeListener() {

        @Override
        public void onNotifyNewMessageSync(ImMessage imMessage) {
        }

        @Override
        public void onNotifyMsgSendStatus(String uuid,long realMsgId, int status, long date) {

        }

        @Override
        public void onDisconnect(int code, String reason) {

        }

        @Override
        public void onServiceConnected() {

        }

        @Override
        public void onConnect() {

        }
    };

    /**
     * 新消息
     */
    void onNotifyNewMessageSync(ImMessage imMessage);


    /**
     * 发送状态回调
     * @param uuid  发送消息最初的uuid
     * @param realMsgId 消息的真实id
     * @param status 消息状态
     */
    void onNotifyMsgSendStatus(String uuid,long realMsgId, int status,long date);


}
