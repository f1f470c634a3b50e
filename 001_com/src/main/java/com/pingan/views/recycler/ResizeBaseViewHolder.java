package com.pingan.views.recycler;

import android.view.View;

/**
 * Holder whose item view is set up once (initView) and bound per position (bindData).
 */
public class ResizeBaseViewHolder<CV extends View, DATA> extends BaseViewHolder<CV> {
    protected CV contentView;
    protected DATA data;
    protected int position;

    public ResizeBaseViewHolder(CV itemView) {
        super(itemView);
        this.contentView = itemView;
        initView(itemView);
    }

    protected void initView(CV view) {
        initItemView(view);
        initContent(view);
    }

    protected void initItemView(CV itemView) {
    }

    protected void initContent(CV contentView) {
    }

    protected void bindData(DATA data, int position) {
        this.data = data;
        this.position = position;
    }
}
