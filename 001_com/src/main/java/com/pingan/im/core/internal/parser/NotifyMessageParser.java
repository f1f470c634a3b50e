/*
 * Reads the JSON payload of a message. When its action is 3, it records ack status CODE_404901 on
 * the wrapper and claims the packet; messages with any other action are left for later parsers.
 */
package com.pingan.im.core.internal.parser;

import com.ixrovo.consult.im.internal.AckStatus;
import com.pingan.im.core.internal.xmpp.PajkMessage;

/**
 * 解析请求消息时需要通知用户的
 */
public class NotifyMessageParser extends BaseParserImpl<WrapperPacket> {

    NotifyMessageParser(ParserContext context) {
        super(context);
    }

    @Override
    public boolean parser(WrapperPacket wrapper) {
        boolean result = false;
        PajkMessage pajkMessage=wrapper.getPajkMessage();
        wrapper.toMessage();
        if (3 == pajkMessage.action) {
            wrapper.addAckStatus2List(AckStatus.CODE_404901);
            result = true;
        }
        return result;
    }

}
