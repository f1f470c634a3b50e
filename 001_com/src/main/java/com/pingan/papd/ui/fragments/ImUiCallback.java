package com.pingan.papd.ui.fragments;

import com.pingan.im.core.ImNotifyMsgListener;
import com.pingan.im.core.model.MessageDd;

import java.util.ArrayList;

/**
 * IM events of the old message list: a message that arrives (new, group, or a change in a sent
 * one's state) reloads the list from the database.
 */
class ImUiCallback implements ImNotifyMsgListener {
    private final MessageFragment fragment;

    ImUiCallback(MessageFragment fragment) {
        this.fragment = fragment;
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
    public void onNotifyNewMessageSync(long fromId, long msgId, int part, ArrayList<Long> msgIdsAll, int fromType) {
        reload();
    }

    @Override
    public void onNotifyTempMessageDdArrived(MessageDd messageDd) {
        reload();
    }

    @Override
    public void onNotifyMsgSendStatus(long msgId, long realMsgId, int status, int part) {
        reload();
    }

    @Override
    public void onUserPresence(long fromId, int presenceType) {
    }

    private void reload() {
        if (fragment.getActivity() != null) {
            fragment.loadMessages();
        }
    }
}
