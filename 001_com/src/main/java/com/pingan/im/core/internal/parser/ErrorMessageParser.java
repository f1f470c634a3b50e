/*
 * Claims XMPP error-type messages, logging the body and recording an error status code. An
 * authorization error with condition "not-authorized" also calls connect(true) on the XMPP manager
 * and records a second code. Any other message returns false so later handlers can take it.
 */
package com.pingan.im.core.internal.parser;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.consult.im.internal.AckStatus;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.XMPPError;

public class ErrorMessageParser extends BaseParserImpl<WrapperPacket> {

	ErrorMessageParser(ParserContext parserContext) {
		super(parserContext);
	}

	@Override
	public boolean parser(WrapperPacket packet) {
		Message msg = (Message) packet.getPacket();
		if (MessageParser.MESSAGE_TYPE_ERROR == msg.getType()) {
		    packet.addAckStatus2List(AckStatus.CODE_404002);
			Log.log2File(IParser.TAG, "Message type==error RCV, " 
					+ msg.getBody());
			if (msg.getError() != null) {
				if (XMPPError.Type.AUTH.equals(msg.getError().getType())) {
					if ("not-authorized".equals(msg.getError().getCondition())) {
		    		    getXmppManager().connect(true);
						packet.addAckStatus2List(AckStatus.CODE_404003);
					}
				}
			}
			return true;
		}

		return false;
	}

}
