package com.pingan.papd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.papd.R;
import com.pingan.papd.entity.PopAlarmItem;

import java.util.ArrayList;
import java.util.List;

/** Rows of the alarm pop-up when several alarms ring: each alarm's time and habit. */
public class PopAlarmAdapter extends BaseAdapter {

    private final Context context;
    private List<PopAlarmItem> items;

    public PopAlarmAdapter(Context context, List<PopAlarmItem> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<PopAlarmItem>() : items;
    }

    public void setData(List<PopAlarmItem> items) {
        this.items = items == null ? new ArrayList<PopAlarmItem>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PopAlarmItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getTaskId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.alarm_list_item, parent, false);
        }
        PopAlarmItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_alarm_time)).setText(item.getTime());
        ((TextView) convertView.findViewById(R.id.tv_alarm_task)).setText(item.getTaskName());
        return convertView;
    }
}
