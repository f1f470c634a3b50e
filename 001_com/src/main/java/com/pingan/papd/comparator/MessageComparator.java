package com.pingan.papd.comparator;

import com.pingan.papd.entity.MessageQueueItem;

import java.util.Comparator;

/**
 * Orders the message list's stored rows: pinned rows first, the latest pinned on top, then the
 * others newest first by their sort time.
 */
public class MessageComparator implements Comparator<MessageQueueItem> {

    @Override
    public int compare(MessageQueueItem lhs, MessageQueueItem rhs) {
        if (lhs.getIs_top() != rhs.getIs_top()) {
            return lhs.getIs_top() == 1 ? -1 : 1;
        }
        if (lhs.getIs_top() == 1) {
            return Long.compare(rhs.getTop_time(), lhs.getTop_time());
        }
        return Long.compare(rhs.getSort_time(), lhs.getSort_time());
    }
}
