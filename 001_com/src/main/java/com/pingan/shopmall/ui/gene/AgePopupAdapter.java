package com.pingan.shopmall.ui.gene;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The rows of the age popup: the text of each (age in months, text) pair. */
class AgePopupAdapter extends BaseAdapter {
    private final Context context;
    private final List<Pair<Integer, String>> items;
    private final ExamineeEditActivity activity;
    private int selectedPosition = -1;

    AgePopupAdapter(Context context, List<Pair<Integer, String>> items, ExamineeEditActivity activity) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Pair<Integer, String> getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(items.get(position).second);
        view.setSelected(position == selectedPosition);
        return view;
    }
}
