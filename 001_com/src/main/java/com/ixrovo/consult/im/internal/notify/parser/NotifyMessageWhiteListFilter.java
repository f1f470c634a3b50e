/*
 * Filters which messages continue to the later parsers: messages of type 5 pass only when their
 * msgType is in the loaded white list, and every other type passes unchanged.
 */
package com.ixrovo.consult.im.internal.notify.parser;

import com.ixrovo.consult.im.internal.notify.NotifyMessageWhiteListManager;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.notify.NotifyMessageContext;
import com.ixrovo.consult.im.notify.NotifyMessageParser;

import java.util.List;

public class NotifyMessageWhiteListFilter extends NotifyMessageParser<NotifyMessageContext> {

    @Override
    public void parser(NotifyMessageContext context) {
        LogUtils.log2File("MessageNotifyManager", "NotifyMessageWhiteListFilter... " +
                "type=" + context.getImMessage().type +
                ",----msgType=" + context.getImMessage().msgType);

        if (5 == context.getImMessage().type) {
            //type和msgType，一起判断
            List<Integer> whiteList = getWhiteList();
            if (!whiteList.contains(context.getImMessage().msgType)) {
                // Returning here skips preformNextParser, dropping the message from the remaining
                // steps.
                return;
            }
        }

        preformNextParser(context);
    }

    /**
     * The list is fetched through load() on each type 5 message.
     */
    private List<Integer> getWhiteList() {
        return (List) NotifyMessageWhiteListManager.get().load();
    }
}
