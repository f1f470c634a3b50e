/*
 * Gives text message rows one shared getView. For a new row it builds the holder, inflates the
 * layout, looks up the views and stores the holder as the view's tag. For a recycled row it reads
 * that tag back. In both cases bindItemViews then fills the row from getMessageDd.
 */
package com.pingan.papd.ui.views.msg.group;

import android.view.LayoutInflater;
import android.view.View;

import com.pingan.im.core.model.MessageDd;

public abstract class TextMessageDdView extends MessageDdView {

	public TextMessageDdView(MessageDd msg) {
		super(msg);
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		MessageDdViewHolder holder = null;
		if (null == convertView) {
			holder = getMessageViewHolder();
			convertView = inflater.inflate(getLayoutId(), null);
			initHolderView(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (MessageDdViewHolder) convertView.getTag();
		}
		bindItemViews(holder, getMessageDd());
		return convertView;
	}
}
