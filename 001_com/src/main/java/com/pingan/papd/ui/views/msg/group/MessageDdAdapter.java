/*
 * Adapts a list of IMessageDdView rows to a ListView: each item supplies its own view type and
 * builds its own row, and the adapter only dispatches calls and changes the backing list.
 */
package com.pingan.papd.ui.views.msg.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class MessageDdAdapter extends ArrayAdapter<IMessageDdView> {
    private LayoutInflater mInflater;
    private List<IMessageDdView> mList;

    public MessageDdAdapter(Context context, List<IMessageDdView> objects) {
        // Resource id 0 is never inflated because getView is overridden. mList is the same list
        // the superclass reads, so edits made through it show up in getItem and getCount.
        super(context, 0, objects);
        this.mList = objects;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed every getViewType value; rows return MessageDdRowType ordinals, so this
        // count covers them all.
        return MessageDdRowType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(mInflater, convertView);
    }

    /**
     * position must lie within 0..size or List.add throws IndexOutOfBoundsException; each call
     * refreshes the list.
     */
    public void addItem(int position, IMessageDdView obj) {
        if (mList != null) {
            mList.add(position, obj);
            notifyDataSetChanged();
        }
    }

    public void addAll(int position, List<IMessageDdView> list) {
        if (mList != null) {
            mList.addAll(position, list);
            notifyDataSetChanged();
        }
    }

    public void addAll(List<IMessageDdView> list) {
        if (mList != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public List<IMessageDdView> getViewList() {
        return mList;
    }
}
