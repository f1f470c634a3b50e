package com.pingan.div;

import android.view.ViewGroup;

import com.pingan.views.recycler.BaseViewHolder;

/**
 * Pairs a DiView type with a view-holder type: makes the holders of a list and binds an item to
 * the view each one holds.
 */
public interface RecycleItemView<V extends DiView, VH extends BaseViewHolder> {

    VH createViewHolder(ViewGroup parent);

    void bindViewHolder(VH holder, Object data, int position);

    V getItemView();
}
