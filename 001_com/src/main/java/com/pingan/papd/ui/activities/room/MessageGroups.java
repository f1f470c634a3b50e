package com.pingan.papd.ui.activities.room;

import com.pingan.im.core.model.MessageDd;

import java.util.List;

/** Messages of the room split by splitMessages(): the record messages (type 7) and the rest. */
final class MessageGroups {
    final ConsultingRoomActivity activity;
    List<MessageDd> regularMessages;
    List<MessageDd> type7Messages;

    MessageGroups(ConsultingRoomActivity activity, byte unused) {
        this.activity = activity;
    }
}
