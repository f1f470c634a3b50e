package com.pingan.papd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.MessagePush;
import com.pingan.papd.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Rows of the stored system messages: title, content, time. */
public class SystemMessageAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<MessagePush> items = new ArrayList<MessagePush>();

    public SystemMessageAdapter(Context context, List<MessagePush> items) {
        this.inflater = LayoutInflater.from(context);
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setMessages(List<MessagePush> list) {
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
    public MessagePush getItem(int position) {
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
        MessagePush item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_notify_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.tv_notify_content)).setText(item.content);
        ((TextView) convertView.findViewById(R.id.tv_notify_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.time)));
        return convertView;
    }
}
