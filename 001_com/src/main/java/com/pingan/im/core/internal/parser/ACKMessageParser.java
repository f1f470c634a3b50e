/*
 * Claims delivery acknowledgements, meaning messages whose body is exactly "messageack", by
 * returning true so they go no further. It parses the chat id and message id from packet
 * properties. It also checks that the creation-time property parses, and when it does not, it logs
 * the failure and records an ack status code on the packet.
 */
package com.pingan.im.core.internal.parser;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.consult.im.internal.AckStatus;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;

public class ACKMessageParser extends BaseParserImpl<WrapperPacket> {

	ACKMessageParser(ParserContext parserContext) {
		super(parserContext);
	}

	@Override
	public boolean parser(WrapperPacket packet) {
		Message msg = (Message) packet.getPacket();
		if ("messageack".equals(msg.getBody())) {
			//收到ack消息
			Long chatId = Long.parseLong((String) JivePropertiesManager
					.getProperty(msg, "cid"));
			Long messageId = Long.parseLong((String) JivePropertiesManager
					.getProperty(msg, "messageId"));
			try {
				Long gmtCreate = Long.parseLong((String) JivePropertiesManager.getProperty(msg, "gmtCreate"));
			} catch (Exception e) {
				Log.log2File(IParser.TAG, "Property中的gmtCreate没拿到，使用data中的gmtCreate，" + e.toString());
				packet.addAckStatus2List(AckStatus.CODE_404004);
			}
			return true;
		}
		return false;
	}
}
