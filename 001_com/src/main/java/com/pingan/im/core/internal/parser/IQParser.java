/*
 * Handles IQ stanzas. Any packet that is an IQ is broadcast to the app as its child element XML
 * with an "iq:" prefix, and the parser then reports the packet as claimed so that later parsers
 * skip it.
 */
package com.pingan.im.core.internal.parser;

import android.content.Intent;

import org.jivesoftware.smack.packet.IQ;

public class IQParser extends BaseParserImpl<WrapperPacket> {

    IQParser(ParserContext context) {
        super(context);
    }

    @Override
    public boolean parser(WrapperPacket wrapper) {
        boolean result = false;
        if (wrapper.getPacket() instanceof IQ) {
            IQ packet = (IQ) wrapper.getPacket();
            Intent mMessageIntent = new Intent("INTENT_ACTION_ON_MESSAGE");
            String body = "iq:"+packet.getChildElementXML();
            mMessageIntent.putExtra("INTENT_EXTRA_MESSAGE", body);
            sendBroadcast(mMessageIntent);
            result = true;
        }
        return result;
    }

}
