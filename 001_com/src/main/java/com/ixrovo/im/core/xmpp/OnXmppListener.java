package com.ixrovo.im.core.xmpp;

import org.jivesoftware.smack.packet.Stanza;

/**
 * Connection events and received stanzas of the XMPP core (see XmppClientManager).
 */
public interface OnXmppListener {

    void onStartConnect();

    void onConnected();

    void onDisconnect(int code, String reason);

    void onReceivePacket(Stanza stanza);
}
