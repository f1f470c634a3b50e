/*
 * Sorts message queue items by sort_time with the newest first, as a raw Comparator that casts
 * both arguments to MessageQueueItem.
 */
package com.pingan.papd.cmp;

import com.ixrovo.modulemessage.message.model.MessageQueueItem;

import java.util.Comparator;

public class MessageSortTimeComp implements Comparator {

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareBySortTime((MessageQueueItem)obj1, (MessageQueueItem)obj2);
    }

    public int compareBySortTime(MessageQueueItem q1, MessageQueueItem q2) {
        if(q1 == null || q2 == null){
            return -1;
        }
        // q2 is compared to q1, which reverses natural order: sort_time 500 against 300 puts the
        // 500 item first. A null on either side gives -1.
        return ((Long)q2.getSort_time()).compareTo(q1.getSort_time());
    }
}
