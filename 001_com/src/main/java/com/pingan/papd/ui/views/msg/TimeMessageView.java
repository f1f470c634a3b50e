/*
 * Renders a row that shows only the message's send time. getView inflates item_time_msg once and
 * caches its TextView in a ViewHolder kept as the view's tag. It then formats msgSendDate into
 * that TextView on every call, so recycled rows always show their current message's time.
 */
package com.pingan.papd.ui.views.msg;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.DateUtil;
import com.pingan.papd.R;

public class TimeMessageView extends MessageView {
	public TimeMessageView(MessageIm messageIm) {
		super(messageIm);
	}

	@Override
	public int getViewType() {
		return MessageRowType.MSG_TIME.ordinal();
	}

	@Override
	public View getView(LayoutInflater layoutInflater, View view) {
		final ViewHolder holder;
		if (null == view) {
			// Builds the holder directly rather than through getMessageViewHolder; both produce
			// the same ViewHolder type.
			holder = new ViewHolder();
			view = layoutInflater.inflate(getLayoutId(), null);
			initHolderView(holder, view);
			view.setTag(holder);
		} else {
			// Relies on recycled views of this row type carrying a ViewHolder tag; any other tag
			// fails the cast.
			holder = (ViewHolder) view.getTag();
		}
		bindItemViews(holder, getMessageIM());
		return view;
	}

	@Override
	protected void initHolderView(MessageViewHolder holder, View view) {
		if (holder instanceof ViewHolder) {
			ViewHolder vholder = (ViewHolder) holder;
			vholder.tvTime = (TextView) view.findViewById(R.id.tv_time);
		}
	}

	@Override
	protected void bindItemViews(MessageViewHolder holder, MessageIm im) {
		// The pattern gives year, month and day with Chinese unit characters, then a 24-hour hour
		// and minute.
		if (holder instanceof ViewHolder) {
			((ViewHolder) holder).tvTime.setText(DateUtil.long2String(im.msgSendDate, "yyyy年MM月dd日 HH:mm"));
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_time_msg;
	}

	@Override
	protected MessageViewHolder getMessageViewHolder() {
		return new ViewHolder();
	}

	class ViewHolder extends MessageViewHolder {
		TextView tvTime;
	}
}
