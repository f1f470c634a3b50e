/*
 * Shows a time separator row in the chat list. Binding formats the message's send time into a
 * single text view.
 */
package com.pingan.im.ui.widget.groupchat;

import android.view.View;
import android.widget.TextView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.util.DateUtil;
import com.pingan.im.ui.R;
import com.pingan.im.ui.widget.BaseViewHolder;

public class TimeMsgView extends MessageDdItemView{

	public TimeMsgView(MessageDd data) {
		super(data);
	}

	private class ViewHolder extends BaseViewHolder {
		TextView tvTime;
	}

	@Override
	protected BaseViewHolder getBaseViewHolder(View itemView) {
		return new ViewHolder();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_item_message_head_msgtime;
	}

	@Override
	protected void bindItemViews(BaseViewHolder holder, MessageDd data) {
		if (!(holder instanceof ViewHolder))
    		return;
		ViewHolder viewHolder = (ViewHolder) holder;
		// The pattern writes year, month and day with the 年, 月 and 日 suffixes, followed by hours
		// and minutes; msgSendDate is read without a null check on data.
		viewHolder.tvTime.setText(DateUtil
				.long2String(data.msgSendDate, "yyyy年MM月dd日 HH:mm"));
	}

	@Override
	protected void initHolderView(BaseViewHolder holder, View convertView) {
		if (!(holder instanceof ViewHolder))
            return;
		ViewHolder viewHolder = (ViewHolder) holder;
		// Uses the same tv_msgtime id as the no-head text row, but in the time-header layout.
		viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_msgtime);
	}

	@Override
	public int compareTo(Object another) {
		return 0;
	}

	@Override
	public int getViewType() {
		// Separator rows have their own MSG_TIME view type, so they never reuse message row
		// layouts.
		return MessageDdAdapter.RowType.MSG_TIME.ordinal();
	}
}
