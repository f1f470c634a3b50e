/*
 * Chain step that stops messages whose msgType is 19000 and hands all others to the next parser.
 */
package com.ixrovo.consult.im.notify;

/**
 * msgType为19000的消息不再向下传递
 */
public final class DefaultMessageTypeFilter extends NotifyMessageParser<NotifyMessageContext> {

    @Override
    public void parser(NotifyMessageContext context) {
        if (19000 == context.getImMessage().msgType) {
            return;
        }
        preformNextParser(context);
    }
}
