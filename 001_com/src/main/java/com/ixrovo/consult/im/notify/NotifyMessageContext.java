/*
 * Wraps one ImMessage together with the NotifyMessage that chain steps fill in; the message is
 * fixed, while the notify object can be created lazily.
 */
package com.ixrovo.consult.im.notify;

import com.ixrovo.consult.im.msg.ImMessage;

public class NotifyMessageContext {
    private ImMessage imMessage;
    private NotifyMessage notifyMessage;

    public NotifyMessageContext(ImMessage imMessage) {
        // Leaves notifyMessage null; call getOrCreateNotifyMessage before any step that uses
        // getNotifyMessage directly.
        this(imMessage, null);
    }

    public NotifyMessageContext(ImMessage imMessage, NotifyMessage notifyMessage) {
        this.imMessage = imMessage;
        this.notifyMessage = notifyMessage;
    }

    public ImMessage getImMessage() {
        return imMessage;
    }

    public boolean isOfflineMessage() {
        // Null-safe: a context without an ImMessage is never treated as offline.
        return imMessage != null && imMessage.isLeaveMessage();
    }



    public NotifyMessage getNotifyMessage() {
        return notifyMessage;
    }

    public NotifyMessage getOrCreateNotifyMessage() {
        if (notifyMessage == null) {
            notifyMessage = new NotifyMessage();
        }
        return notifyMessage;
    }


}
