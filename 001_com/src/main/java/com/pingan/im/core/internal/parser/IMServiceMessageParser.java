/*
 * Handles service messages (action 4) by reusing the IM parsing flow and replacing only its final
 * step. Instead of storing and broadcasting, it adjusts the message and posts it as a ParseEvent.
 * The inherited flow still sends the ack afterwards.
 */
package com.pingan.im.core.internal.parser;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.im.core.internal.xmpp.PajkMessage;
import com.pingan.im.core.model.MessageIm;

/**
 * 处理服务类消息(action为4)，扩展了IMMessageParser的parser类
 */
public class IMServiceMessageParser extends IMMessageParser {

    public static final int MSG_TYPE_SERVICE = (-1000);

	IMServiceMessageParser(ParserContext parserContext) {
		super(parserContext);
	}

	@Override
	public boolean parser(WrapperPacket packet) {
		return super.parser(packet);
	}

	@Override
	protected boolean handleParse(PajkMessage pajkMessage) {
		return pajkMessage.action == CoreMessageParser.ACT_SERVICE;
	}

	@Override
	protected void saveMessage2DBAndNotify(WrapperPacket wrapperPacket, final PajkMessage.FeatureMap feature, final MessageIm msgIM) {
        Log.d("IMServiceMessageParser", "saveMessage2DB======>>>" + msgIM);
        filterMessage(msgIM);
        sendMessageEvent(new ParseEvent(msgIM));
        Log.log2File("chatid" + msgIM.getChatId());
    }

    private void filterMessage(MessageIm msgIM){//过滤消息

        // Reads the feature map that the inherited parse has just set. Any entranceDoctorId,
        // truncated from a double, becomes the chat id; on a number format error the placeholder
        // text below is skipped.
        if(feature != null && feature.containsKey("entranceDoctorId")){
            try {
                msgIM.setChatId(feature.getDouble("entranceDoctorId").longValue());
            }catch (NumberFormatException exception){
                Log.log2File("numberExceprion"+exception.getMessage());
                return;
            }
        }

        // Audio and image messages get placeholder display text in place of their content.
        switch (msgIM.getMsgType()) {
            case 2:
                msgIM.setMsgText("[语音]");
                break;
            case 3:
                msgIM.setMsgText("[图片]");
                break;
            default:
                break;
        }
    }
}
