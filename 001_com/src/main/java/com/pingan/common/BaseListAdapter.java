package com.pingan.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表的基类
 */
public abstract class BaseListAdapter<T, VH extends BaseListAdapter.ViewHolder> extends BaseAdapter {

    protected Context context;
    /**
     * Starts non-null, and the constructor replaces it only with a non-null caller list. That list
     * is then shared, so updateItems changes the caller's list too.
     */
    protected List<T> items = new ArrayList<T>();
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        if (items != null) {
            this.items = items;
        }
    }

    public BaseListAdapter(Context context) {
        this(context, null);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = createView(position, inflater, parent);
            holder = createViewHolder(position, convertView);
            convertView.setTag(holder);
        } else {
            // Relies on every recycled view carrying the holder tagged above. A view tagged any
            // other way fails this cast.
            holder = (VH) convertView.getTag();
        }
        bindView(position, getItem(position), holder);
        return convertView;
    }

    /**
     * items must not be null. When refresh is true the contents are replaced; when false the new
     * items are appended.
     */
    public void updateItems(List<T> items, boolean refresh) {
        if (refresh) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public abstract View createView(int position, LayoutInflater inflater, ViewGroup parent);

    public abstract VH createViewHolder(int position, View v);

    public abstract void bindView(int position, T item, VH holder);

    /**
     * viewholder基类
     */
    public static abstract class ViewHolder {

    }
}
