package com.pingan.views.recycler;

import android.view.ViewGroup;

import java.util.List;

/**
 * Creates and binds the holder of one view type.
 */
public interface IItemViewDelegate<T extends IItemInfo, VH extends BaseViewHolder> {

    VH onCreateItemViewHolder(ViewGroup parent);

    void onBindItemViewHolder(VH holder, List<T> items, int position);
}
