/*
 * Uses the message's own text as its summary, and the fallback given at construction when that
 * text is null or empty.
 */
package com.ixrovo.consult.im.internal.notify.summary;

import android.text.TextUtils;

import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.notify.ISummary;
import com.ixrovo.consult.im.notify.NotifyMessageContext;

public class MsgTextSummary implements ISummary<NotifyMessageContext> {

    String summary;

    public MsgTextSummary(String summary) {
        this.summary = summary;
    }

    /**
     * With this constructor the fallback is null, so an empty message yields null.
     */
    public MsgTextSummary() {

    }

    @Override
    public String summary(NotifyMessageContext data) {
        ImMessage msg = data.getImMessage();
        String textTemp = msg == null ? "" : msg.getMsgText();

        return TextUtils.isEmpty(textTemp) ? summary : textTemp;
    }
}
