/*
 * Shows the user's own text message, with sending and failed indicators. Tapping the failed icon
 * resends through the listener given at construction. Binding sets the text, updates both
 * indicators from data.status, attaches a long-click handler built from the message, and loads the
 * self avatar with its click action.
 */
package com.pingan.im.ui.widget.groupchat;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.MessageLongClickListener;
import com.pingan.im.ui.R;
import com.pingan.im.ui.ResendListener;
import com.pingan.im.ui.util.MessageDdViewHelper;
import com.pingan.im.ui.widget.BaseViewHolder;

public class TextSendedMsgView extends MessageDdItemView {

	/**
	 * Kept from the constructor and read only when the failed icon is clicked.
	 */
	ResendListener<MessageDd> mResendLisenter = null;
	public TextSendedMsgView(Activity activity, MessageDd data, ResendListener<MessageDd> resendLisenter) {
		super(activity, data);
		mResendLisenter = resendLisenter;
	}

	private class ViewHolder extends BaseViewHolder {
		ImageView ivHead;
		ImageView ivLoading;
		ImageView ivFailed;
		TextView tvMsg;
	}

	@Override
	protected BaseViewHolder getBaseViewHolder(View itemView) {
		return new ViewHolder();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_item_msg_sended_text;
	}

	@Override
	protected void bindItemViews(BaseViewHolder holder, MessageDd data) {
		if (!(holder instanceof ViewHolder))
    		return;
		ViewHolder viewHolder = (ViewHolder) holder;
		viewHolder.tvMsg.setText(data == null ? "" : data.msgText);

		// status 2: sending, -1: failed
		viewHolder.ivLoading.setVisibility(2 == data.status?View.VISIBLE:View.GONE);
		// Only status -1 makes the failed icon visible.
		viewHolder.ivFailed.setVisibility(-1 != data.status?View.GONE:View.VISIBLE);
		// The resend handler is attached only on failure. When a recycled row has another status,
		// its icon is hidden, so any leftover listener cannot be tapped.
		if(-1 == data.status){
			viewHolder.ivFailed.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(final View v) {
					MessageDdViewHelper.resendMessage(v, TextSendedMsgView.this, mResendLisenter);
				}
			});
		}
		// A new long-click listener is made for each bind, so it always holds the message
		// currently shown.
		viewHolder.tvMsg.setOnLongClickListener(new MessageLongClickListener(data));
		//获取自己的头像
		MessageDdViewHelper.loadSelfIcon(viewHolder.ivHead);
		// The user's own avatar still gets the user-page click, keyed by this message's fromId.
		onClickUserIcon(viewHolder.ivHead, data.fromId);
	}

	@Override
	protected void initHolderView(BaseViewHolder holder, View convertView) {
		 if (!(holder instanceof ViewHolder))
	            return;
	     ViewHolder viewHolder = (ViewHolder) holder;
		 viewHolder.tvMsg = (TextView) convertView
				 .findViewById(R.id.tv_msg);
		 viewHolder.ivLoading = (ImageView) convertView
				 .findViewById(R.id.iv_loading);
		 viewHolder.ivFailed = (ImageView) convertView
				 .findViewById(R.id.iv_send_fail);
		 viewHolder.ivHead = (ImageView) convertView
				 .findViewById(R.id.iv_icon_user);
	}

	@Override
	public int compareTo(Object another) {
		return 0;
	}

	@Override
	public int getViewType() {
		return MessageDdAdapter.RowType.MSG_TEXT_SENDED.ordinal();
	}
}
