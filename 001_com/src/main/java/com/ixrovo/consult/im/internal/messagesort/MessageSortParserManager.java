/*
 * Fills failed-to-send messages into a page of chat messages loaded in descending order. The
 * constructor builds one parser chain, and each call hands the packer to it to change in place.
 * The stages match MessageASCSortParserManager except the last, MessageSortInitialFailDataParser,
 * which fills gaps after the page and adds earlier failures to short pages.
 */
package com.ixrovo.consult.im.internal.messagesort;

import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.common.ParserBuilder;
import com.ixrovo.consult.im.internal.messagesort.parser.MessagePackerSortParser;
import com.ixrovo.consult.im.internal.messagesort.parser.MessageSortInitialFailDataParser;
import com.ixrovo.consult.im.internal.messagesort.parser.MessageSortLegacyFailDataParser;
import com.ixrovo.consult.im.internal.messagesort.parser.MessageSortNewFialMappingParser;
import com.ixrovo.consult.im.internal.messagesort.parser.SettingLegacyFailDataParser;
import com.ixrovo.consult.im.internal.messagesort.parser.SettingNewFailMappingDataParser;
import com.ixrovo.consult.im.msg.SortMessagePacker;

public class MessageSortParserManager implements MessageSortParserListener{
    private Parser<SortMessagePacker> mParserChain;
    public MessageSortParserManager(){
        buildMessageParserChain();
    }



    @Override
    public void preformMessageSort(SortMessagePacker messagePack) {
        // A null packer is dropped before it reaches the chain.
        if (null != messagePack) {
            doPreformMessageNotify(messagePack);
        }
    }

    private void doPreformMessageNotify(SortMessagePacker messagePack) {
        mParserChain.parser(messagePack);
    }

    /**
     * The header must come first, because it ends the chain on an empty list. The Setting parsers
     * must come before the two parsers that read the mappings and old failures they store. The
     * last stage depends on every insertion before it being done.
     */
    private void buildMessageParserChain(){
        ParserBuilder<SortMessagePacker> parserBuilder = ParserBuilder.of();
        parserBuilder.header(new MessagePackerSortParser());
        parserBuilder
                .withNext(new SettingNewFailMappingDataParser())
                .withNext(new SettingLegacyFailDataParser())
                .withNext(new MessageSortNewFialMappingParser())
                .withNext(new MessageSortLegacyFailDataParser())
                // 倒序加载数据，前面的聊天记录发送失败
                .withNext(new MessageSortInitialFailDataParser())
        ;
        mParserChain=  parserBuilder.build();

    }
}
