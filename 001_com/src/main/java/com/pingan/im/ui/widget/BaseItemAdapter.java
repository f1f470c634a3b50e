package com.pingan.im.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of chat rows (IItemView); each row makes its own view, getRowTypeCount gives the
 * number of row types.
 */
public abstract class BaseItemAdapter extends BaseAdapter {

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected List<IItemView> mList;
    private boolean itemClickable = true;

    public BaseItemAdapter(Context context, List<IItemView> objects) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = objects == null ? new ArrayList<IItemView>() : objects;
    }

    protected abstract int getRowTypeCount();

    public List<IItemView> getItemViewList() {
        return mList;
    }

    public void add(IItemView object) {
        if (object == null) {
            return;
        }
        object.setClickable(itemClickable);
        mList.add(object);
        notifyDataSetChanged();
    }

    public void addAll(List<IItemView> objects) {
        if (objects == null) {
            return;
        }
        for (IItemView view : objects) {
            if (view != null) {
                view.setClickable(itemClickable);
                mList.add(view);
            }
        }
        notifyDataSetChanged();
    }

    public void remove(IItemView object) {
        mList.remove(object);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Enables or locks the clicks of every row.
     */
    public void setItemClickable(boolean clickable) {
        itemClickable = clickable;
        for (IItemView view : mList) {
            if (view != null) {
                view.setClickable(clickable);
            }
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public IItemView getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, getRowTypeCount());
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(mInflater, convertView);
    }
}
