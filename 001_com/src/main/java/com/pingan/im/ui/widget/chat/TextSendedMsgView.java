/*
 * Renders one outgoing text message row in the chat list: initHolderView looks up the text,
 * loading, failure and avatar views into a ViewHolder, and bindItemViews later fills them from a
 * MessageIm. The message status decides which send indicator is visible. A failed row passes its
 * failure icon to AvatarHelper together with the resend listener given at construction.
 * getViewType reports the MSG_TEXT_SENDED row type, so the adapter can tell this row apart.
 */
package com.pingan.im.ui.widget.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.MessageLongClickListener;
import com.pingan.im.ui.R;
import com.pingan.im.ui.ResendListener;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.im.ui.widget.BaseViewHolder;

public class TextSendedMsgView extends MessageImItemView {
    /**
     * Handed to AvatarHelper only when the bound message has status -1, so a tap on the failure
     * icon can start a resend.
     */
    private ResendListener<MessageIm> mResendLisenter;

    private View.OnClickListener mUserIconClickLisenter;

    private class ViewHolder extends BaseViewHolder {
        TextView tvMsg;
        ImageView ivLoading;
        ImageView ivFailed;
        ImageView ivHead;
    }

    public TextSendedMsgView(MessageIm baseMessage, ResendListener<MessageIm> resendLisenter, View.OnClickListener userIconClickLisenter) {
        super(baseMessage);
        mResendLisenter = resendLisenter;
        mUserIconClickLisenter = userIconClickLisenter;
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View itemView) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_sended_text;
    }

    @Override
    protected void bindItemViews(BaseViewHolder baseViewHolder, MessageIm baseMessage) {
        // The instanceof check skips binding for any holder not made by getBaseViewHolder. The
        // fields read here are filled only by initHolderView, so that method must already have run
        // on the same holder.
        if (baseViewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) baseViewHolder;
            holder.ivHead.setOnClickListener(mUserIconClickLisenter);
            holder.tvMsg.setText(baseMessage == null ? "" : baseMessage.msgText);
            AvatarHelper.loadDefaultAvatar(holder.ivHead);

            // status 2: still being sent, show the loading icon
            holder.ivLoading.setVisibility(2 == baseMessage.status ? View.VISIBLE : View.GONE);
            // Status -1 marks a failed send; any status other than 2 or -1 hides both indicators.
            holder.ivFailed.setVisibility(-1 == baseMessage.status ? View.VISIBLE : View.GONE);

            // message failure
            if (-1 == baseMessage.status) {
                // handle click the failed icon, to re send
                AvatarHelper.setResendListener(holder.ivFailed, this, mResendLisenter);
            }

            // A new long-click listener is created on every bind, so it always carries the message
            // from the latest bind.
            holder.tvMsg.setOnLongClickListener(new MessageLongClickListener(baseMessage));
        }
    }

    @Override
    protected void initHolderView(BaseViewHolder baseViewHolder, View itemView) {
        if (baseViewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) baseViewHolder;
            holder.tvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
            holder.ivLoading = (ImageView) itemView.findViewById(R.id.iv_loading);
            holder.ivFailed = (ImageView) itemView.findViewById(R.id.iv_send_fail);
            holder.ivHead = (ImageView) itemView.findViewById(R.id.iv_icon_user);
        }
    }

    @Override
    public int getViewType() {
        return MessageImAdapter.RowType.MSG_TEXT_SENDED.ordinal();
    }
}
