/*
 * Renders an incoming plain-text chat row: initHolderView caches the text and point views in a
 * ViewHolder, and bindItemViews puts the message text into the text view. initHolderView must have
 * filled the holder before bindItemViews runs.
 */
package com.pingan.consultation.widget.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.consultation.R;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.groupchat.MessageDdItemView;

/**
 * 接收的消息
 */
public class ReceivedMsgView extends MessageDdItemView {

	public ReceivedMsgView(MessageDd messageDd) {
		super(messageDd);
	}

	@Override
	protected BaseViewHolder getBaseViewHolder(View convertView) {
		return new ViewHolder();
	}

	@Override
	protected void initHolderView(BaseViewHolder holder, View convertView) {
		if (holder instanceof ViewHolder) {
			ViewHolder vh = (ViewHolder) holder;

			vh.tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
			vh.ivPoint = (ImageView) convertView.findViewById(R.id.iv_point);
		}
	}

	@Override
	protected void bindItemViews(BaseViewHolder holder, MessageDd msg) {
		if (holder instanceof ViewHolder) {
			ViewHolder vh = (ViewHolder) holder;

			vh.tvMsg.setText(msg == null ? "" : msg.msgText);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.room_list_received_text;
	}

	@Override
	public int getViewType() {
		// The RECEIVED_TEXT ordinal differs from the ordinals that SendMsgView and the request row
		// return, so the three row classes report distinct view types.
		return MessageAdapter.RowType.RECEIVED_TEXT.ordinal();
	}

	@Override
	public int compareTo(Object object) {
		// Reports every pair as equal, whatever the other object is.
		return 0;
	}

	private class ViewHolder extends BaseViewHolder {
		TextView tvMsg;

		ImageView ivPoint;
	}
}
