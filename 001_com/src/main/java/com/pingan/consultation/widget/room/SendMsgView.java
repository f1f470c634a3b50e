/*
 * Renders an outgoing plain-text chat row. initHolderView caches the text, loading, failure and
 * avatar views in a ViewHolder. bindItemViews then fills them from the message: the sender's
 * avatar, the text, status indicators and a long-click listener. Binding depends on the holder
 * fields that initHolderView sets.
 */
package com.pingan.consultation.widget.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.consultation.R;
import com.pingan.consultation.util.AvatarLoader;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.MessageLongClickListener;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.groupchat.MessageDdItemView;

/**
 * 发送的消息
 */
public class SendMsgView extends MessageDdItemView {

	private static final String TAG = SendMsgView.class.getSimpleName();

	public SendMsgView(MessageDd messageDd) {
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
			vh.ivLoading = (ImageView) convertView.findViewById(R.id.iv_loading);
			vh.ivFailed = (ImageView) convertView.findViewById(R.id.iv_send_fail);
			vh.ivHead = (ImageView) convertView.findViewById(R.id.riv_icon_user);
		}
	}

	@Override
	protected void bindItemViews(BaseViewHolder holder, MessageDd msg) {
		if (holder instanceof ViewHolder) {
			ViewHolder vh = (ViewHolder) holder;

			AvatarLoader.display(vh.ivHead.getContext(), vh.ivHead, msg.fromId);
			vh.tvMsg.setText(msg == null ? "" : msg.msgText);

			// Status 2 shows the loading image and every other status hides it, so a recycled row
			// never keeps a stale loading indicator.
			switch (msg.status) {
				case 2:
					vh.ivLoading.setVisibility(View.VISIBLE);
					break;
				default:
					vh.ivLoading.setVisibility(View.GONE);
					break;
			}

			// Status -1 shows the failure icon and any other status hides it; a status of 0, for
			// example, hides both indicators.
			switch (msg.status) {
				case -1: // 发送失败
					vh.ivFailed.setVisibility(View.VISIBLE);
					break;
				default:
					vh.ivFailed.setVisibility(View.GONE);
					break;
			}

			// A new listener is attached on each bind, so it always refers to the message shown
			// now and not to one from a recycled row.
			vh.tvMsg.setOnLongClickListener(new MessageLongClickListener(msg));
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.room_list_sended_text;
	}

	@Override
	public int getViewType() {
		return MessageAdapter.RowType.SEND_TEXT.ordinal();
	}

	@Override
	public int compareTo(Object object) {
		return 0;
	}

	private class ViewHolder extends BaseViewHolder {
		ImageView ivHead;

		TextView tvMsg;

		ImageView ivFailed;

		ImageView ivLoading;
	}
}
