package com.ixrovo.consult.im.internal.im;

import com.ixrovo.consult.im.ConsultChatClient;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ImMessageChangeListener;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.im.core.xmpp.OnXmppListener;
import com.ixrovo.im.core.xmpp.XmppClientManager;

import org.jivesoftware.smack.packet.Stanza;

/**
 * @description xmpp监听
 */

public class XmppChangeObserver implements OnXmppListener {


    private ConsultImClient mConsultImClient;

    /**
     * Registers itself with the static XmppClientManager as soon as it is constructed. onDestroy
     * must be called to unregister it, or the manager keeps this instance as a listener.
     */
    public XmppChangeObserver(ConsultImClient consultImClient) {
        mConsultImClient = consultImClient;
        XmppClientManager.registerOnXmppListener(this);
        LogUtils.log2File("XmppChangeObserver", "registerOnXmppListener...");
    }

    /**
     * Called when begin to connect the xmpp server.
     */
    @Override
    public void onStartConnect() {

    }

    /**
     * Called when success logined to the xmpp server.
     */
    @Override
    public void onConnected() {

        // Clients whose getMessageListener returns null are skipped, so one client without a
        // listener does not stop the others from being notified.
        for (ConsultChatClient consultChatClient : mConsultImClient.getConsultChatClientSnapList()) {
            ImMessageChangeListener imMessageListener = consultChatClient.getMessageListener();
            if (imMessageListener != null) {
                imMessageListener.onConnect();
            }
        }
        LogUtils.log2File("XmppChangeObserver", "on xmpp onConnected...");

    }

    /**
     * Called when disconnected with the xmpp server.
     *
     * @param code   The disconnect code
     * @param reason The description of the reason
     */
    @Override
    public void onDisconnect(int code, String reason) {
        for (ConsultChatClient consultChatClient : mConsultImClient.getConsultChatClientSnapList()) {
            ImMessageChangeListener imMessageListener = consultChatClient.getMessageListener();
            if (imMessageListener != null) {
                imMessageListener.onDisconnect(code, reason);
            }
        }
        LogUtils.log2File("XmppChangeObserver", "on xmpp onDisconnect..." + code + ":" + reason);
    }

    /**
     * Called when login server output some error.
     */
    public void onConnectFailed() {

        for (ConsultChatClient consultChatClient : mConsultImClient.getConsultChatClientSnapList()) {
            consultChatClient.getMessageListener();
        }
        LogUtils.log2File("XmppChangeObserver", "on xmpp onConnectFailed...");
    }

    /**
     * Called when a standard packet received from the xmpp server.
     *
     * @param stanza the received packet
     */
    @Override
    public void onReceivePacket(Stanza stanza) {
        // Every packet is written to the log file before it is handed on.
        LogUtils.log2File("XmppChangeObserver", "on xmpp onReceivePacket:" + stanza);

        // All inbound stanzas go to the single receiver returned by getMessageReceiver, and no
        // filtering happens here.
        mConsultImClient.getMessageReceiver().onReceivePacket(stanza);
    }

    public void onDestroy() {
        XmppClientManager.unregisterOnXmppListener(this);
        LogUtils.log2File("XmppChangeObserver", "on xmpp onDestroy...");
    }

}
