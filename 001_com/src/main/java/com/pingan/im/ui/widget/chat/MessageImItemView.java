/*
 * Base of every chat row: it keeps the wrapped MessageIm and orders rows by ascending message id,
 * treating any other kind of item as equal.
 */
package com.pingan.im.ui.widget.chat;

import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.widget.BaseItemView;

/**
 * 所有消息的实体处理类
 */

public abstract class MessageImItemView extends BaseItemView<MessageIm> {
    private MessageIm messageIm;

    public MessageImItemView(MessageIm o) {
        super(o);
        this.messageIm = o;
    }

    @Override
    public int compareTo(Object another) {
        return another instanceof MessageImItemView ? new Long(messageIm.getMsgId()).compareTo(new Long(((MessageImItemView)another).messageIm.getMsgId())) : 0;
    }
}
