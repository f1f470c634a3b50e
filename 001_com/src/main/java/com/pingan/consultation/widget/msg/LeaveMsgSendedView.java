/*
 * Renders one chat-list row for a leave-message the user has sent, showing the text, a spinner or
 * a failure icon depending on the message's status, and the user's avatar. The base item view
 * inflates getLayoutId, gets a holder from getBaseViewHolder, and caches its child views in
 * initHolderView. It then calls bindItemViews to fill the holder from a MessageIm. Both listeners
 * are taken at construction and are attached again on every bind.
 */
package com.pingan.consultation.widget.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.consultation.R;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.ResendListener;
import com.pingan.im.ui.MessageLongClickListener2;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.chat.MessageImAdapter;
import com.pingan.im.ui.widget.chat.MessageImItemView;

public class LeaveMsgSendedView extends MessageImItemView {

    /**
     * Passed to AvatarHelper.bindResend together with this item view, and only when the message's
     * status is -1.
     */
    private ResendListener resendLisenter;
	private View.OnClickListener mUserIconClickLisenter;

	public LeaveMsgSendedView(MessageIm message, ResendListener resendLisenter , View.OnClickListener userIconClickLisenter) {
		super(message);
		this.resendLisenter = resendLisenter;
		this.mUserIconClickLisenter = userIconClickLisenter;
	}

	@Override
	public int getViewType() {
		// The ordinal of MSG_LEAVE_SENDED tells this row type apart from the others, so reordering
		// RowType changes the value returned here.
		return MessageImAdapter.RowType.MSG_LEAVE_SENDED.ordinal();
	}
	
	@Override
	protected BaseViewHolder getBaseViewHolder(View paramView) {
		return new ViewHolder();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.list_item_msg_sended_leave;
	}
	
	@Override
	protected void bindItemViews(BaseViewHolder viewHolder, MessageIm message) {
		if (viewHolder instanceof ViewHolder) {
			ViewHolder holder = (ViewHolder) viewHolder;
			holder.ivHead.setOnClickListener(mUserIconClickLisenter);
			holder.tvMsg.setText(message == null ? "" : message.msgText);
			// status 2: sending, -1: failed
			holder.ivLoading.setVisibility(2 == message.status ? View.VISIBLE : View.GONE);
			// Worked cases: status 2 shows only the spinner, -1 shows only the failure icon, and
			// any other value (0, say) hides both.
			holder.ivFailed.setVisibility(-1 != message.status ? View.GONE : View.VISIBLE);
			if (-1 == message.status) {
				// Resend is wired only for a failed message; the helper receives the failure icon,
				// this item view and the resend listener together.
				AvatarHelper.bindResend(holder.ivFailed, this, resendLisenter);
			}
			holder.tvMsg.setOnLongClickListener(new MessageLongClickListener2(message));
			AvatarHelper.applyHeadStyle(holder.ivHead);
		}
	}
	
	@Override
	protected void initHolderView(BaseViewHolder viewHolder, View convertView) {
		if (viewHolder instanceof ViewHolder) {
			ViewHolder holder = (ViewHolder) viewHolder;
			// The ids belong to list_item_msg_sended_leave; findViewById returns null for an id
			// missing from that layout, which would then fail at bind.
			holder.tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
			holder.ivLoading = (ImageView) convertView.findViewById(R.id.iv_loading);
			holder.ivFailed = (ImageView) convertView.findViewById(R.id.iv_send_fail);
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_icon_user);
		}
	}
	
	class ViewHolder extends BaseViewHolder {
		ImageView ivLoading;
		TextView tvMsg;
		ImageView ivFailed;
		ImageView ivHead;
	}
}
