package com.pingan.papd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/** Rows of the gender picker: each gender, checked when it is the current choice. */
public class GenderAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<String> genders;
    private final String selected;

    public GenderAdapter(Context context, List<String> genders, String selected) {
        this.inflater = LayoutInflater.from(context);
        this.genders = genders;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return genders == null ? 0 : genders.size();
    }

    @Override
    public String getItem(int position) {
        return genders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_checked, parent, false);
        }
        CheckedTextView text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
        String gender = getItem(position);
        text.setText(gender);
        text.setChecked(gender.equals(selected));
        return convertView;
    }
}
