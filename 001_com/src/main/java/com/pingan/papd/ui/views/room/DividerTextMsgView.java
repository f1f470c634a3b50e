/*
 * Divider row: inflates a fixed layout and binds nothing, so its message may be null, as with the
 * no-argument constructor. Its view type is the DIVIDER_TEXT ordinal.
 */
package com.pingan.papd.ui.views.room;

import android.view.View;

import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.R;

public class DividerTextMsgView extends BaseMessageView {
	public DividerTextMsgView(MessageDd msg) {
		super(msg);
	}

	public DividerTextMsgView() {
		super(null);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pri_chat_message_list_item_divider;
	}

	@Override
	protected void initHolderView(BaseViewHolder holder, View view) {
	}

	@Override
	protected void bindItemViews(BaseViewHolder holder, MessageDd msg) {

	}

	@Override
	protected BaseViewHolder getMessageViewHolder() {
		return new ViewHolder();
	}

	@Override
	public int getViewType() {
		return MsgRowType.DIVIDER_TEXT.ordinal();
	}

	class ViewHolder extends BaseViewHolder {
	}

}
