package com.pingan.im.core;

import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.model.SyncMessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's side of the old IM: who the user is, and what to do with received messages.
 * ImCore hands every received message to it.
 */
public abstract class BasicGlobalProcessListener {

    public long getUserId() {
        return 0;
    }

    public String getUserToken() {
        return null;
    }

    public String getUserNickName() {
        return null;
    }

    public String getUserIconUrl() {
        return null;
    }

    /**
     * Id of the personal doctor the user is bound to (0: none).
     */
    public long getBindPersonalDrId() {
        return 0;
    }

    public void onReceiveMessageIm(MessageIm message, boolean isOfflineMessage) {
    }

    public void onReceiveMessageDd(MessageDd messageDd, boolean isOfflineMessage) {
    }

    public List<MessageDd> getGroupOfflineMsgList(long lastgroupMaxMsgId) {
        return new ArrayList<MessageDd>();
    }

    public SyncMessageModel<MessageIm> getChatHistoryMessageIMList(long maxMsgId) {
        return null;
    }
}
