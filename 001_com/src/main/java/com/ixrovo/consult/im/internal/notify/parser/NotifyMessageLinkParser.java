/*
 * Sets the notify message's jump link, then calls preformNextParser.
 */
package com.ixrovo.consult.im.internal.notify.parser;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.notify.DefaultMessageLinkParser;
import com.ixrovo.consult.im.notify.MessageLinkParser;
import com.ixrovo.consult.im.notify.NotifyMessageContext;
import com.ixrovo.consult.im.notify.NotifyMessageParser;

public class NotifyMessageLinkParser extends NotifyMessageParser<NotifyMessageContext> {

    @Override
    public void parser(NotifyMessageContext context) {
        LogUtils.log2File("MessageNotifyManager", "NotifyMessageLinkParser... ");
        parserLink(context);
        preformNextParser(context);
    }

    private void parserLink(NotifyMessageContext context) {
        // A link parser registered on the client takes precedence; when none is set, a new
        // DefaultMessageLinkParser is created for this one call.
        MessageLinkParser messageLinkParser = ConsultImClient.get().getMessageLinkParser();
        if (messageLinkParser == null) {
            messageLinkParser = new DefaultMessageLinkParser();
        }
        String link = messageLinkParser.parseLink(context);
        LogUtils.log2File("MessageNotifyManager", "NotifyMessageLinkParser parserLink msg_box_jump_schema link=" + link);
        // The result is stored as returned, with no null or empty check, so later steps see
        // whatever the link parser produced.
        context.getNotifyMessage().msg_box_jump_schema(link);
    }
}
