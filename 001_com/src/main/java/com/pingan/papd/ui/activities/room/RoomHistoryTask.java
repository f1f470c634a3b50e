package com.pingan.papd.ui.activities.room;

import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.model.MessageDd;

import org.fentanex.ui.async.SafeAsyncTask;

import java.util.Collections;
import java.util.List;

/** The public messages of the room stored on the phone, oldest first, for the public chat. */
final class RoomHistoryTask extends SafeAsyncTask<List<MessageDd>> {
    final ConsultingRoomActivity activity;
    final long roomId;

    RoomHistoryTask(ConsultingRoomActivity activity, long roomId) {
        this.activity = activity;
        this.roomId = roomId;
    }

    @Override
    protected void onUIBefore() throws Exception {
    }

    @Override
    protected List<MessageDd> onDoAsync() throws Exception {
        List<MessageDd> messages = ImDataManager.getInstance(activity).getRoomChatMessageDdList(roomId, 0);
        if (messages != null) {
            Collections.reverse(messages);
        }
        return messages;
    }

    @Override
    protected void onUIAfter(List<MessageDd> result) throws Exception {
        if (!activity.isFinishing()) {
            activity.showPublicMessages(result);
        }
    }
}
