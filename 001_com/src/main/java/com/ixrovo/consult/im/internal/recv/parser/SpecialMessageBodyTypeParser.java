/*
 * Drops hidden messages the current user sent. A packet from the user's own id with message type 5
 * and subtype 80001 stops here, so later parsers in the chain, such as the feature, storage and
 * notification ones, never see it. Every other packet is passed on unchanged.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.MessagePacker;

public class SpecialMessageBodyTypeParser extends MessageParser<MessagePacker> {
    @Override
    public void parser(MessagePacker packer) {
        int msgType = packer.messageType();
        int subMsgType = packer.messageSubType();
        long msgFromId = packer.msgFromId();

        LogUtils.log2File("MessageParser", "SpecialMessageBodyTypeParser message match(msgType="
                        + msgType + ",----subMsgType="
                        + subMsgType + ",----msgFromId=" + msgFromId
                        + ")");
        if(isMySelfHiddenMsg(msgType, subMsgType, msgFromId)){
            LogUtils.log2File("MessageParser", "SpecialMessageBodyTypeParser isMySelfHiddenMsg  message match(msgType="
                    + msgType + ",----subMsgType="
                    + subMsgType + ",----msgFromId=" + msgFromId
                    + ")");
            return;
        }

        preformNextParser(packer);
    }

    /**
     * The user id is read from ConsultImClient on each call, and all three conditions must hold
     * for a packet to be dropped.
     */
    private boolean isMySelfHiddenMsg(int msgType, int subMsgType, long msgFromId){
        // 是否为自己发出的隐藏消息
        if (ConsultImClient.get().getUserInfoProvider().userId() == msgFromId
                && 5 == msgType && 80001 == subMsgType) {
            return true;
        }
        return false;
    }
}
