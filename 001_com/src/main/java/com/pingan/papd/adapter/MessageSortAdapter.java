package com.pingan.papd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovo.androidtools.DateUtil;
import com.pingan.im.core.model.NewMsgCount;
import com.pingan.papd.R;
import com.pingan.papd.entity.ChatHistoryItem;
import com.pingan.papd.entity.GroupChatItem;
import com.pingan.papd.entity.MessageSortItem;
import com.pingan.papd.entity.MsgTasks;
import com.pingan.papd.entity.SystemMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the old message list. View types: 0 tasks (pushed alarms), 1 doctor consults,
 * 2 group activities, 3 system messages; each row shows a title, its last message, its time and
 * its unread count.
 */
public class MessageSortAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<MessageSortItem> items = new ArrayList<MessageSortItem>();

    public MessageSortAdapter(Context context, List<MessageSortItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items.addAll(items);
    }

    public void setItems(List<MessageSortItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void deleteItem(MessageSortItem item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        switch (items.get(position).getType()) {
            case MSG_TASK:
                return 0;
            case MSG_CONSULTING_RECORD:
                return 1;
            case MSG_ACTIVITY:
                return 2;
            case MSG_SYSTEM_MSG:
                return 3;
            default:
                return 4;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_message_item, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.ivIcon);
        Button count = (Button) convertView.findViewById(R.id.btnCount);
        convertView.findViewById(R.id.btnCountSamll).setVisibility(View.GONE);
        convertView.findViewById(R.id.ivTip).setVisibility(View.GONE);
        TextView title = (TextView) convertView.findViewById(R.id.tvTitle);
        TextView summary = (TextView) convertView.findViewById(R.id.tvSummary);
        TextView time = (TextView) convertView.findViewById(R.id.tvTime);

        MessageSortItem item = items.get(position);
        String titleText = "";
        String summaryText = "";
        long msgTime = 0;
        int newCount = 0;
        int iconRes = R.drawable.icon_default_msg;
        Object obj = item.getObject();
        switch (item.getType()) {
            case MSG_CONSULTING_RECORD: {
                ChatHistoryItem chat = (ChatHistoryItem) obj;
                titleText = chat.getmDoctorProfile().name;
                if (chat.getmMessageIm() != null) {
                    summaryText = chat.getmMessageIm().msgText;
                    msgTime = chat.getmMessageIm().msgSendDate;
                }
                newCount = countOf(chat.getmNewMsgCount());
                iconRes = R.drawable.icon_dector_default;
                break;
            }
            case MSG_ACTIVITY: {
                GroupChatItem group = (GroupChatItem) obj;
                titleText = group.getmGroupDO().name;
                if (group.getmMessageDd() != null) {
                    summaryText = group.getmMessageDd().nickName + ": " + group.getmMessageDd().msgText;
                    msgTime = group.getmMessageDd().msgSendDate;
                }
                newCount = countOf(group.getmNewMsgCount());
                break;
            }
            case MSG_TASK: {
                MsgTasks tasks = (MsgTasks) obj;
                titleText = context.getString(R.string.chat_msg_task_title);
                summaryText = tasks.getTask_name();
                msgTime = tasks.getNext_task_time();
                newCount = tasks.getCount();
                break;
            }
            case MSG_SYSTEM_MSG: {
                SystemMessage message = (SystemMessage) obj;
                titleText = context.getString(R.string.chat_msg_system_title);
                if (message.getmMessagePush() != null) {
                    summaryText = message.getmMessagePush().content;
                    msgTime = message.getmMessagePush().time;
                }
                newCount = message.getCount();
                break;
            }
            default:
                break;
        }
        icon.setImageResource(iconRes);
        title.setText(titleText);
        summary.setText(TextUtils.isEmpty(summaryText) ? "" : summaryText);
        time.setText(msgTime > 0 ? DateUtil.formatMessageBoxTime(msgTime, context) : "");
        if (newCount > 0) {
            count.setText(newCount > 99 ? "99+" : String.valueOf(newCount));
            count.setVisibility(View.VISIBLE);
        } else {
            count.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static int countOf(NewMsgCount count) {
        return count == null ? 0 : count.newCnt;
    }
}
