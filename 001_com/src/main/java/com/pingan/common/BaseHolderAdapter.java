package com.pingan.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表的基类：每行的 View 由 newView 生成，Holder 由 onViewHolderCreate 生成并挂在 View 的 tag 上
 */
public abstract class BaseHolderAdapter<T, VH extends BaseHolderAdapter.Holder> extends BaseAdapter {

    protected Context context;
    protected List<T> items = new ArrayList<T>();
    protected LayoutInflater inflater;

    public BaseHolderAdapter(Context context, List<T> items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        if (items != null) {
            this.items = items;
        }
    }

    public BaseHolderAdapter(Context context) {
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
            convertView = newView(position, inflater, parent);
            holder = onViewHolderCreate(position, convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        onBindViewHolder(position, getItem(position), holder);
        return convertView;
    }

    public void addDataAll(List<T> data) {
        items.addAll(data);
    }

    public abstract View newView(int position, LayoutInflater inflater, ViewGroup parent);

    public abstract VH onViewHolderCreate(int position, View convertView);

    public abstract void onBindViewHolder(int position, T item, VH holder);

    public static abstract class Holder {
    }

    public static abstract class BaseViewHolder extends Holder {
    }
}
