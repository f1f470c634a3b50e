package com.pingan.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 列表的基类：BaseListAdapter 的另一种写法，每行的 View 由 newView 生成，Holder 由 onViewHolderCreate 生成
 */
public abstract class BaseHolderAdapter<T, VH extends BaseHolderAdapter.Holder> extends BaseListAdapter<T, VH> {

    public BaseHolderAdapter(Context context, List<T> items) {
        super(context, items);
    }

    public BaseHolderAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, LayoutInflater inflater, ViewGroup parent) {
        return newView(position, inflater, parent);
    }

    @Override
    public VH createViewHolder(int position, View v) {
        return onViewHolderCreate(position, v);
    }

    @Override
    public void bindView(int position, T item, VH holder) {
        onBindViewHolder(position, item, holder);
    }

    public void addDataAll(List<T> data) {
        items.addAll(data);
    }

    public abstract View newView(int position, LayoutInflater inflater, ViewGroup parent);

    public abstract VH onViewHolderCreate(int position, View convertView);

    public abstract void onBindViewHolder(int position, T item, VH holder);

    public static abstract class Holder extends BaseListAdapter.ViewHolder {
    }

    public static abstract class BaseViewHolder extends Holder {
    }
}
