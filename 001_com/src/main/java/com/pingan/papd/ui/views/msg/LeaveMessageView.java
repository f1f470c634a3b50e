/*
 * Shared getView for text message rows: the first call inflates the subclass's layout and stores
 * its holder as the view's tag, and every call then rebinds the current message into that holder.
 */
package com.pingan.papd.ui.views.msg;

import android.view.LayoutInflater;
import android.view.View;

import com.pingan.im.core.model.MessageIm;

public abstract class LeaveMessageView extends MessageView {

    public LeaveMessageView(MessageIm msg) {
        super(msg);
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        MessageViewHolder mViewHolder;
        // A reused view must come from the same view type, or the tag cast would hand
        // bindItemViews a holder of the wrong class.
        if (convertView == null) {
            mViewHolder = getMessageViewHolder();
            convertView = inflater.inflate(this.getLayoutId(), null);
            this.initHolderView(mViewHolder, convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MessageViewHolder) convertView.getTag();
        }
        this.bindItemViews(mViewHolder, this.getMessageIM());
        return convertView;
    }
}
