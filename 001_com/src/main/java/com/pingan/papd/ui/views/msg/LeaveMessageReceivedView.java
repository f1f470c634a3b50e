/*
 * Binds a received text message: the text goes into tvMsg, and the avatar is loaded and opens the
 * sender's details on tap, keyed by fromId. Inflation and holder reuse come from LeaveMessageView.
 */
package com.pingan.papd.ui.views.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.R;

/**
 * 收到的文本消息
 * 
 */
public class LeaveMessageReceivedView extends LeaveMessageView {

    public LeaveMessageReceivedView(MessageIm msg) {
        super(msg);
    }

    @Override
    protected void initHolderView(MessageViewHolder mViewHolder, View rootView) {
        if(mViewHolder instanceof TextViewHolder) {
            TextViewHolder holder = (TextViewHolder) mViewHolder;
            holder.tvMsg = (TextView) rootView.findViewById(R.id.tv_msg);
            holder.ivHead = (ImageView) rootView.findViewById(R.id.iv_msg_head);
        }
    }

    @Override
    public int getViewType() {
        // This ordinal differs from the sent variant's, so the adapter never hands this row a view
        // built from the sent layout.
        return MessageRowType.MSG_LEAVE_RECEIVED.ordinal();
    }

    @Override
    protected void bindItemViews(MessageViewHolder mViewHolder, MessageIm msg) {
        if (mViewHolder instanceof TextViewHolder) {
            TextViewHolder holder = (TextViewHolder) mViewHolder;
            // A null message shows empty text.
            holder.tvMsg.setText(msg == null ? "" : msg.msgText);
            onClickDoctorHeaderView(holder.ivHead, msg.fromId);
            //加载头像
            loadReceivedUserIcon(holder.ivHead);
        }
    }

    @Override
    protected int getLayoutId() {
        // Received text rows use the tip layout, while sent ones use its sended variant.
        return R.layout.adapter_msg_tip;
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new TextViewHolder();
    }

    class TextViewHolder extends MessageViewHolder {
        TextView tvMsg;
        ImageView ivHead;
    }
}
