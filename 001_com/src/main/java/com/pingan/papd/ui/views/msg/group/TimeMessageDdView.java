/*
 * Draws a timestamp divider row in the message list. getView repeats the inflate-or-reuse steps
 * that the no-head text row uses. bindItemViews turns the message's msgSendDate into text through
 * DateUtil.long2String and shows it in tv_content. getViewType returns the MSG_TIME ordinal, which
 * keeps these rows apart from text rows when views are recycled.
 */
package com.pingan.papd.ui.views.msg.group;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.util.DateUtil;
import com.pingan.papd.R;

public class TimeMessageDdView extends MessageDdView {

	public TimeMessageDdView(MessageDd msg) {
		super(msg);
	}

	@Override
	public int getViewType() {
		return MessageDdRowType.MSG_TIME.ordinal();
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(getLayoutId(), null);
			initHolderView(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindItemViews(holder, getMessageDd());
		return convertView;
	}

	@Override
	protected void initHolderView(MessageDdViewHolder vh, View convertView) {
		if (vh instanceof ViewHolder) {
			ViewHolder holder = (ViewHolder) vh;
			// The id tv_content is the same as in the no-head text row, but it is looked up in
			// layout_dd_msg_time.
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_content);
		}
	}

	@Override
	protected void bindItemViews(MessageDdViewHolder vh, MessageDd data) {
		if (vh instanceof ViewHolder) {
			final ViewHolder holder = (ViewHolder) vh;
			// msgSendDate goes to DateUtil.long2String with a pattern of four-digit year,
			// two-digit month and day, then hour and minute.
			holder.tvTime.setText(DateUtil.long2String(data.msgSendDate, "yyyy年MM月dd日 HH:mm"));
		}
	}

	protected int getLayoutId() {
		return R.layout.layout_dd_msg_time;
	}

	@Override
	protected MessageDdViewHolder getMessageViewHolder() {
		return new ViewHolder();
	}

	/**
	 * Holds the single TextView that shows the formatted send time.
	 */
	class ViewHolder extends MessageDdViewHolder {
		TextView tvTime;
	}

}
