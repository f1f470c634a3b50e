package com.pingan.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items that keeps a view holder in each row's tag: a subclass
 * makes the row (newView), its holder (onViewHolderCreate) and fills it (onBindViewHolder).
 */
public abstract class BaseHolderAdapter<T, VH extends BaseHolderAdapter.Holder> extends BaseAdapter {

    /** The views of one row, kept in the row's tag. */
    public static class Holder {
    }

    public static class BaseViewHolder extends Holder {
    }

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final List<T> items;

    public BaseHolderAdapter(Context context) {
        this(context, null);
    }

    public BaseHolderAdapter(Context context, List<T> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = list != null ? list : new ArrayList<T>();
    }

    public abstract View newView(int position, LayoutInflater inflater, ViewGroup parent);

    public abstract VH onViewHolderCreate(int position, View convertView);

    public abstract void onBindViewHolder(int position, T item, VH holder);

    public void addDataAll(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return items.size();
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
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = newView(position, inflater, parent);
            holder = onViewHolderCreate(position, convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        onBindViewHolder(position, getItem(position), holder);
        return convertView;
    }
}
