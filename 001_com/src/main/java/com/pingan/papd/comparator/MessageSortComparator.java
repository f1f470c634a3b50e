package com.pingan.papd.comparator;

import com.pingan.papd.entity.MessageSortItem;

import java.util.Comparator;

/**
 * Orders the message list's rows newest first by their sort time.
 */
public class MessageSortComparator implements Comparator<MessageSortItem> {

    @Override
    public int compare(MessageSortItem lhs, MessageSortItem rhs) {
        return Long.compare(rhs.getSort_time(), lhs.getSort_time());
    }
}
