/*
 * Shows a message as plain text with no avatar or nickname, in the no-head layout. The holder
 * keeps a single text view, and binding copies msgText into it.
 */
package com.pingan.im.ui.widget.groupchat;

import android.view.View;
import android.widget.TextView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.R;
import com.pingan.im.ui.widget.BaseViewHolder;

public class TextMsgNoTitleView extends MessageDdItemView {

	public TextMsgNoTitleView(MessageDd data) {
		super(data);
	}

	private class ViewHolder extends BaseViewHolder {
		TextView tvMsg;
	}

	@Override
	protected BaseViewHolder getBaseViewHolder(View itemView) {
		return new ViewHolder();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_item_msg_text_no_head;
	}

	@Override
	protected void bindItemViews(BaseViewHolder holder, MessageDd data) {
		if (!(holder instanceof ViewHolder))
            return;
        ViewHolder viewHolder = (ViewHolder) holder;
		// A null message shows empty text instead of leaving the recycled row's old text.
		viewHolder.tvMsg.setText(data == null ? "" : data.msgText);
	}

	@Override
	protected void initHolderView(BaseViewHolder holder, View convertView) {
		if (!(holder instanceof ViewHolder))
            return;
		ViewHolder viewHolder = (ViewHolder) holder;
		// The text goes into the view with id tv_msgtime in this layout.
		viewHolder.tvMsg = (TextView) convertView.findViewById(R.id.tv_msgtime);
	}

	@Override
	public int compareTo(Object another) {
		return 0;
	}

	@Override
	public int getViewType() {
		// Uses the MSG_TEXT_NO_HEAD slot, so these rows are recycled only among themselves.
		return MessageDdAdapter.RowType.MSG_TEXT_NO_HEAD.ordinal();
	}
}
