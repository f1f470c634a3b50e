package com.pingan.consultation.activity;

import android.app.Activity;

import com.pingan.im.core.ImNotifyMsgListener;
import com.pingan.im.core.model.MessageDd;

import java.util.ArrayList;

/** IM events while a question form is open: the form keeps the IM service bound and shows none. */
class ImUiCallback implements ImNotifyMsgListener {
    private final Activity activity;

    ImUiCallback(Activity activity) {
        this.activity = activity;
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

    }

    @Override
    public void onNotifyTempMessageDdArrived(MessageDd messageDd) {

    }

    @Override
    public void onNotifyMsgSendStatus(long msgId, long realMsgId, int status, int part) {

    }

    @Override
    public void onUserPresence(long fromId, int presenceType) {
    }

}
