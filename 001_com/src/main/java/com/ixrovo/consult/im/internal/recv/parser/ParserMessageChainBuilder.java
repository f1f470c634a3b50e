/*
 * Builds the receive parser chain and hands a shared MessageParserContext to each parser as it is
 * added. Call order matters: onAttachParserContext must come before parserHeader and
 * withNextMessageParser, since each of those passes on the context held at that moment. build
 * returns the base builder's result as a MessageParser.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.MessageParserContext;
import com.ixrovo.consult.im.common.ParserBuilder;
import com.ixrovo.consult.im.msg.MessagePacker;

/**
 * 创建解析消息连
 */

public class ParserMessageChainBuilder extends ParserBuilder<MessagePacker> {

    protected MessageParserContext mMessageParserContext;

    /**
     * Private, so instances are created only through of().
     */
    private ParserMessageChainBuilder() {

    }

    public static ParserMessageChainBuilder of() {
        return new ParserMessageChainBuilder();
    }

    public ParserMessageChainBuilder onAttachParserContext(MessageParserContext parserContext) {
        mMessageParserContext = parserContext;
        return this;
    }

    public ParserMessageChainBuilder parserHeader(MessageParser<MessagePacker> headerMessageParser) {
        super.header(headerMessageParser);
        headerMessageParser.onAttachParserContext(mMessageParserContext);
        return this;
    }

    public ParserMessageChainBuilder withNextMessageParser(MessageParser<MessagePacker> parser) {
        super.withNext(parser);
        parser.onAttachParserContext(mMessageParserContext);
        return this;
    }

    @Override
    public MessageParser<MessagePacker> build() {
        // Raw cast of the base builder's result to the parser type the chain uses.
        return (MessageParser) super.build();
    }

}
