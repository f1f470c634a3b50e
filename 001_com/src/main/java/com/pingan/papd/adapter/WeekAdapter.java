package com.pingan.papd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the week-day picker: the seven days, each checked when chosen. A tap on a row turns
 * its day on or off (toggle); the chosen days keep the order of the week.
 */
public class WeekAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<String> weekDays;
    private final List<String> selectedDays = new ArrayList<String>();

    /**
     * @param selected the days chosen so far, may be null
     * @param type     the kind of picker; its only caller passes 1
     */
    public WeekAdapter(Context context, List<String> weekDays, List<String> selected, int type) {
        this.inflater = LayoutInflater.from(context);
        this.weekDays = weekDays;
        if (selected != null) {
            selectedDays.addAll(selected);
        }
    }

    public void toggle(int position) {
        String day = getItem(position);
        if (!selectedDays.remove(day)) {
            selectedDays.add(day);
        }
        notifyDataSetChanged();
    }

    public ArrayList<String> getSelectedDays() {
        ArrayList<String> days = new ArrayList<String>();
        for (String day : weekDays) {
            if (selectedDays.contains(day)) {
                days.add(day);
            }
        }
        return days;
    }

    @Override
    public int getCount() {
        return weekDays == null ? 0 : weekDays.size();
    }

    @Override
    public String getItem(int position) {
        return weekDays.get(position);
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
        String day = getItem(position);
        text.setText(day);
        text.setChecked(selectedDays.contains(day));
        return convertView;
    }
}
