/*
 * Handles Message stanzas in two steps. It first broadcasts the raw message body to the app, then
 * offers the wrapper to ErrorMessageParser, ACKMessageParser and CoreMessageParser in that fixed
 * order, stopping at the first one that claims it.
 */
package com.pingan.im.core.internal.parser;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Message;

public class MessageParser extends BaseParserImpl<WrapperPacket> {

    public static final String MESSAGE_TYPE_ACK = "messageack";
    public static final Message.Type MESSAGE_TYPE_ERROR = Message.Type.error;

    List<IParser<WrapperPacket>> mMessageParserList = new ArrayList<IParser<WrapperPacket>>();

    MessageParser(ParserContext context) {
        super(context);
        mMessageParserList.add(new ErrorMessageParser(context));
        mMessageParserList.add(new ACKMessageParser(context));
        mMessageParserList.add(new CoreMessageParser(context));
    }

    @Override
    public boolean parser(WrapperPacket wrapper) {
        boolean result=false;
        if (wrapper.getPacket() instanceof Message) {
            Message packet = (Message) wrapper.getPacket();

            Intent mMessageIntent = new Intent("INTENT_ACTION_ON_MESSAGE");
            String body = packet.getBody();
            mMessageIntent.putExtra("INTENT_EXTRA_MESSAGE", body);
            sendBroadcast(mMessageIntent);

            // The broadcast above has already been sent, so it goes out even when a sub-parser
            // claims the packet.
            for(IParser<WrapperPacket> parser :mMessageParserList) {
                if(parser.parser(wrapper)){
                    return true;
                }
            }
            // Any Message counts as handled even when no sub-parser claimed it, so StanzaParser
            // stops at this parser.
            result = true;
        }
        return result;
    }
}
