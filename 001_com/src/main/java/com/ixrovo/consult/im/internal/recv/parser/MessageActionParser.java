/*
 * Passes a message on only if its action type is in the list from MessageActTypeManager. Otherwise
 * it adds a rejection code, calls sendAckMessage, and ends the chain.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.internal.AckStatus;
import com.ixrovo.consult.im.internal.recv.MessageActTypeManager;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.MessagePacker;

/**
 * 判断消息是支持的消息类型
 */
public class MessageActionParser extends MessageParser<MessagePacker> {
    @Override
    public void parser(MessagePacker packer) {
        int actType = packer.getMessageActType();
        if (isSupportActType(actType)) {
            LogUtils.log2File("MessageParser", "MessageActionParser... ");
            preformNextParser(packer);
        } else {
            LogUtils.log2File("MessageParser",
                    "MessageActionParser:not support act message actType=" + actType);
            // Action type 3 gets its own code, and every other unsupported type gets CODE_404902.
            // With only the built-in types 1 and 4 in the list, type 3 yields CODE_404901 and type
            // 2 yields CODE_404902.
            if(3 == actType) {
                packer.addAckStatus2List(AckStatus.CODE_404901);
            } else {
                packer.addAckStatus2List(AckStatus.CODE_404902);
            }
            sendAckMessage(packer);
        }
    }

    private boolean isSupportActType(int actType) {
        return MessageActTypeManager.get().load()
                .contains(actType);
    }
}
