/*
 * Renders a consultation request the user has sent as a chat row, showing the text, its send time
 * and the user's avatar. initHolderView caches the three child views from
 * list_item_msg_sended_put_consult. bindItemViews fills them, puts a long-press listener on the
 * text and attaches the click listener given at construction to the avatar.
 */
package com.pingan.consultation.widget.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.consultation.R;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.util.DateUtil;
import com.pingan.im.ui.MessageLongClickListener2;
import com.pingan.im.ui.util.AvatarHelper;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.chat.MessageImAdapter;
import com.pingan.im.ui.widget.chat.MessageImItemView;

public class PutConsultingMsgSendedView extends MessageImItemView {
	
	private View.OnClickListener mUserIconClickLisenter;

	public PutConsultingMsgSendedView(MessageIm message, View.OnClickListener userIconClickLisenter) {
		super(message);
		this.mUserIconClickLisenter = userIconClickLisenter;
	}

	@Override
	public int getViewType() {
		// The USER_PUT_CONSULTANT_INFO ordinal identifies this row type, so reordering that enum
		// changes the value.
		return MessageImAdapter.RowType.USER_PUT_CONSULTANT_INFO.ordinal();
	}
	
	@Override
	protected BaseViewHolder getBaseViewHolder(View paramView) {
		return new ViewHolder();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.list_item_msg_sended_put_consult;
	}
	
	@Override
	protected void bindItemViews(BaseViewHolder viewHolder, MessageIm message) {
		if (viewHolder instanceof ViewHolder) {
			ViewHolder holder = (ViewHolder) viewHolder;
			holder.tvMsg.setText(message == null ? "" : message.msgText);
			// msgSendDate is formatted as month-day followed by 24-hour hour:minute, with no year
			// shown.
			holder.tvTime.setText(DateUtil.long2String(message.msgSendDate, "MM-dd HH:mm"));
			// A new long-click listener is made on every bind so that it carries the message now
			// shown in this holder.
			holder.tvMsg.setOnLongClickListener(new MessageLongClickListener2(message));
			holder.ivHead.setOnClickListener(mUserIconClickLisenter);
			AvatarHelper.applyHeadStyle(holder.ivHead);
		}
	}
	
	@Override
	protected void initHolderView(BaseViewHolder viewHolder, View convertView) {
		if (viewHolder instanceof ViewHolder) {
			ViewHolder holder = (ViewHolder) viewHolder;
			holder.tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_icon_user);
		}
	}
	
	class ViewHolder extends BaseViewHolder {
		ImageView ivHead;
		TextView tvMsg;
		TextView tvTime;
	}
}
