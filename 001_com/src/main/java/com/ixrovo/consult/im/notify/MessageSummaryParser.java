/*
 * Handler base whose convert result is simply the summary text; subclasses supply summary and use
 * handle to decide which contexts they accept.
 */
package com.ixrovo.consult.im.notify;

public abstract class MessageSummaryParser implements INotification<String, NotifyMessageContext>, ISummary<NotifyMessageContext> {

    @Override
    public String convert(NotifyMessageContext context) {
        return summary(context);
    }

    @Override
    public abstract String summary(NotifyMessageContext context);

    @Override
    public abstract boolean handle(NotifyMessageContext context);
}
