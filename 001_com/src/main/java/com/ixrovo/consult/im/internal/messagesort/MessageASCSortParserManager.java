/*
 * Fills failed-to-send messages into a page of chat messages loaded in ascending order. The
 * constructor builds a fixed chain of parsers once. Each preformMessageSort call passes its
 * SortMessagePacker down that chain, and the parsers change the packer's message list in place.
 * The chain is kept in a field and reused for every page.
 */
package com.ixrovo.consult.im.internal.messagesort;

import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.common.ParserBuilder;
import com.ixrovo.consult.im.internal.messagesort.parser.MessageASCSortInitialFailDataParser;
import com.ixrovo.consult.im.internal.messagesort.parser.MessagePackerSortParser;
import com.ixrovo.consult.im.internal.messagesort.parser.MessageSortLegacyFailDataParser;
import com.ixrovo.consult.im.internal.messagesort.parser.MessageSortNewFialMappingParser;
import com.ixrovo.consult.im.internal.messagesort.parser.SettingLegacyFailDataParser;
import com.ixrovo.consult.im.internal.messagesort.parser.SettingNewFailMappingDataParser;
import com.ixrovo.consult.im.msg.SortMessagePacker;

public class MessageASCSortParserManager implements MessageSortParserListener {
    private Parser<SortMessagePacker> mParserChain;


    public MessageASCSortParserManager() {
        buildMessageParserChain();
    }

    @Override
    public void preformMessageSort(SortMessagePacker messagePack) {
        if (null != messagePack) {
            doPreformMessageNotify(messagePack);
        }
    }

    private void doPreformMessageNotify(SortMessagePacker messagePack) {

        mParserChain.parser(messagePack);
    }

    /**
     * The order matters. The header parser stops the chain for an empty page, because the later
     * parsers read index 0 without checking. The two Setting parsers store failure mappings and
     * old failures on the MessageSort, and the parsers after them read those values. Only the last
     * stage differs from MessageSortParserManager.
     */
    private void buildMessageParserChain() {
        ParserBuilder<SortMessagePacker> parserBuilder = ParserBuilder.of();
        parserBuilder.header(new MessagePackerSortParser());
        parserBuilder
                .withNext(new SettingNewFailMappingDataParser())
                .withNext(new SettingLegacyFailDataParser())
                .withNext(new MessageSortNewFialMappingParser())
                .withNext(new MessageSortLegacyFailDataParser())
                // 正序加载数据,加载聊天记录，前面的聊天记录发送失败
                .withNext(new MessageASCSortInitialFailDataParser());
        mParserChain = parserBuilder.build();

    }
}
