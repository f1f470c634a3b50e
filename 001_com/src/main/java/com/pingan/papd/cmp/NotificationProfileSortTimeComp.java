/*
 * Sorts notification profiles by gmtCreated with the most recent first, as a raw Comparator over
 * NotificationProfile objects.
 */
package com.pingan.papd.cmp;

import com.ixrovo.hm.sdk.android.entity.NotificationProfile;

import java.util.Comparator;

/**
 * 按照发布时间从最近到远来排序
 *
 */
public class NotificationProfileSortTimeComp implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByGmtCreated((NotificationProfile)obj1, (NotificationProfile)obj2);
    }

    public int compareByGmtCreated(NotificationProfile n1, NotificationProfile n2){
        // n2 is compared to n1 to reverse the order: with n1 at 100 and n2 at 200 the result is
        // positive, so n2 goes first.
        return ((Long)n2.gmtCreated).compareTo((Long)n1.gmtCreated);
    }
}
