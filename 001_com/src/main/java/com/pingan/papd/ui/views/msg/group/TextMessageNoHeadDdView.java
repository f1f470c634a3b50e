/*
 * Draws a text row with no head image or nickname, showing only the message text in tv_content. It
 * writes its own copy of the inflate-or-reuse getView and creates ViewHolder directly. getViewType
 * returns the MSG_TEXT_NO_HEAD ordinal.
 */
package com.pingan.papd.ui.views.msg.group;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.R;

public class TextMessageNoHeadDdView extends MessageDdView {

	public TextMessageNoHeadDdView(MessageDd msg) {
		super(msg);
	}

	@Override
	public int getViewType() {
		return MessageDdRowType.MSG_TEXT_NO_HEAD.ordinal();
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(getLayoutId(), null);
			initHolderView(holder, convertView);
			convertView.setTag(holder);
		} else {
			// A recycled view must carry this class's ViewHolder as its tag. A tag of any other
			// class throws ClassCastException at this cast.
			holder = (ViewHolder) convertView.getTag();
		}
		bindItemViews(holder, getMessageDd());
		return convertView;
	}

	@Override
	protected void initHolderView(MessageDdViewHolder vh, View convertView) {
		if (vh instanceof ViewHolder) {
			ViewHolder holder = (ViewHolder) vh;
			holder.tvMsg = (TextView) convertView.findViewById(R.id.tv_content);
		}
	}

	@Override
	protected void bindItemViews(MessageDdViewHolder vh, MessageDd data) {
		if (vh instanceof ViewHolder) {
			ViewHolder holder = (ViewHolder) vh;
			// A null message shows as empty text.
			holder.tvMsg.setText(data == null ? "" : data.msgText);
		}
	}

	protected int getLayoutId() {
		return R.layout.layout_dd_msg_rcvd_text_nohead;
	}

	@Override
	protected MessageDdViewHolder getMessageViewHolder() {
		return new ViewHolder();
	}

	class ViewHolder extends MessageDdViewHolder {
		TextView tvMsg;
	}

}
