package com.ixrovo.im.core.xmpp;

import java.util.ArrayList;

/**
 * Callbacks that the IM broadcast receivers hand the IM state and message events to.
 */
public interface ImNotifyMsgListener {

    void onConnect();

    void onDisconnect(int code, String reason);

    void onNotifyNewMessageSync(long fromId, long msgId, int part, ArrayList msgIdArray, int msgFromType);

    void onMessageSendStatus(long msgId, long realMsgId, int status, int errorType, long msgSendDate);

    void onNotifyNewDelayMessageSync(long fromId, long msgId, int part, ArrayList msgIdArray, int msgFromType, int delayMsgTime);
}
