/*
 * A generic BaseAdapter over a list of items, where one ViewHolder instance both creates row views
 * and holders and binds each position. getView first asks it whether a position needs an empty
 * Space instead of a row. Otherwise it creates a row, or reuses one through the holder kept in the
 * view's tag, and then binds the item. Each add, set and clean method changes the list and then
 * calls notifyDataSetChanged.
 */
package com.ixrovo.video.goods.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Space;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends BaseListAdapter.ViewHolder<T, VH>> extends BaseAdapter {
    public List<T> mDataList = new ArrayList<T>();
    protected LayoutInflater mLayoutInflater;
    protected Context mContext;
    /**
     * The creating-and-binding object; if it is null, getView creates nothing and returns
     * convertView as passed.
     */
    protected VH mVH;

    public abstract static class ViewHolder<T, VH extends ViewHolder> {

        public abstract View newView(int position, LayoutInflater mLayoutInflater, ViewGroup parent);

        public abstract VH onViewHolderCreate(int position, View rootView);

        public abstract void onBindViewHolder(int position, int count, T data, VH holder);

        public abstract boolean isCreateSpace(int position, int count, T data);
    }

    public BaseListAdapter(Context context, VH mVH) {
        super();
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (mVH != null) {
            this.mVH = mVH;
        }
    }

    public BaseListAdapter(Context context) {
        this(context, null);
    }

    public int getCount() {
        // mDataList is public and may be replaced, so a null list counts as zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (mVH != null) {
            VH _holder;
            // Space rows are returned unbound and carry no holder tag.
            if (mVH.isCreateSpace(position, getCount(), getItem(position))) {
                convertView = new Space(mContext);
            } else {
                // A recycled Space has no holder in its tag, so it is replaced by a new row
                // instead of being cast.
                if (convertView == null || convertView instanceof Space) {
                    convertView = mVH.newView(position, mLayoutInflater, parent);
                    _holder = mVH.onViewHolderCreate(position, convertView);
                    convertView.setTag(_holder);
                } else {
                    _holder = (VH) convertView.getTag();
                }
                mVH.onBindViewHolder(position, getCount(), getItem(position), _holder);
            }
        }
        return convertView;
    }

    public void addDataAll(List<T> data) {
        addDataAll(data, true);
    }

    /**
     * With clean false the items are appended. A null list only triggers the refresh, so
     * addDataAll(null) empties the adapter.
     */
    public void addDataAll(List<T> data, boolean clean) {
        if (clean) {
            mDataList.clear();
        }

        if (data != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mDataList.add(data);
        notifyDataSetChanged();
    }

    /**
     * position must be between 0 and the current size, or the list throws
     * IndexOutOfBoundsException.
     */
    public void addData(int position, T data) {
        mDataList.add(position, data);
        notifyDataSetChanged();
    }

    public void setData(int position, T data) {
        mDataList.set(position, data);
        notifyDataSetChanged();
    }

    public void cleanAll() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
