/*
 * Sorts MessageItem objects by push_time, newest first. compare casts both arguments, so any other
 * type throws ClassCastException.
 */
package com.ixrovo.modulemessage.common;

import com.ixrovo.modulemessage.message.model.MessageItem;

import java.util.Comparator;

public class PushMessageModelSortTimeComp implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByPushTime((MessageItem) lhs, (MessageItem) rhs);
    }

    public int compareByPushTime(MessageItem lhs, MessageItem rhs) {
        // The operands are swapped to give descending order. With lhs 100 and rhs 200, the result
        // is positive, so lhs sorts after rhs.
        return Long.valueOf(rhs.push_time).compareTo(lhs.push_time);
    }
}
