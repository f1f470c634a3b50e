/*
 * Backs a ListView-style adapter with a list of items and reuses row views by keeping a holder
 * object in each view's tag. getView creates a view and its holder only when no recycled view is
 * passed in, and it binds the item on every call. A subclass overrides either createView,
 * createViewHolder and bindView or their newer names newView, onViewHolderCreate and
 * onBindViewHolder. A hook left unoverridden under both names throws AbstractMethodError on first
 * use. updateItems, addDataAll and cleanAll change the list in place and then notify observers.
 */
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
     * Starts as an empty list so getCount and addAll work when no list is given. The constructor
     * stores a caller's list itself rather than a copy, so later changes made here or by the
     * caller affect both.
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
        // Guards against a subclass setting items to null, in which case the list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable once items are inserted or removed.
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
            // A recycled view must be one this adapter created, because only those carry a holder
            // tag of type VH.
            holder = (VH) convertView.getTag();
        }
        bindView(position, getItem(position), holder);
        return convertView;
    }

    /**
     * With refresh true the contents are replaced, and with false the new items are appended. For
     * example, three items plus two new ones with refresh false gives getCount 5.
     */
    public void updateItems(List<T> items, boolean refresh) {
        if (refresh) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Adapters of the newer form implement newView, onViewHolderCreate and onBindViewHolder
     * instead of these three; each of these hands over to its newer name.
     */
    public View createView(int position, LayoutInflater inflater, ViewGroup parent) {
        return newView(position, inflater, parent);
    }

    public VH createViewHolder(int position, View v) {
        return onViewHolderCreate(position, v);
    }

    public void bindView(int position, T item, VH holder) {
        onBindViewHolder(position, item, holder);
    }

    public View newView(int position, LayoutInflater inflater, ViewGroup parent) {
        // Reached only when a subclass overrides neither createView nor newView.
        throw new AbstractMethodError("createView or newView");
    }

    public VH onViewHolderCreate(int position, View v) {
        throw new AbstractMethodError("createViewHolder or onViewHolderCreate");
    }

    public void onBindViewHolder(int position, T item, VH holder) {
        throw new AbstractMethodError("bindView or onBindViewHolder");
    }

    /** Replaces the items with data (none when null). */
    public void addDataAll(List<T> data) {
        // Unlike updateItems, a null argument just empties the list.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void cleanAll() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * viewholder基类
     */
    public static abstract class ViewHolder {

    }

    /**
     * Empty subclass of ViewHolder that adds no members.
     */
    public static abstract class BaseViewHolder extends ViewHolder {

    }
}
