/*
 * Renders the user's own description of their condition as a sent text bubble. It shows the text,
 * the send time as "MM-dd HH:mm" and the logged-in user's avatar. Tapping the avatar opens the
 * user info screen, and long-pressing the text opens the copy dialog.
 */
package com.pingan.papd.ui.views.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.DateUtil;
import com.pingan.papd.R;

public class PutConsultingMessageSendedView extends TextMessageView {
	
	static class TextViewHolder extends MessageViewHolder {

		final PutConsultingMessageSendedView owner;
		
		TextViewHolder(PutConsultingMessageSendedView owner){
			this.owner = owner;
		}
		
		ImageView ivHead;
		TextView tvMsg;
		TextView tvTime;
	}
	
	public PutConsultingMessageSendedView(MessageIm msg) {
		super(msg);
	}

	@Override
	protected void initHolderView(MessageViewHolder holder, View convertView) {
		if (holder instanceof TextViewHolder) {
			TextViewHolder txtViewHolder = (TextViewHolder)holder;
			txtViewHolder.tvMsg = (TextView) convertView.findViewById(R.id.tv_chat_text);
			txtViewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_msg_send_date_time);
			txtViewHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_new_chat_icon);
		}
	}

	@Override
	public int getViewType() {
		return MessageRowType.USER_PUT_CONSULTANT_INFO.ordinal();
	}

	@Override
	protected void bindItemViews(MessageViewHolder holder, MessageIm im) {
		if (holder instanceof TextViewHolder) {
			TextViewHolder txtViewHolder = (TextViewHolder)holder;
			txtViewHolder.tvMsg.setText(im == null ? "" : im.msgText);
			// The time pattern keeps only month, day, hour and minute, and drops the year and
			// seconds.
			txtViewHolder.tvTime.setText(DateUtil.long2String(im.msgSendDate, "MM-dd HH:mm"));
			// Attached only when fromId is at least 1; the screen opened does not depend on the
			// id.
			onClickUserHeaderView(txtViewHolder.ivHead, im.fromId);
			//添加长按事件
			txtViewHolder.tvMsg.setOnLongClickListener(new MessageLongClickListener(PutConsultingMessageSendedView.this, im));
			// Uses the logged-in user's icon, not the message sender's icon.
			loadSendedUserIcon(txtViewHolder.ivHead);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.chat_send_new_text;
	}

	@Override
	protected MessageViewHolder getMessageViewHolder() {
		return new TextViewHolder(this);
	}

}
