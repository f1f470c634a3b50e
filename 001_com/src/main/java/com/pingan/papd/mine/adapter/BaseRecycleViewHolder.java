package com.pingan.papd.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base of the mine page's row holders: keeps the row view and its context; MineDaynicContent
 * binds each row with the whole entry list, the row's position and its booth code.
 */
public abstract class BaseRecycleViewHolder<T, K> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected Context context;
    protected View rootView;

    public BaseRecycleViewHolder(View view) {
        super(view);
        rootView = view;
        context = view.getContext();
        view.setOnClickListener(this);
    }

    public void bindData(T data, int position, K extra) {
    }
}
