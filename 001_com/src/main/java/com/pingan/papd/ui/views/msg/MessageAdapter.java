/*
 * Adapts a list of message row objects to a list view, asking each item for its view and its view
 * type. The add methods insert into the list given at construction and then refresh the display.
 */
package com.pingan.papd.ui.views.msg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 聊天记录集合适配器
 * 
 */
@SuppressLint("InflateParams")
public class MessageAdapter extends ArrayAdapter<IMessageView> {
    private List<IMessageView> mList;
    private LayoutInflater mInflater;

    public MessageAdapter(Context context, List<IMessageView> list) {
        super(context, 0, list);
        // ArrayAdapter keeps this same list, so inserts made through mList are seen by getItem and
        // getCount.
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // One view type per MessageRowType constant; each getViewType returns an ordinal, so every
        // type stays below this count, as ListView requires.
        return MessageRowType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getItem(position).getView(mInflater, convertView);
    }

    public void addItem(int position, IMessageView item) {
        if (mList != null) {
            // The position must be between 0 and the list size, or List.add throws
            // IndexOutOfBoundsException.
            mList.add(position, item);
            notifyDataSetChanged();
        }
    }

    public void addAll(int position, List<IMessageView> items) {
        if (mList != null) {
            mList.addAll(position, items);
            notifyDataSetChanged();
        }
    }
    public void addAll(List<IMessageView> items) {
        if (mList != null) {
            mList.addAll(items);
            notifyDataSetChanged();
        }
    }

    public List<IMessageView> getViewList() {
        // Returns the live list, not a copy, so changes made through it skip notifyDataSetChanged.
        return this.mList;
    }
}
