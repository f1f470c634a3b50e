/*
 * Adapter for the looping health-check list that keeps the base delegate routing and changes only
 * the item count and the bulk replacement of items.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hc.adapter;

import android.view.ViewGroup;

import com.pingan.views.recycler.BaseViewHolder;
import com.pingan.views.recycler.IItemInfo;

import java.util.List;

public class HealthCheckAdapter extends LoopRecyclerViewAdapter {

    public HealthCheckAdapter(List items) {
        super(items);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return super.createItemViewHolder(parent, viewType);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        super.bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    // More than one item: report an endless count so the list can loop
    @Override
    public int getItemCount() {
        int count = 0;
        if (getItems() != null) {
            count = getItems().size();
            // A single item keeps a count of 1, so a lone card is not repeated. Two or more items
            // report Integer.MAX_VALUE, which works only with the manager's looping on.
            if (getItems().size() > 1) {
                count = Integer.MAX_VALUE;
            }
        } else {
            count = 0;
        }
        return count;
    }

    /**
     * Clears and refills the list the adapter already holds, then redraws every row.
     */
    public void replaceItems(List<IItemInfo> items) {
        List<IItemInfo> tempItems = getItems();
        tempItems.clear();
        tempItems.addAll(items);
        notifyDataSetChanged();
    }
}
