/*
 * Last link of the parser chain. It claims a message whose action matches none of the four known
 * action codes and records an unknown-action status code. For a known action it returns false, so
 * the dispatcher falls back to its own result.
 */
package com.pingan.im.core.internal.parser;

import com.ixrovo.consult.im.internal.AckStatus;
import com.pingan.im.core.internal.xmpp.PajkMessage;

public class DefaultMessageParser extends BaseParserImpl<WrapperPacket> {

    DefaultMessageParser(ParserContext parserContext) {
		super(parserContext);
	}

	@Override
	public boolean parser(WrapperPacket packet) {
		PajkMessage pajkMessage = packet.getPajkMessage();
		packet.toMessage();
		boolean result = true;
		
		// 未知的action：记录状态码并结束处理
		if(pajkMessage.action != CoreMessageParser.ACT_IM
		        && pajkMessage.action != CoreMessageParser.ACT_DD
                && pajkMessage.action != CoreMessageParser.ACT_NOTIFY 
                && pajkMessage.action != CoreMessageParser.ACT_SERVICE) {
			packet.addAckStatus2List(AckStatus.CODE_404902);
		} else {
			result = false;
		}
		return result;
	}
}
