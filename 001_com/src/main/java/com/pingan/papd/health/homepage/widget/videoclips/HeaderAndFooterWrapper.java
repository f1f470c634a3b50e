/*
 * Wraps another RecyclerView adapter, placing fixed header views before its items and footer views
 * after them, and maps outer positions to inner ones by subtracting the header count. Each extra
 * view is stored in a sparse array under its own view type, so getItemViewType returns that key
 * and onCreateViewHolder wraps the stored view in a BaseViewHolder, while all other types go to
 * the inner adapter. Header and footer rows are never bound, and only footers can be added.
 */
package com.pingan.papd.health.homepage.widget.videoclips;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any type at or above this value is treated as a footer, so the inner adapter's view types
     * must stay below it.
     */
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();
    private RecyclerView.Adapter innerAdapter;
    private LayoutInflater inflater;

    public HeaderAndFooterWrapper(RecyclerView.Adapter ad, Context context) {
        innerAdapter = ad;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerViews.get(viewType) != null) {
            return BaseViewHolder.create(parent.getContext(), headerViews.get(viewType));
        } else if (BASE_ITEM_TYPE_FOOTER <= viewType) {
            return BaseViewHolder.create(parent.getContext(), footerViews.get(viewType));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            // With no headers and five inner items, position 5 maps to keyAt(0), i.e. 200000.
            return footerViews.keyAt(position - getHeaderCount() - getInnerItemCount());
        }
        return innerAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) return;

        if (isFooterPosition(position)) return;

        innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + getInnerItemCount();
    }

    private int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    private boolean isFooterPosition(int position) {
        return position >= getHeaderCount() + getInnerItemCount();
    }

    public void addFooterView(View footer) {
        // Keys run 200000, 200001, … in insertion order, giving each footer its own type, because
        // its single View instance is reused directly as the holder's item view.
        footerViews.put(BASE_ITEM_TYPE_FOOTER + footerViews.size(), footer);
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }
}
