/*
 * Sets the notification summary and acts as a gate: the next parser runs only when a non-empty
 * summary was produced, otherwise processing of this message stops here with a log line.
 */
package com.ixrovo.consult.im.internal.notify.parser;

import android.text.TextUtils;

import com.ixrovo.consult.im.internal.notify.MessageSummaryParserManager;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.notify.MessageSummaryParser;
import com.ixrovo.consult.im.notify.NotifyMessageContext;
import com.ixrovo.consult.im.notify.NotifyMessageParser;

import java.util.List;

public class NotifyMessageSummaryParser extends NotifyMessageParser<NotifyMessageContext> {
    @Override
    public void parser(NotifyMessageContext context) {
        if (parserSummary(context)) {
            preformNextParser(context);
        } else {
            LogUtils.log2File("MessageNotifyManager", "NotifyMessageSummaryParser summary is null Parser end");
        }
    }

    private boolean parserSummary(NotifyMessageContext context) {
        LogUtils.log2File("MessageNotifyManager", "NotifyMessageSummaryParser... ");
        // Parsers are tried in the order load returns them, and the first whose handle returns
        // true decides. An empty summary from it ends the step even if a later parser could have
        // handled the message. When no parser handles the context, the result is false as well.
        List<MessageSummaryParser> list = (List<MessageSummaryParser>) (List) MessageSummaryParserManager.get().load();
        for (MessageSummaryParser parser : list) {
            if (parser.handle(context)) {
                String summary = parser.summary(context);
                if (!TextUtils.isEmpty(summary)) {
                    updateSummary(context, summary);
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    private void updateSummary(NotifyMessageContext context, String summary) {
        LogUtils.log2File("MessageNotifyManager", "NotifyMessageSummaryParser msg_summary summary=" + summary);
        context.getOrCreateNotifyMessage().msg_summary(summary);
    }
}
