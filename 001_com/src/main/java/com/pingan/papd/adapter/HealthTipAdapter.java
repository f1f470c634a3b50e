package com.pingan.papd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.HealthTip;
import com.ixrovo.hm.sdk.android.entity.SubHealthTip;
import com.pingan.papd.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the pushed health tips: the first sub tip's title, the summary, the push time. Shows the
 * caller's list itself, so rows the screen adds appear on notifyDataSetChanged.
 */
public class HealthTipAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<HealthTip> tips;

    public HealthTipAdapter(Context context, List<HealthTip> tips) {
        this.inflater = LayoutInflater.from(context);
        this.tips = tips;
    }

    @Override
    public int getCount() {
        return tips == null ? 0 : tips.size();
    }

    @Override
    public HealthTip getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tips.get(position).messageId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sns_notify, parent, false);
        }
        HealthTip tip = tips.get(position);
        SubHealthTip first = tip.subList == null || tip.subList.isEmpty() ? null : tip.subList.get(0);
        ((TextView) convertView.findViewById(R.id.tv_notify_title)).setText(first == null ? "" : first.title);
        ((TextView) convertView.findViewById(R.id.tv_notify_content)).setText(first == null ? "" : first.summary);
        ((TextView) convertView.findViewById(R.id.tv_notify_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(tip.pushTime)));
        return convertView;
    }
}
