/*
 * Adds a row that only inflates room_list_divider_text and binds no data, since both hooks are
 * empty. The row shows whatever that layout holds. The no-argument constructor passes a null
 * message to the parent, for a divider tied to no message.
 */
package com.pingan.consultation.widget.room;

import android.view.View;

import com.pingan.consultation.R;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.widget.BaseViewHolder;
import com.pingan.im.ui.widget.groupchat.MessageDdItemView;

/**
 * 分割线
 */
public class DividerTextMsgView extends MessageDdItemView{

	public DividerTextMsgView(MessageDd dd) {
		super(dd);
	}

	public DividerTextMsgView() {
		super(null);
	}

	@Override
	protected void initHolderView(BaseViewHolder baseViewHolder,
			View convertView) {

	}

	@Override
	protected void bindItemViews(BaseViewHolder baseViewHolder, MessageDd message) {

	}

	@Override
	protected BaseViewHolder getBaseViewHolder(View convertView) {
		return new ViewHolder();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.room_list_divider_text;
	}

	@Override
	public int getViewType() {
		// DIVIDER_TEXT is the third RowType constant, so this returns 2.
		return MessageAdapter.RowType.DIVIDER_TEXT.ordinal();
	}

	private class ViewHolder extends BaseViewHolder {
		
	}

    @Override
    public int compareTo(Object another) {
        // Returns 0 for any argument.
        return 0;
    }
}
