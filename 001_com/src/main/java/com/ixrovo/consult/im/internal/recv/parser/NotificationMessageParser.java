/*
 * Final link of the chain. It calls sendAckMessage, then hands the parsed ImMessage to the
 * registered change listeners, then to the notify manager from the parser context. It does not
 * call preformNextParser, so no parser added after it would run.
 */
package com.ixrovo.consult.im.internal.recv.parser;

import com.ixrovo.consult.im.ImMessageChangeListener;
import com.ixrovo.consult.im.MessageParser;
import com.ixrovo.consult.im.internal.notify.MessageNotifyManager;
import com.ixrovo.consult.im.internal.notify.NotifyMessageChangeManager;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.MessagePacker;

public class NotificationMessageParser extends MessageParser<MessagePacker> {
    @Override
    public void parser(MessagePacker packer) {
        LogUtils.log2File("MessageParser", "NotificationMessageParser... ");
        sendAckMessage(packer);
        preformNewMessage(packer);
        // The manager comes from the context attached by the chain builder and may be null; in
        // that case only the listeners are told.
        MessageNotifyManager manager = mParserContext.mMessageNotifyManager;
        if (manager != null) {
            manager.preformMessageNotify(packer.messageIm());
        }
    }

    private void preformNewMessage(MessagePacker message) {
        LogUtils.log2File("MessageParser", "NotificationMessageParser preformNewMessage recv msg parser with msg out ---------------" + message);
        ImMessage imMessage = message.messageIm();
        // Listeners are called only for a non-null message that the packer marks to be sent to the
        // UI; the notify manager call in parser does not check this flag.
        if (imMessage != null && message.isSendMessageToUi()) {
            // A new NotifyMessageChangeManager is created for each message to fetch the listener
            // list, and listeners run synchronously on the calling thread.
            for (ImMessageChangeListener listener : new NotifyMessageChangeManager().getImMessageChangeListener()) {
                listener.onNotifyNewMessageSync(imMessage);
            }
        }
    }
}
