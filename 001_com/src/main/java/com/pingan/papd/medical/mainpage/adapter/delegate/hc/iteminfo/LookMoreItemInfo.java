/*
 * Recycler item for a look-more entry: it holds a count and a label that are set once at
 * construction and only read afterwards, and it reports delegate type 2.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hc.iteminfo;

import com.pingan.views.recycler.IItemInfo;

public class LookMoreItemInfo implements IItemInfo {

    private int count;
    private String label;

    public LookMoreItemInfo(int count, String label) {
        this.count = count;
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int getDelegateType() {
        return 2;
    }
}
