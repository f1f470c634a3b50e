/*
 * Indexes IPriority items by priority level in a SparseArray and fetches one item by its level.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import android.util.SparseArray;

import com.ixrovo.im.core.xmpp.interf.IPriority;

import java.util.List;

public class ImCoreConst {

    public static <T extends IPriority> SparseArray<T> toSparseArray(List<T> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        SparseArray<T> sparseArray = new SparseArray<>(list.size());
        for (T t : list) {
            // Keys stay sorted by level; when items share a level, only the last one added is
            // kept.
            sparseArray.append(t.getPriorityLevel(), t);
        }
        return sparseArray;
    }

    public static <T extends IPriority> T getByPriority(List<T> list, int priority) {
        SparseArray<T> array = toSparseArray(list);
        // Needs a non-empty list, since toSparseArray returns null otherwise; a level that is not
        // present gives null.
        return array.get(priority);
    }
}
