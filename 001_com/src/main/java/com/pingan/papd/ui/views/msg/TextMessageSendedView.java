/*
 * Renders a text message sent by the local user as a list row. It shows a progress icon while the
 * message is sending and a failure icon that offers to resend or delete it. The shared getView in
 * TextMessageView builds a TextViewHolder through getMessageViewHolder and fills it in
 * initHolderView. It then calls bindItemViews on every call, and that method reads message.status
 * to set the icons. The retry dialog reports the user's choice to the listener passed to the
 * constructor.
 */
package com.pingan.papd.ui.views.msg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.R;

public class TextMessageSendedView extends TextMessageView {

	/**
	 * May be null; each dialog button checks it before calling, so a null listener makes both
	 * buttons only close the dialog.
	 */
	IResendLisenter resendLisenter;

	public TextMessageSendedView(MessageIm message, IResendLisenter resendLisenter) {
		super(message);
		this.resendLisenter = resendLisenter;
	}

	@Override
	public int getViewType() {
		// The enum position is the type id, so reordering MessageRowType changes the number
		// returned here.
		return MessageRowType.MSG_TEXT_SENDED.ordinal();
	}

	class TextViewHolder extends MessageViewHolder {
		TextView tvMsg;
		ImageView ivLoading;
		ImageView ivFailed;
		ImageView ivHead;
	}

	@Override
	protected void initHolderView(MessageViewHolder holder, View view) {
		// A holder of another class is left untouched, so its view fields stay null.
		if (holder instanceof TextViewHolder) {
			TextViewHolder vHolder = (TextViewHolder) holder;
			vHolder.tvMsg = (TextView) view.findViewById(R.id.tv_text);
			vHolder.ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
			vHolder.ivFailed = (ImageView) view.findViewById(R.id.iv_failed);
			vHolder.ivHead = (ImageView) view.findViewById(R.id.iv_header);
		}
	}
	@Override
	protected void bindItemViews(MessageViewHolder holder, MessageIm message) {
		if (holder instanceof TextViewHolder) {
			TextViewHolder vholder = (TextViewHolder) holder;
			onClickUserHeaderView(vholder.ivHead, message.fromId);
			vholder.tvMsg.setText(null == message ? "" : message.msgText);
			loadSendedUserIcon(vholder.ivHead);

			// status 2: sending, -1: failed
			vholder.ivLoading.setVisibility(2 == message.status ? View.VISIBLE : View.GONE);
			vholder.ivFailed.setVisibility(-1 == message.status ? View.VISIBLE : View.GONE);

			// The click listener is only attached in the failed state; a recycled holder keeps any
			// earlier listener, but the icon is hidden unless the status is -1.
			if (-1 == message.status) {
				vholder.ivFailed.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showRetryDialog(v.getContext());
					}
				});
			}
			vholder.tvMsg.setOnLongClickListener(new MessageLongClickListener(this, message));
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_text_msg_send;
	}

	@Override
	protected MessageViewHolder getMessageViewHolder() {
		return new TextViewHolder();
	}

	/**
	 * "确定" calls onConfirm and "删除" calls onCancel, each passing this row object rather than the
	 * dialog.
	 */
	final void showRetryDialog(Context context) {
		new AlertDialog.Builder(context)
				.setTitle("是否重发？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (null != resendLisenter) {
							resendLisenter.onConfirm(TextMessageSendedView.this);
						}
					}
				})
				.setNegativeButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (null != resendLisenter) {
							resendLisenter.onCancel(TextMessageSendedView.this);
						}
					}
				})
				.show();
	}
}
