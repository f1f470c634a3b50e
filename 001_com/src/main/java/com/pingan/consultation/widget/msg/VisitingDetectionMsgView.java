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

/**
 * Card of a visiting-detection message (type 10060): the message's text in one centred row.
 */
public class VisitingDetectionMsgView extends MessageImItemView {

	public VisitingDetectionMsgView(MessageIm message) {
		super(message);
	}

	@Override
	public int getViewType() {
		return MessageImAdapter.RowType.VISITING_DETECTION_MSG_CARD.ordinal();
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
			if (message == null || TextUtils.isEmpty(message.msgText)) {
				holder.tvText.setVisibility(View.GONE);
			} else {
				holder.tvText.setVisibility(View.VISIBLE);
				holder.tvText.setText(Html.fromHtml(message.msgText));
			}
		}
	}

	@Override
	protected void initHolderView(BaseViewHolder viewHolder, View convertView) {
		if (viewHolder instanceof ViewHolder) {
			((ViewHolder) viewHolder).tvText = (TextView) convertView.findViewById(R.id.tv_msg_overtime_pay);
		}
	}

	class ViewHolder extends BaseViewHolder {
		TextView tvText;
	}
}
