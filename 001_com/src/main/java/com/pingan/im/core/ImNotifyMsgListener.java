package com.pingan.im.core;

import com.pingan.im.core.model.MessageDd;

import java.util.ArrayList;

/**
 * Events of the old IM service, handed on by ImBroadcastReceiver.
 */
public interface ImNotifyMsgListener {

    void onServiceConnected();

    void onMessage(String msg);

    void onConnect();

    void onConnecting();

    void onLoginSuccess();

    void onDisconnect(int code, String reason);

    void onError(String msg);

    void onLog(String msg);

    void onNotifyNewMessageSync(long fromId, long msgId, int part, ArrayList<Long> msgIdsAll, int fromType);

    void onNotifyTempMessageDdArrived(MessageDd messageDd);

    void onNotifyMsgSendStatus(long msgId, long realMsgId, int status, int part);

    void onUserPresence(long fromId, int presenceType);
}
