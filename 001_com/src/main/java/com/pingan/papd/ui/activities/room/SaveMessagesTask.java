package com.pingan.papd.ui.activities.room;

import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.model.MessageDd;

import org.fentanex.ui.async.SafeAsyncTask;

import java.util.ArrayList;

/**
 * Stores synced messages of the room, then shows them: record messages (type 7) in the record list,
 * the others in the public chat.
 */
final class SaveMessagesTask extends SafeAsyncTask<MessageGroups> {
    final ConsultingRoomActivity activity;
    final ArrayList messages;
    final long chatId;

    SaveMessagesTask(ConsultingRoomActivity activity, ArrayList messages, long chatId) {
        this.activity = activity;
        this.messages = messages;
        this.chatId = chatId;
    }

    @Override
    protected void onUIBefore() throws Exception {
    }

    @Override
    protected MessageGroups onDoAsync() throws Exception {
        ImDataManager data = ImDataManager.getInstance(activity);
        for (Object o : messages) {
            MessageDd messageDd = (MessageDd) o;
            if (messageDd != null && messageDd.chatId == chatId) {
                data.addMessageDd(messageDd);
            }
        }
        return activity.splitMessages(messages);
    }

    @Override
    protected void onUIAfter(MessageGroups groups) throws Exception {
        if (groups == null || activity.isFinishing()) {
            return;
        }
        for (MessageDd messageDd : groups.type7Messages) {
            activity.receivedRecordMessageDd(messageDd);
        }
        for (MessageDd messageDd : groups.regularMessages) {
            activity.appendPublicMessage(messageDd);
        }
    }
}
