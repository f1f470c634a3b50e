/*
 * Renders an automatic leave-message row in an IM chat list, showing the message text as plain
 * text next to the sender's avatar, which opens the handler passed in when tapped.
 */
package com.pingan.consultation.widget.msg;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.consultation.R;
import com.pingan.consultation.util.AvatarLoader;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.chat.MessageImAdapter;
import com.pingan.im.ui.widget.chat.MessageImItemView;

/**
 * 自动留言 list_item_msg_received_leave
 */

public class LeaveMsgReceivedView extends MessageImItemView {
    /**
     * Set as the avatar's click handler on every bind.
     */
    private View.OnClickListener mUserIconClickLisenter;

    public LeaveMsgReceivedView(MessageIm uniqueIndex, View.OnClickListener userIconClickLisenter) {
        super(uniqueIndex);
        this.mUserIconClickLisenter = userIconClickLisenter;
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View convertView) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_received_leave;
    }

    /**
     * The text is the raw msgText, or blank when the message is null. The avatar is loaded by
     * AvatarLoader from the sender id, using the avatar view's context.
     */
    @Override
    protected void bindItemViews(BaseViewHolder baseViewHolder,  MessageIm im) {
        if (baseViewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) baseViewHolder;
            holder.tvMsg.setText(im == null ? "" : im.msgText);
            holder.ivHead.setOnClickListener(mUserIconClickLisenter);
            Context context = holder.ivHead.getContext();
            AvatarLoader.loadAvatar(context, holder.ivHead, im.fromId);
        }
    }

    /**
     * The avatar view is the iv_icon_doctor image in list_item_msg_received_leave.
     */
    @Override
    protected void initHolderView(BaseViewHolder baseViewHolder, View convertView) {
        if (baseViewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) baseViewHolder;
            holder.tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_icon_doctor);
        }
    }

    /**
     * Returns the ordinal of MSG_LEAVE_RECEIVED as this row's view type.
     */
    @Override
    public int getViewType() {
        return MessageImAdapter.RowType.MSG_LEAVE_RECEIVED.ordinal();
    }

    private class ViewHolder extends BaseViewHolder {
        TextView tvMsg;
        ImageView ivHead;
    }
}
