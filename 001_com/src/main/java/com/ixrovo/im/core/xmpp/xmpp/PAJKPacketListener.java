/*
 * Forwards each received stanza to an optional XMPPClient.Listener.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import com.ixrovo.im.core.xmpp.conn.LogWrapper;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

public class PAJKPacketListener implements StanzaListener {
    private static final String logTag = "PAJKPacketListener";
    private XMPPClient.Listener listener;

    public PAJKPacketListener(XMPPClient.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
        try {

            // With a null listener the stanza is dropped; any Exception the listener throws is
            // logged and not rethrown, so processPacket itself does not fail because of it.
            if (listener != null) listener.onStanzaReceived(packet);
        } catch (Exception e) {
            LogWrapper.logError(e.toString(), e);
        }
    }
}
