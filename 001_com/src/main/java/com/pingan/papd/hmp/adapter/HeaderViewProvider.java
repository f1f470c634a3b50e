/*
 * Supplies header rows to a RecyclerView adapter: each item's delegate type picks a BaseDelegate
 * from a sparse array, and that delegate creates and binds the row's holder. Positions here count
 * from zero within the headers only.
 */
package com.pingan.papd.hmp.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import com.pingan.papd.hmp.ActivityLifecycle;
import com.pingan.papd.hmp.wrap.BaseModuleItem;
import com.pingan.views.recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HeaderViewProvider implements ActivityLifecycle, HeaderFooterView {

    private List<BaseModuleItem> items;
    /**
     * Keyed by view type; no method here adds entries, so each type used by items must be
     * registered before create or bind.
     */
    private final SparseArrayCompat<BaseDelegate> delegates;

    public HeaderViewProvider() {
        this.items = new ArrayList<>();
        this.delegates = new SparseArrayCompat<>();
    }


    public BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // An unregistered type gives null here and the call below throws; MedicalMainPageAdapter
        // calls hasDelegate before this.
        BaseDelegate delegate = delegates.get(viewType);
        return  delegate.onCreateItemViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    public void bindViewHolder(BaseViewHolder holder, int position) {
        int viewType = items.get(position).getDelegateType();
        BaseDelegate delegate = delegates.get(viewType);
        // Hands over the whole list so the delegate picks its item by position.
        delegate.onBindItemViewHolder(holder, items, position);
    }

    public int getViewType(int position) {
        int viewType = items.get(position).getDelegateType();
        return viewType;
    }

    public int getItemCount(){
        return items.size();
    }

    public boolean hasDelegate(int viewType){
        return delegates.get(viewType) != null;
    }
}
