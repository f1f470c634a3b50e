/*
 * Renders a received text bubble. It shows the message text and the sender's avatar from the local
 * user cache. Tapping the avatar opens the doctor detail screen for fromId, and long-pressing the
 * text opens the copy dialog. The nickname view exists in the layout but is hidden on every bind.
 */
package com.pingan.papd.ui.views.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.R;

public class TextMessageReceivedView extends TextMessageView {

	static class TextViewHolder extends MessageViewHolder {

		final TextMessageReceivedView owner;
		
		TextViewHolder(TextMessageReceivedView owner){
			this.owner = owner;
		}
		
		ImageView ivHead;
		TextView tvMsg;
		TextView tvNickName;
	}

	public TextMessageReceivedView(MessageIm msg) {
		super(msg);
	}

	@Override
	protected void initHolderView(MessageViewHolder holder, View convertView) {
		if (holder instanceof TextViewHolder) {
			TextViewHolder txtViewHolder = (TextViewHolder)holder;
			txtViewHolder.tvMsg = (TextView) convertView.findViewById(R.id.tv_chat_text);
			txtViewHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_chat_icon);
			txtViewHolder.tvNickName = (TextView) convertView.findViewById(R.id.tv_msg_nickname);
		}
	}

	@Override
	public int getViewType() {
		return MessageRowType.MSG_TEXT_RECEIVED.ordinal();
	}

	@Override
	protected void bindItemViews(MessageViewHolder holder, MessageIm im) {
		if (holder instanceof TextViewHolder) {
			TextViewHolder txtViewHolder = (TextViewHolder)holder;
			// A null message shows empty text here.
			txtViewHolder.tvMsg.setText(im == null ? "" : im.msgText);
			// A sender id below 1 leaves the avatar without a click listener.
			onClickDoctorHeaderView(txtViewHolder.ivHead, im.fromId);
			//添加长按事件
			txtViewHolder.tvMsg.setOnLongClickListener(new MessageLongClickListener(TextMessageReceivedView.this, im));
			loadReceivedUserIcon(txtViewHolder.ivHead);
			// Hidden on every bind, so this row type never shows the nickname.
			txtViewHolder.tvNickName.setVisibility(View.GONE);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.chat_receive_text;
	}

	@Override
	protected MessageViewHolder getMessageViewHolder() {
		return new TextViewHolder(this);
	}
	
}
