/*
 * Builds the receive parser chain once and runs each incoming packet through it on a background
 * scheduler. The constructor takes the chat client and notify manager from the ImClient, then
 * builds the chain. parser wraps one pass through the chain in an Observable. Parsers run in the
 * order they are added, and each decides whether to pass the packet on. A parser that stops the
 * chain keeps every later one, including storage and notification, from seeing the packet.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.ConsultChatClient;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.MessageParserContext;
import com.ixrovo.consult.im.internal.notify.MessageNotifyManager;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.MessagePacker;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class MessageParserManager {
    /**
     * Head of the chain; buildParserChain sets it once.
     */
    protected MessageParser<MessagePacker> mMessageParser;

    private ConsultImClient mConsultImClient;
    private ConsultChatClient mChatClient;
    private MessageNotifyManager mMessageNotifyManager;

    public MessageParserManager(ConsultImClient consultImClient) {
        mConsultImClient = consultImClient;
        mChatClient = mConsultImClient.newConsultChatClient();
        mMessageNotifyManager = mConsultImClient.getMessageNotifyManager();
        buildParserChain();
    }

    private void buildParserChain() {
        // The context is attached first because the builder hands it to each parser at the moment
        // that parser is added.
        ParserMessageChainBuilder builder = ParserMessageChainBuilder.of()
                .onAttachParserContext(MessageParserContext.of().withImClient(mConsultImClient).
                        withConsultChatClient(mChatClient).withConsultChatClient(mMessageNotifyManager))
                .parserHeader(new MessagePackerTypeParser())
                .withNextMessageParser(new ErrorMessageParser())

                .withNextMessageParser(new AckMessageParser())

                .withNextMessageParser(new MessageActionParser())
                .withNextMessageParser(new MessageBodyParser());

        // Client-supplied body parsers run after MessageBodyParser and before the body type
        // parsers.
        buildBodyParser(builder);
        builder.withNextMessageParser(new MessageBodyTypeParser())
                .withNextMessageParser(new SpecialMessageBodyTypeParser())
                .withNextMessageParser(new MessageFeatureParser())
                .withNextMessageParser(new MessageFromUserParser())
                .withNextMessageParser(new MessageImContentParser())
                .withNextMessageParser(new MessageContentTypeParser())
                .withNextMessageParser(new ServiceImMessageParser())
                .withNextMessageParser(new SpecialMessageParser());

        // Client-supplied content parsers sit after the built-in content parsers and before
        // storage and notification.
        buildContentParser(builder);

        // Storage and notification close the chain, so they see only packets that every earlier
        // parser passed on.
        builder.withNextMessageParser(new StoreMessageParser())
                .withNextMessageParser(new NotificationMessageParser());
        mMessageParser = builder.build();
    }

    private void buildBodyParser(ParserMessageChainBuilder builder) {
        for (MessageParser<MessagePacker> parser : mConsultImClient.getMessageBodyParserList()) {
            builder.withNextMessageParser(parser);
        }
    }

    private void buildContentParser(ParserMessageChainBuilder builder) {
        for (MessageParser<MessagePacker> parser : mConsultImClient.getMessageContentParserList()) {
            builder.withNextMessageParser(parser);
        }
    }


    /**
     * Returns a cold Observable, so nothing is parsed until it is subscribed. It then emits 0L
     * once, or an error if a parser throws. Schedulers.single runs packets parsed through this
     * method one at a time on one shared thread.
     */
    public Observable<Long> parser(MessagePacker packer) {
        LogUtils.log2File("MessageParserManager", "starr parse packer:" + packer);
        // This logs the calling thread, not the thread the chain runs on.
        LogUtils.log2File("MessageParserManager", "thread id : " + Thread.currentThread().getId());
        // Only decides whether to log; MessagePackerTypeParser applies the same test again at the
        // head of the chain.
        if (1 == packer.msgFromType() ||
                packer.message() != null) {
            LogUtils.log2File("MessageParserManager", "recv msg parser with msg in=======" + packer);
        }

        return Observable.just(packer)
                .map(new Function<MessagePacker, Long>() {
                    @Override
                    public Long apply(MessagePacker packer) throws Exception {
                        mMessageParser.parser(packer);
                        return 0L;
                    }
                })
                .subscribeOn(Schedulers.single());
    }
}
