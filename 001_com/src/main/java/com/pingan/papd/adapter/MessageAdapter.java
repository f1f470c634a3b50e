/*
 * Renders a message inbox in which each MessageQueueItem becomes a row with an unread count, time,
 * title, detail text, avatar and paid badge. setMessages copies the given items into the adapter's
 * own list and refreshes, so later changes to the caller's list show only after another call.
 * getView builds a ViewHolder once per inflated row and rebinds it every time. The count and time
 * follow the same rules for all items, while title, detail, avatar and paid badge depend on the
 * message type.
 */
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

import com.nostra13.universalimageloader.utils.ImageLoaderUtil;
import com.ixrovo.androidtools.DateUtil;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.modulemessage.message.model.MessageQueueItem;
import com.pingan.consultation.widget.CircleHeaderImageView;
import com.pingan.papd.R;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned by the adapter and changed only through setMessages; it starts empty so the list can
     * be shown before any data arrives.
     */
    private ArrayList<MessageQueueItem> messages = new ArrayList<MessageQueueItem>();
    private LayoutInflater inflater;

    public MessageAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setMessages(List<MessageQueueItem> items) {
        // Clearing and then adding replaces the contents; a null argument leaves the list empty
        // instead of failing.
        messages.clear();
        if (items != null) {
            messages.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.copy_list_item, null);
            holder.countButton = (Button) convertView.findViewById(R.id.btnCount);
            holder.smallCountButton = (Button) convertView.findViewById(R.id.btnCountSmall);
            holder.tipView = convertView.findViewById(R.id.ivTip);
            holder.avatar = (CircleHeaderImageView) convertView.findViewById(R.id.iv_item_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_item_title);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_item_time);
            holder.detailText = (TextView) convertView.findViewById(R.id.tv_item_detail);
            holder.paidIcon = (ImageView) convertView.findViewById(R.id.ml_doctor_paid_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Applied on each bind, whether the row is new or recycled.
        holder.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        MessageQueueItem messageQueueItem = (MessageQueueItem) getItem(position);
        // Type 99 with extendExtras2 equal to "1" and a zero count shows only the tip marker, with
        // both count buttons hidden.
        if (messageQueueItem.message_type == 99 && String.valueOf(1).equals(messageQueueItem.extendExtras2) && messageQueueItem.count == 0) {
            holder.tipView.setVisibility(View.VISIBLE);
            holder.countButton.setVisibility(View.GONE);
            holder.smallCountButton.setVisibility(View.GONE);
        } else {
            holder.tipView.setVisibility(View.GONE);
            // The count picks a button by size. Above 99, the wide button shows "99+"; from 10 to
            // 99, the wide button shows the number; from 1 to 9, the small button is used; at zero
            // or below, both are hidden. For example, 150 gives "99+", 42 gives "42", and 7 gives
            // "7" on the small button.
            if (messageQueueItem.count > 99) {
                holder.countButton.setText("99+");
                holder.countButton.setVisibility(View.VISIBLE);
                holder.smallCountButton.setVisibility(View.GONE);
            } else if (messageQueueItem.count > 9) {
                holder.countButton.setText(String.valueOf(messageQueueItem.count));
                holder.countButton.setVisibility(View.VISIBLE);
                holder.smallCountButton.setVisibility(View.GONE);
            } else if (messageQueueItem.count > 0) {
                holder.smallCountButton.setText(String.valueOf(messageQueueItem.count));
                holder.smallCountButton.setVisibility(View.VISIBLE);
                holder.countButton.setVisibility(View.GONE);
            } else {
                holder.countButton.setVisibility(View.GONE);
                holder.smallCountButton.setVisibility(View.GONE);
            }
        }
        // A sort time of zero or below counts as unset, and the text is cleared so a recycled row
        // does not show another item's time.
        if (messageQueueItem.getSort_time() > 0) {
            holder.timeText.setText(DateUtil.formatTime(messageQueueItem.getSort_time(), context));
        } else {
            holder.timeText.setText("");
        }
        // The paid badge is hidden first, so only types 99 to 101 with isShowCharged turn it back
        // on.
        holder.paidIcon.setVisibility(View.GONE);
        switch (messageQueueItem.getMessage_type()) {
            // Types 16 and 6 each have a fixed avatar and a fallback title string, used when the
            // item has no title.
            case 16:
                if (!TextUtils.isEmpty(messageQueueItem.getTitle())) {
                    holder.titleText.setText(messageQueueItem.getTitle());
                } else {
                    holder.titleText.setText(context.getResources().getString(R.string.msg_medical_service));
                }
                holder.avatar.setImageResource(R.drawable.medical_msgbox);
                holder.detailText.setText(messageQueueItem.getContent());
                break;
            case 6:
                if (!TextUtils.isEmpty(messageQueueItem.getTitle())) {
                    holder.titleText.setText(messageQueueItem.getTitle());
                } else {
                    holder.titleText.setText(context.getResources().getString(R.string.serve_title_in_msg));
                }
                holder.avatar.setImageResource(R.drawable.icon_serve_msg);
                // Type 6 clears the detail when the content is empty; type 16 sets the content as
                // it is.
                if (!TextUtils.isEmpty(messageQueueItem.getContent())) {
                    holder.detailText.setText(messageQueueItem.getContent());
                } else {
                    holder.detailText.setText("");
                }
                break;
            case 99:
            case 100:
            case 101:
                holder.titleText.setText(messageQueueItem.title);
                holder.detailText.setText(messageQueueItem.content);
                // The fallback avatar depends on the type: 101 and 100 get their own drawables,
                // and 99 keeps the default. It serves as the loader placeholder when a photo URL
                // exists and is set directly otherwise.
                int photoResId = R.drawable.icon_default_msg;
                if (messageQueueItem.getMessage_type() == 101) {
                    photoResId = R.drawable.icon_dector_default;
                } else if (messageQueueItem.getMessage_type() == 100) {
                    photoResId = R.drawable.icon_default_custom;
                }
                if (!TextUtils.isEmpty(messageQueueItem.getPhotoUrl())) {
                    // Photo URLs are requested as 160x160 thumbnails.
                    ImageLoaderUtil.loadImage(context, holder.avatar,
                            ImageUtils.getThumbnailFullPath(messageQueueItem.getPhotoUrl(), "160x160"), photoResId);
                } else {
                    holder.avatar.setImageResource(photoResId);
                }
                if (messageQueueItem.isShowCharged) {
                    holder.paidIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.paidIcon.setVisibility(View.GONE);
                }
                break;
            // Other message types set nothing beyond the count, time and hidden paid badge handled
            // above.
            default:
                break;
        }
        return convertView;
    }

    /**
     * Child views of one row, found once per inflated row and reused while the row is recycled.
     */
    private static class ViewHolder {
        Button countButton;
        Button smallCountButton;
        View tipView;
        TextView detailText;
        TextView timeText;
        TextView titleText;
        CircleHeaderImageView avatar;
        ImageView paidIcon;
    }
}
