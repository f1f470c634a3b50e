/*
 * Dispatches incoming XMPP messages. Error-type and acknowledgement messages get false, so other
 * handlers can take them. Any other message has its JSON parsed, and its id, creation time and
 * type are overwritten from packet properties. The packet is then offered to an ordered chain of
 * action-specific parsers until one returns true. A failed step adds an ack status code to the
 * packet instead of aborting, and the IM and group parsers later send those codes back in their
 * ack.
 */
package com.pingan.im.core.internal.parser;

import com.google.gson.JsonSyntaxException;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.consult.im.internal.AckStatus;
import com.pingan.im.core.internal.xmpp.PajkMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;

/**
 * 0.xmpp的消息输出后，首先是解析pajkMessage json
 * 1.获取消息是哪种太action，分成注册IM, DD, 通知，服务
 * 2.然后调到每个消息的parser链，直到找到第一个合适的message parser，然后解析。
 */
public class CoreMessageParser extends BaseParserImpl<WrapperPacket> {
    /**
     * Action codes matched against the parsed message's action field; each chained parser claims
     * the packets carrying its own code.
     */
    public static final int ACT_IM       = 1;
    public static final int ACT_DD       = 2;
    public static final int ACT_NOTIFY   = 3;
    public static final int ACT_SERVICE  = 4;

    // 具体解析类链表
    List<IParser<WrapperPacket>> mParserList = new ArrayList<IParser<WrapperPacket>>(); // 解析链表

    /**
     * Order matters, because the chain stops at the first parser that returns true, so
     * DefaultMessageParser must stay last to catch any action that none of the four earlier
     * parsers claims.
     */
    CoreMessageParser(ParserContext parserContext) {
        super(parserContext);

        // 增加IM解析类
        mParserList.add(new IMMessageParser(parserContext));

        mParserList.add(new DdMessageParser(parserContext));    // 增加DD解析类
        mParserList.add(new NotifyMessageParser(parserContext));
        mParserList.add(new IMServiceMessageParser(parserContext));

        mParserList.add(new DefaultMessageParser(parserContext));   // 增加默认消息解析类
    }

    @Override
    public boolean parser(WrapperPacket wrapperPacket) {
        boolean result = false;
        Message msg = (Message) wrapperPacket.getPacket();
        if (MessageParser.MESSAGE_TYPE_ERROR == msg.getType()) {       //错误消息，过滤掉
            result = false;
        } else if ("messageack".equals(msg.getBody())) { //过滤掉ack
            result = false;
        } else {
            PajkMessage pajkMessage = null;
            try {
                pajkMessage = wrapperPacket.getPajkMessage();
            } catch (JsonSyntaxException e) {
                Log.log2File(IParser.TAG, "解析PajkMessage时出错，" + e.toString() + ": " + msg.getBody());
                wrapperPacket.addAckStatus2List(AckStatus.CODE_404005);
            }

            // The chain runs only when the JSON parsed into a message with data and the connection
            // is up; otherwise the packet is still reported as handled without being parsed.
            if (pajkMessage != null && pajkMessage.data != null
                    && mParserContext.getXmppManager().isConnected()) {
                // Property values win over the JSON body. When a property is missing or not
                // numeric, the body value is kept and a separate status code records which field
                // fell back.
                try {
                    String messageIdString = (String) JivePropertiesManager.getProperty(msg, "messageId");
                    long messageId = Long.parseLong(messageIdString);
                    pajkMessage.data.id = messageId;
                } catch (Exception e) {
                    Log.log2File(IParser.TAG, "Property中的messageId没拿到，使用data中的id，" + e.toString());
                    wrapperPacket.addAckStatus2List(AckStatus.CODE_404006);
                }

                try {
                    String gmtCreateString = (String) JivePropertiesManager.getProperty(msg, "gmtCreate");
                    long gmtCreate = Long.parseLong(gmtCreateString);
                    pajkMessage.data.gmtCreate = gmtCreate;
                } catch (Exception e) {
                    Log.log2File(IParser.TAG, "Property中的gmtCreate没拿到，使用data中的gmtCreate，" + e.toString());
                    wrapperPacket.addAckStatus2List(AckStatus.CODE_404007);
                }

                try {
                    String typeString = (String) JivePropertiesManager.getProperty(msg, "msgType");
                    int type = Integer.parseInt(typeString);
                    pajkMessage.data.type = type;
                } catch (Exception e) {
                    Log.log2File(IParser.TAG, "Property中的msgType没拿到，使用data中的type，" + e.toString());
                    wrapperPacket.addAckStatus2List(AckStatus.CODE_404008);
                }

                Iterator iter = mParserList.iterator();
                while (iter.hasNext()) {
                    IParser<WrapperPacket> mm = (IParser<WrapperPacket>) iter.next();
                    result = mm.parser(wrapperPacket);
                    if (result) {
                        break;        // 如果某个消息体解析完成，那么结束处理
                    }
                }

                // Whether or not a chained parser claimed it, a message that is neither an error
                // nor an ack counts as consumed.
                result = true;
            } else {
                result = true;
            }
        }
        return result;
    }
}
