package com.pingan.papd.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.papd.entity.SquareItemBean;

import java.util.List;

/**
 * The square header's grid: one cell with the item's title per item of the shared list.
 */
public class SquareItemAdapter extends BaseAdapter {

    private final List<SquareItemBean> items;

    public SquareItemAdapter(List<SquareItemBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public SquareItemBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(getItem(position).title);
        return cell;
    }
}
