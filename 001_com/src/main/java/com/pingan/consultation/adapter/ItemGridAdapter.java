package com.pingan.consultation.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.fentanex.ui.adapter.AkBaseAdapter;

/**
 * The items of a consult chat's "more" grid, each shown by its text.
 */
public class ItemGridAdapter extends AkBaseAdapter<String> {

    public ItemGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        item.setGravity(Gravity.CENTER);
        item.setText(getItem(position));
        return item;
    }
}
