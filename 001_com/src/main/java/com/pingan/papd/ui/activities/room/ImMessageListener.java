package com.pingan.papd.ui.activities.room;

import com.pingan.im.core.ImNotifyMsgListener;
import com.pingan.im.core.model.MessageDd;

import java.util.ArrayList;

/**
 * The IM events of the room: a message of this room arrives (a record message, type 7, goes to the
 * doctor's record list, the others to the public chat), new messages are announced for syncing,
 * and a sent message reports its status.
 */
final class ImMessageListener implements ImNotifyMsgListener {
    final ConsultingRoomActivity activity;

    ImMessageListener(ConsultingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotifyTempMessageDdArrived(MessageDd messageDd) {
        if (messageDd == null || messageDd.chatId != activity.getRoomId()) {
            return;
        }
        if (7 == messageDd.type) {
            activity.receivedRecordMessageDd(messageDd);
        } else {
            activity.appendPublicMessage(messageDd);
        }
    }

    @Override
    public void onNotifyNewMessageSync(long fromId, long msgId, int part, ArrayList<Long> msgIdsAll, int fromType) {
        if (fromId == activity.getRoomId()) {
            activity.syncMessages(fromId, msgId);
        }
    }

    @Override
    public void onNotifyMsgSendStatus(long msgId, long realMsgId, int status, int part) {
        activity.updatePublicMessageStatus(msgId, realMsgId, status);
    }

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void onMessage(String msg) {
    }

    @Override
    public void onConnect() {
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onDisconnect(int code, String reason) {
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onLog(String msg) {
    }

    @Override
    public void onUserPresence(long fromId, int presenceType) {
    }
}
