/*
 * Wraps a list of icons with a per-item width and a flag marking data read from cache; empty means
 * value is null or has no entries.
 */
package com.pingan.papd.medical.mainpage.ventity;

import com.pingan.papd.medical.mainpage.base.IEmptyEntity;

import java.util.List;

public class VOCIconInfoList implements IEmptyEntity {
    /**
     * Shared instance whose value stays null, so it reports empty.
     */
    public static final VOCIconInfoList DEFAULT = new VOCIconInfoList();
    public List<VOCIconInfo> value;
    public int singleItemWidth;
    public boolean isFromCache;
    @Override
    public boolean isEmpty() {
        return value == null || value.isEmpty();
    }
}
