/*
 * Shows the overtime compensation credit message as a single line of text. It extends MessageView
 * directly, and its getView reuses rows itself. On first use it inflates the layout, finds the
 * text view and stores the holder in the view tag. A recycled view takes its holder back from the
 * tag. Both paths then bind the held message.
 */
package com.pingan.papd.ui.views.msg;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.R;

/**
 * 超时补偿积分的消息
 *
 */
public class OvertimeCompensationMessageView extends MessageView {

	static class ViewHolder extends MessageViewHolder {

		final OvertimeCompensationMessageView owner;
		
		ViewHolder(OvertimeCompensationMessageView owner){
			this.owner = owner;
		}
		
		TextView tvCompensation;
	}
	
	public OvertimeCompensationMessageView(MessageIm msg) {
		super(msg);
	}
	
	@Override
	protected void initHolderView(MessageViewHolder holder, View convertView) {
		if (holder instanceof ViewHolder) {
			ViewHolder msgViewHolder = (ViewHolder)holder;
			msgViewHolder.tvCompensation = (TextView) convertView.findViewById(R.id.tv_msg_placate_credits_info);
		}
	}

	@Override
	protected void bindItemViews(MessageViewHolder holder, MessageIm im) {
		if (holder instanceof ViewHolder) {
			ViewHolder msgViewHolder = (ViewHolder)holder;
			// A null or empty message hides the text view; a non-empty one makes it visible again,
			// so a recycled row never shows stale text.
			if(im != null && !TextUtils.isEmpty(im.msgText)){
				msgViewHolder.tvCompensation.setVisibility(View.VISIBLE);
				msgViewHolder.tvCompensation.setText(im.msgText);
			}else{
				msgViewHolder.tvCompensation.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.msg_placate_credits;
	}

	@Override
	protected MessageViewHolder getMessageViewHolder() {
		return new ViewHolder(this);
	}

	@Override
	public int getViewType() {
		return MessageRowType.USER_PLACATE_CREDITS_INFO.ordinal();
	}
	
	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		ViewHolder holder;
		if(convertView == null) {
			// The result matches getMessageViewHolder(); it must be this ViewHolder type, because
			// the cast in the else branch expects it.
			holder = new ViewHolder(this);
			convertView = inflater.inflate(getLayoutId(), null);
			initHolderView(holder, convertView);
			convertView.setTag(holder);
		} else {
			// Requires convertView to have come from this same row type; a view tagged with
			// another holder type would throw ClassCastException here.
			holder = (ViewHolder) convertView.getTag();
		}
		bindItemViews(holder, getMessageIM());
		return convertView;
	}
}
