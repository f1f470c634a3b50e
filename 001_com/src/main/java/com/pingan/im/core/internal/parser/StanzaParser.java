/*
 * Top-level dispatcher that offers each wrapped stanza to the presence, IQ and message parsers in
 * that order, stopping at the first one that claims it.
 */
package com.pingan.im.core.internal.parser;

import java.util.ArrayList;
import java.util.List;

public class StanzaParser extends BaseParserImpl<WrapperPacket> {

    private List<IParser<WrapperPacket>> mParserList = new ArrayList<IParser<WrapperPacket>>();

    StanzaParser(ParserContext context) {
        super(context);
        mParserList.add(new PresenceParser(context));
        mParserList.add(new IQParser(context));
        mParserList.add(new MessageParser(context));

    }

    @Override
    public boolean parser(WrapperPacket wrapper) {
        for (IParser<WrapperPacket> parser : mParserList) {
            if (parser.parser(wrapper)) {
                break;
            }
        }
        // Returns false whatever the sub-parsers report; ParseManager does not use the result.
        return false;
    }

}
