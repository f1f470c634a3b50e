/*
 * Binds an outgoing text message: the text, the sender's avatar, a loading icon while the status
 * is 2 and a failed icon while it is -1. Tapping the failed icon opens a resend dialog whose
 * buttons pass this view to the resend listener. A long press on the text hands this view and the
 * message to MessageLongClickListener. Inflation and holder reuse come from LeaveMessageView.
 */
package com.pingan.papd.ui.views.msg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.R;

/**
 * 发送的文本消息
 * 
 */
public class LeaveMessageSendedView extends LeaveMessageView {

    /**
     * May be null; in that case the dialog buttons do nothing.
     */
    IResendLisenter resendLisenter;

    public LeaveMessageSendedView(MessageIm msg, IResendLisenter resendLisenter) {
        super(msg);
        this.resendLisenter = resendLisenter;
    }

    @Override
    public int getViewType() {
        return MessageRowType.MSG_LEAVE_SENDED.ordinal();
    }

    @Override
    protected void initHolderView(MessageViewHolder mViewHolder, View rootView) {
        if(mViewHolder instanceof TextViewHolder) {
            TextViewHolder holder = (TextViewHolder) mViewHolder;
            holder.tvMsg = (TextView) rootView.findViewById(R.id.tv_msg);
            holder.ivLoading = (ImageView) rootView.findViewById(R.id.iv_loading_ready);
            holder.ivFailed = (ImageView) rootView.findViewById(R.id.iv_load_failed);
            holder.ivHead = (ImageView) rootView.findViewById(R.id.iv_msg_head);
        }
    }

    @Override
    protected void bindItemViews(MessageViewHolder mViewHolder, MessageIm msg) {
        if (mViewHolder instanceof TextViewHolder) {
            TextViewHolder holder = (TextViewHolder) mViewHolder;

            onClickUserHeaderView(holder.ivHead, msg.fromId);

            holder.tvMsg.setText(msg == null ? "" : msg.msgText);
            // status 2: sending, -1: failed
            holder.ivLoading.setVisibility(2 == msg.status ? View.VISIBLE : View.GONE);
            holder.ivFailed.setVisibility(-1 == msg.status ? View.VISIBLE : View.GONE);

            // The retry listener is set only for status -1; for other statuses the failed icon is
            // hidden.
            if (-1 == msg.status) {
                holder.ivFailed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRetryDialog(v.getContext());
                    }
                });
            }
            
            // A new long-press listener is set on each bind, so a reused row always refers to the
            // message bound now.
            holder.tvMsg.setOnLongClickListener(new MessageLongClickListener(LeaveMessageSendedView.this, msg));
            
            loadSendedUserIcon(holder.ivHead);
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout, unlike the received one, holds the loading and failed icons.
        return R.layout.adapter_msg_tip_sended;
    }

    @Override
    protected MessageViewHolder getMessageViewHolder() {
        return new TextViewHolder();
    }

    class TextViewHolder extends MessageViewHolder {
        TextView tvMsg;
        ImageView ivHead;
        ImageView ivLoading;
        ImageView ivFailed;
    }

    /**
     * The positive button asks the listener to resend this view's message, and the negative one,
     * labelled delete, calls onCancel; both pass this view.
     */
    final void showRetryDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("是否重发？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (null != resendLisenter) {
                            resendLisenter.onConfirm(LeaveMessageSendedView.this);
                        }
                    }
                }).setNegativeButton("删除", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (null != resendLisenter) {
                            resendLisenter.onCancel(LeaveMessageSendedView.this);
                        }
                    }
                }).show();
    }
}
