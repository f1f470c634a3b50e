/*
 * Claims an incoming message only when it is a MessageIm whose messageCategory is 1: such a
 * message is logged and reposted as a ParseEvent on the default EventBus. Any other object,
 * including null, is not claimed.
 */
package com.pingan.papd.im;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.im.core.MessageFilter;
import com.pingan.im.core.internal.parser.ParseEvent;
import com.pingan.im.core.model.MessageIm;

import de.greenrobot.event.EventBus;

public class MessageFilterListener implements MessageFilter {
    private static final int MESSAGE_CATEGORY_SERVER_IM = 1; //服务端响应IM消息

    @Override
    public boolean filterMessage(Object object) {
        return isMessageInFilterList(object);
    }

    private boolean isMessageInFilterList(Object object) {
        boolean flag = false;
        if (object instanceof MessageIm) {
            MessageIm message = (MessageIm) object;
            int messageCategory = message.messageCategory;
            if (messageCategory == MESSAGE_CATEGORY_SERVER_IM) {
                Log.e("MessageFilterListener", "filterMessage======>>" + object);
                // A sticky post keeps the event on the bus, so a subscriber that registers after
                // this call still receives it.
                EventBus.getDefault().postSticky(new ParseEvent(object));
                // The caller sees true only for messages that took the repost branch above.
                flag = true;
            }
        }
        return flag;
    }

}
