/*
 * Supplies one getView for text-style rows. On the first call, when the view is null, it inflates
 * getLayoutId and caches the child views in a holder stored as the view's tag. Every call then
 * rebinds that holder to this row's message.
 */
package com.pingan.papd.ui.views.msg;

import android.view.LayoutInflater;
import android.view.View;

import com.pingan.im.core.model.MessageIm;

public abstract class TextMessageView extends MessageView {

    public TextMessageView(MessageIm messageIm) {
        super(messageIm);
    }

    @Override
    public View getView(LayoutInflater layoutInflater, View view) {
        final MessageViewHolder holder;
        if (null == view) {
            holder = getMessageViewHolder();
            view = layoutInflater.inflate(getLayoutId(), null);
            initHolderView(holder, view);
            view.setTag(holder);
        } else {
            // A recycled view must carry a MessageViewHolder tag from an earlier call; any other
            // tag class throws ClassCastException here.
            holder = (MessageViewHolder) view.getTag();
        }
        bindItemViews(holder, getMessageIM());
        return view;
    }

}
