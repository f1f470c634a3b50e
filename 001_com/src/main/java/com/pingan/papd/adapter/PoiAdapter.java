package com.pingan.papd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.ixrovo.hm.sdk.android.entity.SnsPoi;

import java.util.List;

/**
 * Rows of the current-location list of CurrentLocationActivity: each place's name, checked when
 * it is the previous choice.
 */
public class PoiAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<SnsPoi> pois;

    public PoiAdapter(Context context, List<SnsPoi> pois) {
        this.inflater = LayoutInflater.from(context);
        this.pois = pois;
    }

    public void setData(List<SnsPoi> pois) {
        this.pois = pois;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pois == null ? 0 : pois.size();
    }

    @Override
    public SnsPoi getItem(int position) {
        return pois.get(position);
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
        SnsPoi poi = getItem(position);
        CheckedTextView text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
        text.setText(poi.name);
        text.setChecked(poi.isChecked);
        return convertView;
    }
}
