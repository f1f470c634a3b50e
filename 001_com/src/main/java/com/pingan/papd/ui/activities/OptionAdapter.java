package com.pingan.papd.ui.activities;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The question form's age list: one row per age (months, then years); the age chosen so far is
 * shown checked.
 */
final class OptionAdapter extends BaseAdapter {
    private final Context context;
    private final List<Pair<Integer, String>> options;
    private final QuestionActivity activity;

    OptionAdapter(Context context, List<Pair<Integer, String>> options, QuestionActivity activity) {
        this.context = context;
        this.options = options;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Pair<Integer, String> getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        Pair<Integer, String> option = options.get(position);
        view.setPadding(0, 24, 0, 24);
        view.setGravity(android.view.Gravity.CENTER);
        view.setText(option.second);
        view.setSelected(option.equals(activity.ageView.getTag()));
        return view;
    }
}
