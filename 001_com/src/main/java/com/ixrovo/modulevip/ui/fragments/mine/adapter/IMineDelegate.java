package com.ixrovo.modulevip.ui.fragments.mine.adapter;

import android.view.ViewGroup;

import java.util.List;

/**
 * One row kind of the VIP mine list: MineDelegateManager keys each delegate by its view type.
 */
public interface IMineDelegate {
    BaseRecycleViewHolder createViewHolder(ViewGroup viewGroup, int position);

    void bindViewHolder(BaseRecycleViewHolder viewHolder, List entries, int position);
}
