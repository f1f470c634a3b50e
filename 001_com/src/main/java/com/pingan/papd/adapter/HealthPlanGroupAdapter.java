package com.pingan.papd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.GroupCategory;
import com.pingan.papd.R;

import java.util.List;

/**
 * The grid of plan categories that the health plan screen unfolds over its tabs; the category of
 * the current tab is shown selected. A click listener, when given, is set on every cell.
 */
public class HealthPlanGroupAdapter extends BaseAdapter {

    private final Context context;
    private List<GroupCategory> categories;
    private final View.OnClickListener onClickListener;
    private int currentIndex;

    public HealthPlanGroupAdapter(Context context, List<GroupCategory> categories, View.OnClickListener onClickListener) {
        this.context = context;
        this.categories = categories;
        this.onClickListener = onClickListener;
    }

    public void setData(List<GroupCategory> categories, int currentIndex) {
        this.categories = categories;
        this.currentIndex = currentIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public GroupCategory getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hp_group_grid_item, parent, false);
        }
        TextView titleView = (TextView) convertView.findViewById(R.id.tv_hp_group_title);
        titleView.setText(getItem(position).title);
        titleView.setSelected(position == currentIndex);
        if (onClickListener != null) {
            convertView.setOnClickListener(onClickListener);
        }
        return convertView;
    }
}
