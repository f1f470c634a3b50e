/*
 * Feeds a list of message boxes to a ListView, one inflated row per box, showing the box's icon,
 * name, summary, time and unread count. The adapter keeps its own list, which setItems fills and
 * removeItem shortens, and getView reads that list by position. Each row caches its views in a
 * ViewHolder kept as the view's tag. Every visible field is set on each bind, so a recycled row
 * keeps nothing of the item it showed before.
 */
package com.ixrovo.modulemessage.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.androidtools.DateUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.modulemessage.R;
import com.ixrovo.modulemessage.message.model.MessageBoxItem;
import com.ixrovo.support.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MessageBoxAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned by the adapter; setItems copies the given entries into it instead of keeping the
     * caller's list.
     */
    private List<MessageBoxItem> items;
    private LayoutInflater inflater;

    public MessageBoxAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = new ArrayList<MessageBoxItem>();
    }

    /**
     * Replaces all entries with those of messageBoxItems, in the same order.
     */
    public void setItems(List<MessageBoxItem> messageBoxItems) {
        items.clear();
        items.addAll(messageBoxItems);
    }

    /**
     * Positions outside 0 to size minus one are ignored rather than throwing.
     */
    public void removeItem(int pos) {
        if (pos >= 0 && items.size() > pos) {
            items.remove(pos);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws for a position outside the list, like List.get.
        return items.get(position);
    }

    public MessageBoxItem getMessageBoxItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_message_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
            }
        }
        MessageBoxItem item = items.get(position);
        // A box with notify_type 1 and no unread messages shows only the tip marker; otherwise the
        // count is drawn in one of two buttons. For example 150 shows 99+ and 42 shows 42 in the
        // wide button, 5 shows 5 in the small one, and 0 hides both.
        if (item.notify_type == 1
                && item.msg_count == 0) {
            holder.tipView.setVisibility(View.VISIBLE);
            holder.countButton.setVisibility(View.GONE);
            holder.smallCountButton.setVisibility(View.GONE);
        } else {
            holder.tipView.setVisibility(View.GONE);
            if (item.msg_count > 99) {
                holder.countButton.setText("99+");
                holder.countButton.setVisibility(View.VISIBLE);
                holder.smallCountButton.setVisibility(View.GONE);
            } else if (item.msg_count > 9) {
                holder.countButton.setText(String.valueOf(item.msg_count));
                holder.countButton.setVisibility(View.VISIBLE);
                holder.smallCountButton.setVisibility(View.GONE);
            } else if (item.msg_count > 0) {
                holder.smallCountButton.setText(String.valueOf(item.msg_count));
                holder.smallCountButton.setVisibility(View.VISIBLE);
                holder.countButton.setVisibility(View.GONE);
            } else {
                holder.countButton.setVisibility(View.GONE);
                holder.smallCountButton.setVisibility(View.GONE);
            }
        }
        // A time of zero or less clears the text, so a reused row keeps no earlier time.
        if (item.msg_time > 0) {
            holder.timeView.setText(DateUtil.formatMessageBoxTime(item.msg_time, context));
        } else {
            holder.timeView.setText("");
        }

        int defaultIcon;
        // Picks the fallback icon by box type; type 2 also clears the item's own icon URL, so
        // those boxes always show the custom default.
        switch (item.msg_box_type) {
            case 1:
                defaultIcon = R.drawable.icon_dector_default;
                break;
            case 2:
                defaultIcon = R.drawable.icon_default_custom;
                item.msg_box_icon = null;
                break;
            default:
                defaultIcon = R.drawable.icon_default_msg;
                break;
        }
        if (!TextUtils.isEmpty(item.msg_box_icon)) {
            // Requests a 160x160 thumbnail of the icon, with defaultIcon passed as the fallback
            // image.
            ImageLoaderUtil.loadImage(context, holder.icon, ImageUtils.getThumbnailFullPath(item.msg_box_icon, "160x160"), defaultIcon);
        } else {
            holder.icon.setImageResource(defaultIcon);
        }

        holder.titleView.setText(item.msg_box_name);
        holder.summaryView.setText(item.msg_summary);
        return convertView;
    }

    /**
     * Caches the row's views, looked up once from layout_message_item.
     */
    class ViewHolder {
        public CircleImageView icon;
        public Button countButton;
        public Button smallCountButton;
        public View tipView;
        public TextView titleView;
        public TextView timeView;
        public TextView summaryView;

        public ViewHolder(View rootView) {
            icon = (CircleImageView) rootView.findViewById(R.id.ivIcon);
            countButton = (Button) rootView.findViewById(R.id.btnCount);
            smallCountButton = (Button) rootView.findViewById(R.id.btnCountSamll);
            tipView = rootView.findViewById(R.id.ivTip);
            titleView = (TextView) rootView.findViewById(R.id.tvTitle);
            timeView = (TextView) rootView.findViewById(R.id.tvTime);
            summaryView = (TextView) rootView.findViewById(R.id.tvSummary);
        }
    }
}
