/*
 * Adds view recycling to MessageView. On the first call getView builds the holder and layout the
 * subclass chooses and caches the holder in the view's tag. Every call rebinds the current
 * message.
 */
package com.pingan.papd.ui.views.msg;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.pingan.im.core.model.MessageIm;

public abstract class BaseMessageView extends MessageView {

    public BaseMessageView(MessageIm messageIM) {
        super(messageIM);
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        MessageViewHolder holder = null;
        if (convertView == null) {
            holder = getMessageViewHolder();
            convertView = inflater.inflate(getLayoutId(), null);
            initHolderView(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        bindItemViews(holder, getMessageIM());
        return convertView;
    }

    protected boolean isTfsPath(String imageUrl) {
        return !TextUtils.isEmpty(imageUrl) && imageUrl.toLowerCase().startsWith("tfs://");
    }
}
