package com.pingan.papd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.SnsNotifyInfo;
import com.pingan.papd.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Rows of the stored health circle notifications: who, what they wrote (or the subject), when. */
public class SnsNotifyAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<SnsNotifyInfo> items = new ArrayList<SnsNotifyInfo>();

    public SnsNotifyAdapter(Context context, List<SnsNotifyInfo> items) {
        this.inflater = LayoutInflater.from(context);
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setItems(List<SnsNotifyInfo> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SnsNotifyInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sns_notify, parent, false);
        }
        SnsNotifyInfo item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_notify_title)).setText(item.cUserInfo == null ? "" : item.cUserInfo.nick);
        ((TextView) convertView.findViewById(R.id.tv_notify_content)).setText(
                TextUtils.isEmpty(item.commentTextContent) ? item.subjectTextContent : item.commentTextContent);
        ((TextView) convertView.findViewById(R.id.tv_notify_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.notifyTime)));
        return convertView;
    }
}
