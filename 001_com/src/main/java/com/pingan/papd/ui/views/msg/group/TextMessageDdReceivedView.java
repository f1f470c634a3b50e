/*
 * Draws one received text message row. The inherited getView inflates the layout from getLayoutId,
 * gets a TextViewHolder from getMessageViewHolder, fills its fields in initHolderView, and then
 * calls bindItemViews. bindItemViews sets the text, the long-click menu, the head click and the
 * sender icon.
 */
package com.pingan.papd.ui.views.msg.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.R;

public class TextMessageDdReceivedView extends TextMessageDdView {

	public TextMessageDdReceivedView(MessageDd msg) {
		super(msg);
	}

	@Override
	public int getViewType() {
		// This is the ordinal of MSG_TEXT_RECEIVED, so reordering that enum changes the value
		// returned here.
		return MessageDdRowType.MSG_TEXT_RECEIVED.ordinal();
	}

	protected void initHolderView(MessageDdViewHolder vh, View convertView) {
		// A holder of any other class is skipped, and its fields stay null.
		if (vh instanceof TextViewHolder) {
			TextViewHolder holder = (TextViewHolder) vh;
			holder.tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
			holder.tvNickName = (TextView)convertView.findViewById(R.id.tv_nickname);
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_rcvd_head);
		}
	}

	@Override
	protected void bindItemViews(MessageDdViewHolder vh, MessageDd data) {
		if (vh instanceof TextViewHolder) {
			TextViewHolder holder = (TextViewHolder) vh;
			// A null message shows as empty text instead of failing in setText.
			holder.tvMsg.setText(data == null ? "" : data.msgText);
			holder.tvMsg.setOnLongClickListener(new MessageLongClickListener(
					data));
			onClickDoctorHeaderView(holder.ivHead, data.fromId);
			// The nickname view goes in with the head image so that one loader call fills both.
			loadReceivedUserIcon(holder.ivHead, holder.tvNickName);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_dd_msg_rcvd_text;
	}

	@Override
	protected MessageDdViewHolder getMessageViewHolder() {
		return new TextViewHolder();
	}

	class TextViewHolder extends MessageDdViewHolder {
		TextView tvMsg, tvNickName;
		ImageView ivHead;
	}

}
