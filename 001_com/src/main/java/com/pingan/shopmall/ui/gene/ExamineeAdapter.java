package com.pingan.shopmall.ui.gene;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.Gendar;
import com.pingan.jktcard.R;
import com.pingan.shopmall.ui.view.model.ExamineeItem;

/**
 * The rows of the examinee list (the screen's examineeItems): name, gender, age, and the edit
 * arrow and delete button, which carry the row's position as their tag.
 */
class ExamineeAdapter extends BaseAdapter {
    private final ExamineeListActivity activity;

    ExamineeAdapter(ExamineeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.examineeItems == null ? 0 : activity.examineeItems.size();
    }

    @Override
    public ExamineeItem getItem(int position) {
        return activity.examineeItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return activity.examineeItems.get(position).examineeId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.sm_examinee_item, parent, false);
        }
        ExamineeItem item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_examinee_name)).setText(item.name);
        ((TextView) view.findViewById(R.id.tv_examinee_sex)).setText(Gendar.getLocalGendar(item.gender));
        ((TextView) view.findViewById(R.id.tv_examinee_age)).setText(item.ageDesc);
        View arrow = view.findViewById(R.id.iv_examinee_detail_arrow);
        arrow.setTag(position);
        arrow.setOnClickListener(activity);
        View delete = view.findViewById(R.id.rl_delete_holder);
        delete.setTag(position);
        delete.setOnClickListener(activity);
        return view;
    }
}
