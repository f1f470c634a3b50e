package com.ixrovo.im.core.xmpp;

import com.ixrovo.im.core.xmpp.xmpp.XMPPClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.Stanza;

/**
 * Hands the events of the XMPPClient to the app's listener (setOnXmppListener) and to every
 * registered listener (registerOnXmppListener).
 */
public class XmppClientManager {

    private static volatile OnXmppListener sOnXmppListener;
    private static final List<OnXmppListener> sListeners = new CopyOnWriteArrayList<>();
    private static XMPPClient.Listener sClientListener;

    public static void setOnXmppListener(OnXmppListener listener) {
        sOnXmppListener = listener;
    }

    public static void registerOnXmppListener(OnXmppListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void unregisterOnXmppListener(OnXmppListener listener) {
        sListeners.remove(listener);
    }

    /**
     * Joins the manager to the client once; the client keeps its listeners weakly, so the
     * listener is held here.
     */
    static synchronized void attach(XMPPClient client) {
        if (sClientListener != null) {
            return;
        }
        sClientListener = new XMPPClient.Listener() {
            @Override
            public void onConnect() {
                notifyConnected();
            }

            @Override
            public void onStanzaReceived(Stanza stanza) {
                notifyReceivePacket(stanza);
            }

            @Override
            public void onDisconnect(int errorCode, String errorMsg) {
                notifyDisconnect(errorCode, errorMsg);
            }

            @Override
            public void onPingFailed() {
            }

            @Override
            public void onAccountMismatch(String account) {
            }

            @Override
            public void onConnecting() {
                notifyStartConnect();
            }
        };
        client.addListener(sClientListener);
    }

    static void notifyStartConnect() {
        OnXmppListener app = sOnXmppListener;
        if (app != null) {
            app.onStartConnect();
        }
        for (OnXmppListener l : sListeners) {
            l.onStartConnect();
        }
    }

    static void notifyConnected() {
        OnXmppListener app = sOnXmppListener;
        if (app != null) {
            app.onConnected();
        }
        for (OnXmppListener l : sListeners) {
            l.onConnected();
        }
    }

    static void notifyDisconnect(int code, String reason) {
        OnXmppListener app = sOnXmppListener;
        if (app != null) {
            app.onDisconnect(code, reason);
        }
        for (OnXmppListener l : sListeners) {
            l.onDisconnect(code, reason);
        }
    }

    static void notifyReceivePacket(Stanza stanza) {
        OnXmppListener app = sOnXmppListener;
        if (app != null) {
            app.onReceivePacket(stanza);
        }
        for (OnXmppListener l : sListeners) {
            l.onReceivePacket(stanza);
        }
    }
}
