package com.ixrovo.modulevip.ui.fragments.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the VIP mine page's row holders: keeps the row view and its context; each delegate binds
 * its row with the whole entry list, the row's position and an extra value.
 */
public abstract class BaseRecycleViewHolder<T, K> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected Context context;
    protected View rootView;

    public BaseRecycleViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
    }

    public abstract void bind(T data, int position, K extra);
}
