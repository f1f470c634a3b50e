package com.ixrovo.consult.im.internal.notify;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.common.Parser;
import com.ixrovo.consult.im.internal.notify.parser.BuildAndNotifyMessageParser;
import com.ixrovo.consult.im.internal.notify.parser.ChatUserParser;
import com.ixrovo.consult.im.internal.notify.parser.NotifyMessageDetailParser;
import com.ixrovo.consult.im.internal.notify.parser.NotifyMessageLinkParser;
import com.ixrovo.consult.im.internal.notify.parser.NotifyMessageSummaryParser;
import com.ixrovo.consult.im.internal.notify.parser.NotifyMessageWhiteListFilter;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.notify.NotifyMessageContext;
import com.ixrovo.consult.im.notify.NotifyMessageParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs each received message through the notify chain: the app's filter parsers, the white list,
 * the chat user, summary, detail and link stages, the app's content parsers, and last the stage
 * that builds and posts the notification.
 */
public class MessageNotifyManagerImpl implements MessageNotifyManager {

    private final ConsultImClient mConsultImClient;

    public MessageNotifyManagerImpl(ConsultImClient consultImClient) {
        mConsultImClient = consultImClient;
    }

    private synchronized Parser<NotifyMessageContext> buildChain() {
        List<Parser<NotifyMessageContext>> parsers = new ArrayList<>();
        for (NotifyMessageParser<NotifyMessageContext> p : mConsultImClient.getNotifyMessageFilterList()) {
            parsers.add(p);
        }
        parsers.add(new NotifyMessageWhiteListFilter());
        parsers.add(new ChatUserParser());
        parsers.add(new NotifyMessageSummaryParser());
        parsers.add(new NotifyMessageDetailParser());
        parsers.add(new NotifyMessageLinkParser());
        for (NotifyMessageParser<NotifyMessageContext> p : mConsultImClient.getNotifyMessageContentParserList()) {
            parsers.add(p);
        }
        parsers.add(new BuildAndNotifyMessageParser());
        for (int i = 0; i < parsers.size() - 1; i++) {
            parsers.get(i).withNext(parsers.get(i + 1));
        }
        return parsers.get(0);
    }

    @Override
    public void preformMessageNotify(ImMessage imMessage) {
        if (imMessage == null) {
            return;
        }
        LogUtils.log2File("MessageNotifyManager", "preformMessageNotify msgId=" + imMessage.msgId);
        buildChain().parser(new NotifyMessageContext(imMessage));
    }
}
