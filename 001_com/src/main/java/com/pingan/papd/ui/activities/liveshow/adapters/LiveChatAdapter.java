package com.pingan.papd.ui.activities.liveshow.adapters;

import android.content.Context;

import com.pingan.im.ui.widget.IItemView;
import com.pingan.im.ui.widget.groupchat.MessageDdAdapter;

import java.util.List;

/**
 * The message list of the live room's chat: the group chat rows (text, system, push, link, time).
 */
public class LiveChatAdapter extends MessageDdAdapter {

    public LiveChatAdapter(Context context, List<IItemView> items) {
        super(context, items);
    }
}
