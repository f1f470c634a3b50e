package com.pingan.papd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixrovo.androidtools.DateUtil;
import com.pingan.papd.R;
import com.pingan.papd.entity.MessageQueueItem;
import com.pingan.papd.message.MessageProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * The old home's message list: one row per stored message-queue row (title, latest text, time,
 * unread count). A row without a title (or a consult's doctor name) shows the name of its kind.
 */
public class MessageListAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<MessageQueueItem> items = new ArrayList<MessageQueueItem>();

    public MessageListAdapter(Context context, List<MessageQueueItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setData(List<MessageQueueItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MessageQueueItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_message_item, parent, false);
        }
        MessageQueueItem item = getItem(position);
        TextView title = (TextView) convertView.findViewById(R.id.tvTitle);
        TextView summary = (TextView) convertView.findViewById(R.id.tvSummary);
        TextView time = (TextView) convertView.findViewById(R.id.tvTime);
        Button count = (Button) convertView.findViewById(R.id.btnCount);
        convertView.findViewById(R.id.btnCountSamll).setVisibility(View.GONE);
        convertView.findViewById(R.id.ivTip).setVisibility(View.GONE);

        String name = MessageProcessor.titleOf(context, item);
        title.setText(!TextUtils.isEmpty(name) ? name : kindName(item.getMessage_type()));
        summary.setText(item.getContent() != null ? item.getContent() : "");
        time.setText(item.getSort_time() > 0 ? DateUtil.formatTime(item.getSort_time(), context) : "");
        if (item.getCount() > 0 && item.getIs_close_new_msg() == 0) {
            count.setText(item.getCount() > 99 ? "99+" : String.valueOf(item.getCount()));
            count.setVisibility(View.VISIBLE);
        } else {
            count.setVisibility(View.GONE);
        }
        return convertView;
    }

    /** 2: reminders, 3: a consult, 4: system messages. */
    private String kindName(int messageType) {
        switch (messageType) {
            case 2:
                return context.getString(R.string.message_tab_title_task);
            case 3:
                return context.getString(R.string.message_tab_title_consult);
            case 4:
                return context.getString(R.string.message_tab_title_system);
            default:
                return "";
        }
    }
}
