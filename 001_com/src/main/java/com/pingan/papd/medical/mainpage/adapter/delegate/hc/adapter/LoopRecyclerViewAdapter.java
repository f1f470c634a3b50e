/*
 * Generic RecyclerView adapter that holds the item list and passes view types, holder creation and
 * binding to a LoopDelegateManager. setDelegateManager must run before the RecyclerView first asks
 * for a type or a holder, since each of those calls dereferences the manager.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hc.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pingan.views.recycler.BaseViewHolder;
import com.pingan.views.recycler.IItemInfo;
import com.pingan.views.recycler.IItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

public class LoopRecyclerViewAdapter<T extends IItemInfo> extends RecyclerView.Adapter {

    private List<T> items;
    private LoopDelegateManager<T, BaseViewHolder, IItemViewDelegate> delegateManager;

    /**
     * Keeps the caller's list reference, so later edits through getItems change that same list.
     */
    public LoopRecyclerViewAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return delegateManager.createViewHolder(parent, viewType);
    }

    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        delegateManager.bindViewHolder(holder, items, position);
    }

    @Override
    public int getItemViewType(int position) {
        return delegateManager.getItemViewType2(items, position);
    }

    @Override
    public int getItemCount() {
        // The base count is the real size; HealthCheckAdapter enlarges it for looping.
        return (items == null) ? 0 : (items.size());
    }

    public void setDelegateManager(LoopDelegateManager<T, BaseViewHolder, IItemViewDelegate> delegateManager) {
        this.delegateManager = delegateManager;
    }

    /**
     * Lazily puts an empty ArrayList in place of a null list, so callers can add items without a
     * null check.
     */
    public List<T> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }
}
