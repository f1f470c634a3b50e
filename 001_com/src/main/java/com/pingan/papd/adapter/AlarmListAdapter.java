package com.pingan.papd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.papd.R;
import com.pingan.papd.entity.SubAlarmItem;

import java.util.ArrayList;
import java.util.List;

/** Rows of the habit alarm list: the alarm's time (or "off") and the habit's name. */
public class AlarmListAdapter extends BaseAdapter {

    private final Context context;
    private List<SubAlarmItem> items;

    public AlarmListAdapter(Context context, List<SubAlarmItem> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<SubAlarmItem>() : items;
    }

    public void setItems(List<SubAlarmItem> items) {
        this.items = items == null ? new ArrayList<SubAlarmItem>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SubAlarmItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.alarm_list_item, parent, false);
        }
        SubAlarmItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_alarm_time)).setText(
                item.isOpen() && !TextUtils.isEmpty(item.getAlarm_time()) ? item.getAlarm_time()
                        : context.getString(R.string.alarm_closed));
        ((TextView) convertView.findViewById(R.id.tv_alarm_task)).setText(
                item.getmTaskInfo() == null ? "" : item.getmTaskInfo().name);
        return convertView;
    }
}
