/*
 * Accepts every stanza, whatever its type or content.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

public class PajkPacketFilter implements StanzaFilter {
    @Override
    public boolean accept(Stanza stanza) {
        return true;
    }
}
