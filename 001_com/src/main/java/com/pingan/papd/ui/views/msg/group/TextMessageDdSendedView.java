/*
 * Draws one outgoing text message row along with its send state. bindItemViews reads data.status:
 * 2 shows the sending spinner and -1 shows the failed icon. Tapping the failed icon opens a retry
 * dialog. Each dialog button reports back through the IDdResendLisenter given to the constructor,
 * which passes this row object so the receiver can tell which message was meant. The listener may
 * be null, and then the buttons only close the dialog.
 */
package com.pingan.papd.ui.views.msg.group;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.R;

public class TextMessageDdSendedView extends TextMessageDdView {
    /**
     * This is the callback used by the retry dialog buttons. A null value is allowed because each
     * button checks it before calling.
     */
    IDdResendLisenter resendLisenter;

    public TextMessageDdSendedView(MessageDd msg,IDdResendLisenter resendLisenter) {
        super(msg);
        this.resendLisenter = resendLisenter;
    }

	@Override
	public int getViewType() {
		return MessageDdRowType.MSG_TEXT_SENDED.ordinal();
	}

	@Override
	protected void initHolderView(MessageDdViewHolder vh, View convertView) {
		if (vh instanceof TextViewHolder) {
			TextViewHolder holder = (TextViewHolder) vh;
			holder.tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
            holder.ivLoading = (ImageView) convertView.findViewById(R.id.iv_sending);
            holder.ivFailed = (ImageView) convertView.findViewById(R.id.iv_failed);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
		}
	}

	@Override
	protected void bindItemViews(MessageDdViewHolder vh, MessageDd data) {
		if (vh instanceof TextViewHolder) {
			final TextViewHolder holder = (TextViewHolder) vh;
			holder.tvMsg.setText(data == null ? "" : data.msgText);
            // status 2: sending, -1: send failed
            holder.ivLoading.setVisibility(2 == data.status
                    ? View.VISIBLE : View.GONE);
            // Status -1 shows only the failed icon and status 2 shows only the spinner. Any other
            // status, for example 0, sets both to GONE.
            holder.ivFailed.setVisibility(-1 == data.status
                    ? View.VISIBLE : View.GONE);
            // The click handler is attached only while the failed icon is visible, because a GONE
            // view cannot be tapped.
            if (-1 == data.status) {
                holder.ivFailed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Context comes from the tapped view, so the dialog is built against
                        // the screen that shows the row.
                        showRetryDialog(v.getContext());
                    }
                });
            }
            holder.tvMsg.setOnLongClickListener(new MessageLongClickListener(data));
            loadSendedUserIcon(holder.ivHead);
            onClickUserHeaderView(holder.ivHead, data.fromId);
		}
	}

    /**
     * Shows a titled dialog with two buttons. The positive button calls onConfirm and the negative
     * button, labelled delete, calls onCancel. This method is final, so subclasses keep this
     * mapping.
     */
    final void showRetryDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("是否重发？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (resendLisenter != null) {
                            // TextMessageDdSendedView.this is the row object, not the anonymous
                            // click listener.
                            resendLisenter.onConfirm(TextMessageDdSendedView.this);
                        }
                    }
                })
                .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (resendLisenter != null) {
                            resendLisenter.onCancel(TextMessageDdSendedView.this);
                        }
                    }
                })
                .show();
    }

	@Override
	protected int getLayoutId() {
		return R.layout.layout_dd_msg_sended_text;
	}

	@Override
	protected MessageDdViewHolder getMessageViewHolder() {
		return new TextViewHolder();
	}

	/**
	 * Caches the views looked up in initHolderView, so findViewById runs once for each inflated
	 * row and not on every bind.
	 */
	class TextViewHolder extends MessageDdViewHolder {
		TextView tvMsg;
        ImageView ivLoading, ivFailed;
        ImageView ivHead;
	}
}
