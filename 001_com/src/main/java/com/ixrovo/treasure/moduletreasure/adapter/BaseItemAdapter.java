/*
 * Generic ListView adapter that keeps a list of items and splits row handling into three subclass
 * hooks: createItemView builds a row, createViewHolder looks up its child views, and
 * bindViewHolder fills them for one item. getView calls the first two only when no recycled row is
 * given, stores the holder in the row's tag, and calls the binder on every request.
 */
package com.ixrovo.treasure.moduletreasure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter<T, VH extends BaseItemAdapter.BaseViewHolder2> extends BaseAdapter {

    protected Context context;
    /**
     * Starts empty so the adapter works when the constructor gets null; a non-null list is
     * assigned directly, not copied, so updateItems changes the caller's list.
     */
    protected List<T> items = new ArrayList<>();
    protected LayoutInflater inflater;

    public BaseItemAdapter(Context context, List<T> items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        if (items != null) {
            this.items = items;
        }
    }

    public void updateItems(List<T> items, boolean clearOld) {
        if (clearOld) {
            this.items.clear();
        }
        // A null argument makes addAll throw before notifyDataSetChanged runs.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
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
    public View getView(int i, View convertView, ViewGroup group) {
        View view;
        VH holder;
        if (convertView == null) {
            view = createItemView(i, inflater, group);
            holder = createViewHolder(i, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (VH) view.getTag();
        }

        bindViewHolder(i, getItem(i), holder);
        return view;
    }

    public abstract View createItemView(int i, LayoutInflater inflater, ViewGroup group);

    public abstract VH createViewHolder(int i, View view);

    public abstract void bindViewHolder(int i, T value, VH holder);

    public static abstract class BaseViewHolder2 {
    }
}
