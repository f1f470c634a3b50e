/*
 * Chain step that drops any message whose fromId, toId or chatId lies in 10000 to 10909 and passes
 * every other message on.
 */
package com.ixrovo.consult.im.notify;

import com.ixrovo.consult.im.msg.ImMessage;

/**
 * 过滤掉fromId、toId或chatId在10000-10909之间的消息
 */
public final class DefaultMessageBetween10000And10909Filter extends NotifyMessageParser<NotifyMessageContext> {

    @Override
    public void parser(NotifyMessageContext context) {
        ImMessage imMessage = context.getImMessage();
        if (isBetween(imMessage.fromId)
                || isBetween(imMessage.toId)
                || isBetween(imMessage.chatId)) {
            return;
        }
        preformNextParser(context);
    }

    private boolean isBetween(long groupId) {
        // Both ends are inclusive: 10000 and 10909 match, while 9999 and 10910 do not.
        return (groupId >= 10000L && groupId <= 10909L);
    }
}
