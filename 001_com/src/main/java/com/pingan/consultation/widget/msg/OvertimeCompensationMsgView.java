/*
 * Shows a compensation notice row in the chat list, where the message text is HTML. initHolderView
 * caches the single TextView. bindItemViews hides that view when there is no message or the text
 * is empty, and otherwise shows it with the markup rendered.
 */
package com.pingan.consultation.widget.msg;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pingan.consultation.R;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.chat.MessageImAdapter;
import com.pingan.im.ui.widget.chat.MessageImItemView;

public class OvertimeCompensationMsgView extends MessageImItemView {

	public OvertimeCompensationMsgView(MessageIm message) {
		super(message);
	}

	@Override
	public int getViewType() {
		// Uses the USER_PLACATE_CREDITS_INFO ordinal as this row's type, so its value moves if
		// that enum is reordered.
		return MessageImAdapter.RowType.USER_PLACATE_CREDITS_INFO.ordinal();
	}
	
	@Override
	protected BaseViewHolder getBaseViewHolder(View paramView) {
		return new ViewHolder();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.list_item_msg_overtime_compensation;
	}
	
	@Override
	protected void bindItemViews(BaseViewHolder viewHolder, MessageIm message) {
		if (viewHolder instanceof ViewHolder) {
			ViewHolder holder = (ViewHolder) viewHolder;
			// TextUtils.isEmpty is true for both null and "", so a missing text collapses the view
			// instead of showing a blank line.
			if (message == null || TextUtils.isEmpty(message.msgText)) {
				holder.tvCompensation.setVisibility(View.GONE);
			} else {
				// VISIBLE is set again here because a holder bound earlier to an empty message may
				// still be GONE.
				holder.tvCompensation.setVisibility(View.VISIBLE);
				// Html.fromHtml turns the tags in msgText into styled spans before the text is
				// shown.
				holder.tvCompensation.setText(Html.fromHtml(message.msgText));
			}
		}
	}
	
	@Override
	protected void initHolderView(BaseViewHolder viewHolder, View convertView) {
		if (viewHolder instanceof ViewHolder) {
			ViewHolder holder = (ViewHolder) viewHolder;
			holder.tvCompensation = (TextView) convertView.findViewById(R.id.tv_msg_overtime_pay);
		}
	}
	
	class ViewHolder extends BaseViewHolder {
		TextView tvCompensation;
	}
}
