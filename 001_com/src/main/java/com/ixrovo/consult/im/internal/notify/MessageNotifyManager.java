package com.ixrovo.consult.im.internal.notify;

import com.ixrovo.consult.im.msg.ImMessage;

/**
 * Turns a received message into a notification (bar message, message box, global dialog).
 */
public interface MessageNotifyManager {

    void preformMessageNotify(ImMessage imMessage);
}
