/*
 * Drops messages whose (type, subtype) pair is not in the whitelist held by WhiteMessageManager,
 * and passes the rest to the next parser.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.internal.recv.WhiteMessageManager;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.MessagePacker;

public class MessageBodyTypeParser extends MessageParser<MessagePacker> {

    private String TAG = "MessageParser";

    @Override
    public void parser(MessagePacker packer) {
        LogUtils.log2File(TAG, "MessageBodyTypeParser... ");
        int msgType = packer.messageType();
        int msgSubType = packer.messageSubType();
        if (!isSupportMessage(msgType, msgSubType)) {
            LogUtils.log2File(TAG, "MessageBodyTypeParser not support message(msgType=" + msgType
                    + ",subMsgType=" + msgSubType + ")");
            // No ack code is added and sendAckMessage is not called here; the message is only
            // logged and dropped.
            return;
        }
        preformNextParser(packer);
    }

    private boolean isSupportMessage(int msgType, int msgSubType) {
        return WhiteMessageManager.get().isSupportMessage(msgType, msgSubType);
    }
}
