/*
 * Checks at the head of the chain whether a packet can be parsed. It moves on only when its
 * msgFromType is 1 or it carries a message; otherwise the chain ends here with no log beyond the
 * entry line.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.MessagePacker;

/**
 * 判断消息是不是可被解析的
 */
public class MessagePackerTypeParser extends MessageParser<MessagePacker> {
    @Override
    public void parser(MessagePacker packer) {
        LogUtils.log2File("MessageParser", "MessagePackerTypeParser..... packer:" + packer);
        if (1 == packer.msgFromType() || packer.message() != null) {
            preformNextParser(packer);
        }
    }
}
