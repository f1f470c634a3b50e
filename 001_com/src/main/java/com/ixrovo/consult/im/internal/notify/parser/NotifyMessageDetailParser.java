/*
 * Fills the notify message's code, time, count and type from the incoming IM message, then calls
 * preformNextParser.
 */
package com.ixrovo.consult.im.internal.notify.parser;

import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.notify.NotifyMessageContext;
import com.ixrovo.consult.im.notify.NotifyMessageParser;

public class NotifyMessageDetailParser extends NotifyMessageParser<NotifyMessageContext> {
    @Override
    public void parser(NotifyMessageContext context) {
        LogUtils.log2File("MessageNotifyManager", "NotifyMessageDetailParser... ");
        messageTypeParser(context);
        preformNextParser(context);
    }

    private void messageTypeParser(NotifyMessageContext context) {
        ImMessage message = context.getImMessage();

        // The code is the chat id, plus an underscore and the person id when that id is positive:
        // chat 1001 with person 7 gives 1001_7, and with person 0 just 1001.
        StringBuffer notifyId = new StringBuffer();
        notifyId.append(message.chatId);
        if (message.personId > 0) {
            notifyId.append("_").append(message.personId);
        }

        // extra_data is the person id as text even when it is 0, and the count is 1 only for
        // received messages.
        context.getNotifyMessage()
                .msg_box_code(notifyId.toString())
                .msg_box_event_info("")
                .extra_data(String.valueOf(message.personId))
                .msg_time(message.msgSendDate)
                .msg_count(message.isReceivedMessage() ? 1 : 0)
                .msg_type(notifyMsgType(message));
    }

    /**
     * Action type 4 maps to message type 2; every other action type maps to 1.
     */
    protected int notifyMsgType(ImMessage im) {
        LogUtils.log2File("MessageNotifyManager", "NotifyMessageDetailParser notifyMsgType actionType=" + im.actionType);
        if (im.actionType == 4) {
            return 2;
        }
        return 1;
    }
}
