/*
 * Contract for the XMPP client: connect first, then login, then send direct or group messages.
 * isQueue decides whether a failed connect also asks for a reconnect notification.
 */
package com.pingan.im.core.internal.xmpp;

import java.util.HashMap;

public interface XmppManager {

    void connect(boolean isQueue);

    void disconnect();

    void login(String username, String password);

    boolean isLogined();

    boolean isConnected();

    void send(String content, String to, String action, String type, String resource, HashMap<String, String> params);

    void sendGroup(String content, String groupId, String action, String type, HashMap<String, String> params);
}
