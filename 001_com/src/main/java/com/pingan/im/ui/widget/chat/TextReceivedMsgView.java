/*
 * Renders an incoming plain text message, reported as MSG_TEXT_RECEIVED. bindItemViews writes
 * msgText into the bubble, attaches the avatar listener, puts a MessageLongClickListener2 built
 * around the message on the text, shows the sender's avatar and hides the nickname.
 */
package com.pingan.im.ui.widget.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.MessageLongClickListener2;
import com.pingan.im.ui.R;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.im.ui.widget.BaseViewHolder;

/**
 * 接收文本消息
 */
public class TextReceivedMsgView extends MessageImItemView {

    /**
     * Given at construction and attached to the avatar on every bind.
     */
    private View.OnClickListener mUserIconClickLisenter;

    public TextReceivedMsgView(MessageIm o, View.OnClickListener lisenter) {
        super(o);
        this.mUserIconClickLisenter = lisenter;
    }


    @Override
    public int getViewType() {
        return MessageImAdapter.RowType.MSG_TEXT_RECEIVED.ordinal();
    }

    private class ViewHolder extends BaseViewHolder {
        ImageView ivHead;
        TextView tvMsg;
        TextView  tvNickName;
    }

    @Override
    protected BaseViewHolder getBaseViewHolder(View v) {
        return new ViewHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_msg_received_text;
    }

    @Override
    protected void bindItemViews(BaseViewHolder holder, MessageIm object) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            // A null message shows empty text here.
            vh.tvMsg.setText(null == object ? "" : object.msgText);
            vh.ivHead.setOnClickListener(mUserIconClickLisenter);

            // A new long-click listener is made on each bind, so it always holds the message this
            // row currently shows.
            vh.tvMsg.setOnLongClickListener(new MessageLongClickListener2(object));

            AvatarHelper.showAvatar(vh.ivHead, object.fromId);
                // The nickname is hidden for every received text row.
                vh.tvNickName.setVisibility(View.GONE);
            

        }
    }


    @Override
    protected void initHolderView(BaseViewHolder holder, View v) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            vh.tvMsg = (TextView) v.findViewById(R.id.tv_msg);
            vh.ivHead= (ImageView) v.findViewById(R.id.iv_icon_doctor);
            vh.tvNickName= (TextView) v.findViewById(R.id.tv_nick);
        }
    }
}
