/*
 * Declares the IM connection lifecycle (create, connect, status check, destroy) plus two send
 * calls. Callback reports message status changes, received messages, and XMPP connect and
 * disconnect.
 */
package com.ixrovo.consultation.connectionplug;

import java.util.HashMap;

/**
 * desc  : IM核心服务
 */
public interface ImCoreService {

    /**
     * isConnected returns false and createConnection never calls the Callback, so code waiting for
     * onXMPPConnect never receives it.
     */
    ImCoreService NULL = new ImCoreService() {

        @Override
        public void createConnection(Callback callback) {
        }

        @Override
        public void checkImStatus() {

        }

        @Override
        public void destroy() {

        }

        @Override
        public void connect() {

        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public void sendMessage(String packet) {

        }

        @Override
        public void send(String packetId, String from, String threadId, String to, String body, HashMap<String, String> id) {

        }


    };

    void createConnection(Callback callback);

    void checkImStatus();

    void destroy();

    void connect();

    boolean isConnected();

    void sendMessage(String packet);

    void send(String packetId, String from, String threadId, String to, String body, HashMap<String, String> id);

    /**
     * 回调
     */
    interface Callback {
        /**
         * Passes the ids, status, userRole and sendTime as raw numbers whose meaning is set by the
         * implementation.
         */
        void onMessageStatusChange(long id, long sessionId, int status, int userRole, long sendTime);

        void onReceiveMessage(String msgWrapper);

        void onXMPPConnect();

        void onXMPPDisconnect();
    }

}
