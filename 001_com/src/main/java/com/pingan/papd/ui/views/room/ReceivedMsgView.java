/*
 * Shows a received text message row; the holder finds the text view and a point icon, and each
 * bind sets only the text.
 */
package com.pingan.papd.ui.views.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.R;

public class ReceivedMsgView extends BaseMessageView {

    public ReceivedMsgView(MessageDd messageDd) {
        super(messageDd);
    }

    @Override
    protected void initHolderView(BaseViewHolder holder, View convertView) {
        if (! (holder instanceof ViewHolder)) {
            return;
        }

        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
        viewHolder.ivPoint = (ImageView) convertView.findViewById(R.id.iv_point);
    }

    @Override
    protected void bindItemViews(BaseViewHolder holder, MessageDd messageDd) {
        if (! (holder instanceof ViewHolder)) {
            return;
        }

        final ViewHolder viewHolder = (ViewHolder) holder;
        // A null message gives empty text; otherwise msgText is passed to setText unchanged.
        viewHolder.tvMsg.setText(messageDd == null ? "" : messageDd.msgText);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chatting_item_msg_text_from;
    }

    @Override
    protected BaseViewHolder getMessageViewHolder() {
        return new ViewHolder(this);
    }

    @Override
    public int getViewType() {
        // Row type is the position of RECEIVED_TEXT in MsgRowType.
        return MsgRowType.RECEIVED_TEXT.ordinal();
    }

    /**
     * Built by getMessageViewHolder and filled by initHolderView with the row's child views.
     */
    static class ViewHolder extends BaseViewHolder {
        final ReceivedMsgView owner;
        TextView tvMsg;
        ImageView ivPoint;

        ViewHolder(ReceivedMsgView view) {
            super(view);
            this.owner = view;
        }
    }
}
