/*
 * Returns one fixed text, set at construction, for every message whatever its context; Builder
 * uses it for plain-text registrations.
 */
package com.ixrovo.consult.im.internal.notify.summary;

import com.ixrovo.consult.im.notify.ISummary;
import com.ixrovo.consult.im.notify.NotifyMessageContext;

public class DefaultSummary implements ISummary<NotifyMessageContext> {

    String summary;
    public DefaultSummary(String summary){
        this.summary = summary;
    }
    @Override
    public String summary(NotifyMessageContext data) {
        return summary;
    }
}
