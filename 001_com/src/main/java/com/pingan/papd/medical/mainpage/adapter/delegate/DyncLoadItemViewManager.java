/*
 * Single shared registry that forwards loadData and setLoading to every registered
 * DyncLoadItemView. It implements the same interface itself, so callers can treat the whole group
 * as one view.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate;

import java.util.HashSet;
import java.util.Set;

public class DyncLoadItemViewManager implements DyncLoadItemView{
    private static DyncLoadItemViewManager instance = new DyncLoadItemViewManager();
    /**
     * Being a set, it keeps one entry when the same view registers twice. Forwarding follows
     * HashSet iteration order, not registration order, and views stay referenced until clear.
     */
    private Set<DyncLoadItemView> views = new HashSet<>();

    public static DyncLoadItemViewManager getInstance(){
        return instance;
    }

    public void register(DyncLoadItemView view){
        views.add(view);
    }

    @Override
    public void setLoading(boolean loading) {
        for(DyncLoadItemView v : views){
            v.setLoading(loading);
        }
    }

    public void clear(){
        views.clear();
    }

    @Override
    public void loadData() {
        for(DyncLoadItemView v:views){
            v.loadData();
        }
    }
}
