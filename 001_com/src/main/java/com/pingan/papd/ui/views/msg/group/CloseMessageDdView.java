/*
 * Renders the row shown when a conversation closes: the send time, a rating image and optional
 * comment text, with the last two read from a CommentProfile parsed from the message text. getView
 * builds its ViewHolder directly instead of calling getMessageViewHolder and binds on every call.
 */
package com.pingan.papd.ui.views.msg.group;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.util.DateUtil;
import com.pingan.papd.R;
import com.pingan.papd.im.model.CommentProfile;

import org.json.JSONException;

/**
 * 关闭会话，关闭会话评价
 * 
 */
public class CloseMessageDdView extends MessageDdView {

    public CloseMessageDdView(MessageDd messageDd) {
        super(messageDd);
    }

    @Override
    protected void initHolderView(MessageDdViewHolder viewHolder, View view) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.tvTime = (TextView) view.findViewById(R.id.tvTime);
            holder.tvComment = (TextView) view.findViewById(R.id.tvComment);
            holder.tvAppraise = (ImageView) view.findViewById(R.id.tvAppraise);
            
            
        }
    }

    @Override
    protected void bindItemViews(MessageDdViewHolder viewHolder, MessageDd msg) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            if (msg != null) {
                // The send timestamp is formatted as year-month-day with 24-hour time.
                holder.tvTime.setText(DateUtil.long2String(msg.msgSendDate, "yyyy年MM月dd日 HH:mm")); // 时间
                try {
                    // If parsing throws JSONException, the catch only logs it; the time is already
                    // updated, but the rating and comment views keep whatever the recycled row
                    // last showed.
                    CommentProfile profile = CommentProfile.deserialize(msg.msgText);
                    // Evaluate 0 hides the image and 1, 2 and 3 each pick a drawable; any other
                    // value leaves the image as it was.
                    switch (profile.evaluate) {
                        case 0:
                            holder.tvAppraise.setVisibility(View.GONE);
                            break;
                        case 1:
                           holder.tvAppraise.setImageResource(R.drawable.helpful);
                            holder.tvAppraise.setVisibility(View.VISIBLE);
                            break;
                        case 2: 
                            holder.tvAppraise.setImageResource(R.drawable.helpmiddle);
                            holder.tvAppraise.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            holder.tvAppraise.setImageResource(R.drawable.helpless);
                            holder.tvAppraise.setVisibility(View.VISIBLE);
                            break;
                    }
                    // A view hidden here, or the rating image hidden above, is made visible
                    // again when a recycled row binds a message that needs it.
                    if (TextUtils.isEmpty(profile.rate)) {
                        holder.tvComment.setVisibility(View.GONE);
                    } else {
                        holder.tvComment.setText(profile.rate);
                        holder.tvComment.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dd_list_item_close;
    }

    @Override
    protected MessageDdViewHolder getMessageViewHolder() {
        return new ViewHolder();
    }

    @Override
    public int getViewType() {
        return MessageDdRowType.MSG_CLOSE.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        ViewHolder holder;
        // The tag set here is what the cast below relies on when this row is recycled.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(getLayoutId(), null);
            initHolderView(holder, convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view tagged with any other holder class would throw ClassCastException
            // here.
            holder = (ViewHolder) convertView.getTag();
        }
        bindItemViews(holder, getMessageDd());
        return convertView;
    }

    class ViewHolder extends MessageDdViewHolder {
        TextView tvTime;
        TextView tvComment;
        ImageView tvAppraise;
    }

}
