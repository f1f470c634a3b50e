package com.pingan.papd.ui.activities.room;

import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.model.MessageDd;

import org.fentanex.ui.async.SafeAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Messages of the room newer than the one the IM client announced, read from the phone's store. */
final class MessageSyncTask extends SafeAsyncTask<List<MessageDd>> {
    final ConsultingRoomActivity activity;
    final long chatId;
    final long msgId;

    MessageSyncTask(ConsultingRoomActivity activity, long chatId, long msgId) {
        this.activity = activity;
        this.chatId = chatId;
        this.msgId = msgId;
    }

    @Override
    protected void onUIBefore() throws Exception {
    }

    @Override
    protected List<MessageDd> onDoAsync() throws Exception {
        return ImDataManager.getInstance(activity).getOffLineMessageDds(chatId, String.valueOf(msgId));
    }

    @Override
    protected void onUIAfter(List<MessageDd> result) throws Exception {
        if (result != null && !result.isEmpty()) {
            activity.saveMessages(chatId, new ArrayList<MessageDd>(result));
        }
    }
}
