/*
 * Backs the group chat list with item views. The RowType enum gives every kind of row a distinct
 * index, and each item view returns one ordinal as its view type.
 */
package com.pingan.im.ui.widget.groupchat;

import android.content.Context;

import com.pingan.im.ui.widget.BaseItemAdapter;
import com.pingan.im.ui.widget.IItemView;

import java.util.List;

public class MessageDdAdapter extends BaseItemAdapter {

    public MessageDdAdapter(Context context, List<IItemView> items) {
        super(context, items);
    }

    /**
     * Each ordinal is a view type, so adding or reordering constants changes the type numbers.
     */
    public enum RowType {
        MSG_TEXT_RECEIVED, MSG_TEXT_SENDED, MSG_IMG_RECEIVED, MSG_IMG_SENDED, MSG_AUDIO_RECEIVED, MSG_AUDIO_SENDED, MSG_ACTIVITY
        , MSG_TEXT_NO_HEAD, MSG_TIME, MSG_CLOSE, MSG_PUSH, MSG_LS_TEXT, MSG_LS_GIFT, MSG_LS_SYSTEM_TEXT
    }

    @Override
    protected int getRowTypeCount() {
        // Derived from the enum, so the type count always covers every ordinal.
        return MessageDdAdapter.RowType.values().length;
    }
}
