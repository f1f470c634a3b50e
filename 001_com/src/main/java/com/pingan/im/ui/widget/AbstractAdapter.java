package com.pingan.im.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over items of one type and one row layout; a subclass names the layout, finds the
 * row's views into its holder and binds an item to them.
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> list;

    public AbstractAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<T>() : list;
    }

    protected abstract int getItemLayoutId();

    protected abstract BaseViewHolder getBaseViewHolder(View itemView);

    protected abstract void initItemViews(View itemView, BaseViewHolder holder);

    protected abstract void bindItemViews(BaseViewHolder holder, T entity);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
            holder = getBaseViewHolder(convertView);
            initItemViews(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        bindItemViews(holder, getItem(position));
        return convertView;
    }
}
