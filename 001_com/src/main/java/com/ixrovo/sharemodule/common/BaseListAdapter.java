/*
 * Generic BaseAdapter that applies the view-holder pattern to a list of items of type T.
 * Subclasses supply createView to build a row, createViewHolder to wrap it and bindViewHolder to
 * fill it. getView calls the first two only when no recycled view is given. It stores the holder
 * in the view's tag and reads it back on reuse, so each row is bound through the holder made for
 * that view.
 */
package com.ixrovo.sharemodule.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表adapter基类
 */
public abstract class BaseListAdapter<T, VH extends BaseListAdapter.ViewHolder> extends BaseAdapter {

    /**
     * Starts as an empty list. A non-null list passed to the constructor replaces it by reference,
     * so later changes to that list show through getCount and getItem.
     */
    protected List<T> items = new ArrayList<>();
    protected Context context;
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        this(context, null);
    }

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        if (items != null) {
            this.items = items;
        }
    }

    /**
     * 实体对象类，用于封装view的一些信息，使用泛型保证类型安全
     */
    public static abstract class ViewHolder {
    }

    /**
     * 创建view holder
     *
     * @param position
     * @param convertView
     * @return
     */
    public abstract VH createViewHolder(int position, View convertView);

    /**
     * view创建
     *
     * @param position
     * @param inflater
     * @param parent
     * @return
     */
    public abstract View createView(int position, LayoutInflater inflater, ViewGroup parent);

    /**
     * view数据填充
     *
     * @param position
     * @param item
     * @param holder
     */
    public abstract void bindViewHolder(int position, T item, VH holder);

    @Override
    public int getCount() {
        if (this.items == null)
            return 0;
        return this.items.size();
    }

    @Override
    public T getItem(int position) {
        // Throws for a position outside the list; ListView asks only for positions below getCount.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH viewHolder;
        View view;
        if (convertView == null) {
            view = createView(position, this.inflater, parent);
            viewHolder = createViewHolder(position, view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            // The cast holds because getView sets the holder as tag on every view it creates in
            // the branch above.
            viewHolder = (VH) view.getTag();
        }
        T item = getItem(position);

        this.bindViewHolder(position, item, viewHolder);

        return view;
    }
}
