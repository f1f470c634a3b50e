/*
 * Shows a received text message with the sender's avatar and nickname. initHolderView caches the
 * three views. bindItemViews sets the text, loads the nickname and avatar by fromId, and makes the
 * avatar open that user's page through the parent's click helper.
 */
package com.pingan.im.ui.widget.groupchat;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.im.ui.R;
import com.pingan.im.ui.util.MessageDdViewHelper;
import com.pingan.im.ui.widget.BaseViewHolder;

public class TextReceivedMsgView extends MessageDdItemView{

	public TextReceivedMsgView(Activity activity, MessageDd data) {
		super(activity, data);
	}

	private class ViewHolder extends BaseViewHolder {
		ImageView ivHead;
		TextView tvNickName;
		TextView tvMsg;
	}

	@Override
	protected BaseViewHolder getBaseViewHolder(View itemView) {
		return new ViewHolder();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_item_msg_received_text;
	}

	@Override
	protected void bindItemViews(BaseViewHolder holder, MessageDd data) {
		if (!(holder instanceof ViewHolder))
    		return;
		ViewHolder viewHolder = (ViewHolder) holder;
		// A null message gives empty text here, but the calls below read data.fromId directly.
		viewHolder.tvMsg.setText(data == null ? "" : data.msgText);
		//设置昵称
		MessageDdViewHelper.loadUserNick(data.fromId, viewHolder.tvNickName);
		//设置头像
		MessageDdViewHelper.loadUserIcon(viewHolder.ivHead, data.fromId);
		//设置点击用户头像
		onClickUserIcon(viewHolder.ivHead, data.fromId);
	}

	@Override
	protected void initHolderView(BaseViewHolder holder, View convertView) {
		if (!(holder instanceof ViewHolder))
            return;
		ViewHolder viewHolder = (ViewHolder) holder;
		viewHolder.tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
		viewHolder.tvNickName = (TextView) convertView.findViewById(R.id.tv_nick);
		// The avatar view id here is iv_icon_doctor, the same one the received image row uses.
		viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.iv_icon_doctor);
	}

	@Override
	public int compareTo(Object another) {
		return 0;
	}

	@Override
	public int getViewType() {
		return MessageDdAdapter.RowType.MSG_TEXT_RECEIVED.ordinal();
	}
}
