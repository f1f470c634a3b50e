/*
 * Shows the user's own text message row with a sender icon, the text, and a loading or failed
 * marker chosen from the message status. initHolderView looks up the views once. On every bind,
 * bindItemViews loads the icon, wires the head and long-press handlers and sets the markers.
 * Tapping the failed marker opens showRetryDialog.
 */
package com.pingan.papd.ui.views.room;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.R;

public class SendMsgView extends BaseMessageView {
    private static final String TAG = SendMsgView.class.getSimpleName();

    public SendMsgView(MessageDd messageDd) {
        super(messageDd);
    }

    @Override
    protected void initHolderView(BaseViewHolder holder, View convertView) {
        if (! (holder instanceof ViewHolder)) {
            return;
        }

        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
        viewHolder.ivLoading = (ImageView) convertView.findViewById(R.id.iv_loading);
        viewHolder.ivFailed = (ImageView) convertView.findViewById(R.id.iv_failed);

        viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
    }

    @Override
    protected void bindItemViews(BaseViewHolder holder, MessageDd messageDd) {
        if (! (holder instanceof ViewHolder)) {
            return;
        }

        final ViewHolder viewHolder = (ViewHolder) holder;
        // Loads the icon into the head view, then registers the head click for the sender id.
        loadReceivedUserIcon(viewHolder.ivHead);
        onClickUserHeaderView(viewHolder.ivHead, messageDd.fromId);
        viewHolder.tvMsg.setText(messageDd == null ? "" : messageDd.msgText);
        // status 2: sending, -1: failed
        viewHolder.ivLoading.setVisibility(2
                == messageDd.status ? View.VISIBLE : View.GONE);
        viewHolder.ivFailed.setVisibility(-1
                == messageDd.status ? View.VISIBLE : View.GONE);

        // The retry listener is attached only for a failed message, so the dialog is reachable
        // only from the failed marker.
        if (-1 == messageDd.status) {
            viewHolder.ivFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRetryDialog(view.getContext());
                }
            });
        }

        // A long press on the text goes to MessageLongClickListener with this view and this
        // message.
        viewHolder.tvMsg.setOnLongClickListener(new MessageLongClickListener(this, messageDd));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chatting_item_msg_text_to;
    }

    @Override
    protected BaseViewHolder getMessageViewHolder() {
        return new ViewHolder(this);
    }

    @Override
    public int getViewType() {
        // Row type is the position of SEND_TEXT in MsgRowType.
        return MsgRowType.SEND_TEXT.ordinal();
    }

    final void showRetryDialog(Context ctx) {
        new AlertDialog.Builder(ctx).setTitle("是否重发？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).setNegativeButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).show();
    }

    /**
     * Holds the looked-up child views of one row and the view that created it.
     */
    static class ViewHolder extends BaseViewHolder {
        final SendMsgView owner;
        TextView tvMsg;
        ImageView ivLoading, ivFailed;
        ImageView ivHead;

        ViewHolder(SendMsgView view) {
            super(view);
            this.owner = view;
        }
    }
}
