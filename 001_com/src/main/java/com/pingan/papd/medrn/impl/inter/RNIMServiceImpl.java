package com.pingan.papd.medrn.impl.inter;

import com.ixrovo.consult.im.ConsultChatClient;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ImMessageChangeListener;
import com.ixrovo.consult.im.msg.ImMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat client of the RN consult pages: one client of ConsultImClient whose message, send
 * state and connection callbacks go to the listeners that the RN modules add.
 */
public class RNIMServiceImpl implements ImMessageChangeListener {

    private static volatile RNIMServiceImpl sInstance;

    private ConsultChatClient chatClient;

    private final List<RNMessageReceiveListener> receiveListeners = new CopyOnWriteArrayList<>();

    private final List<RNMessageStateListener> stateListeners = new CopyOnWriteArrayList<>();

    private final List<RNXmppConnectListener> connectListeners = new CopyOnWriteArrayList<>();

    public static RNIMServiceImpl getInstance() {
        if (sInstance == null) {
            synchronized (RNIMServiceImpl.class) {
                if (sInstance == null) {
                    sInstance = new RNIMServiceImpl();
                }
            }
        }
        return sInstance;
    }

    private RNIMServiceImpl() {
    }

    public synchronized ConsultChatClient getChatClient() {
        if (chatClient == null) {
            chatClient = ConsultImClient.get().newConsultChatClient();
            chatClient.setMessageListener(this);
        }
        return chatClient;
    }

    public void addReceiveListener(RNMessageReceiveListener listener) {
        if (listener != null && !receiveListeners.contains(listener)) {
            receiveListeners.add(listener);
        }
        getChatClient();
    }

    public void removeReceiveListener(RNMessageReceiveListener listener) {
        receiveListeners.remove(listener);
    }

    public void addStateListener(RNMessageStateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
        getChatClient();
    }

    public void removeStateListener(RNMessageStateListener listener) {
        stateListeners.remove(listener);
    }

    public void addConnectListener(RNXmppConnectListener listener) {
        if (listener != null && !connectListeners.contains(listener)) {
            connectListeners.add(listener);
        }
        getChatClient();
    }

    public void removeConnectListener(RNXmppConnectListener listener) {
        connectListeners.remove(listener);
    }

    @Override
    public void onNotifyNewMessageSync(ImMessage imMessage) {
        for (RNMessageReceiveListener listener : receiveListeners) {
            listener.onMessageReceived(imMessage);
        }
    }

    @Override
    public void onNotifyMsgSendStatus(String uuid, long realMsgId, int status, long date) {
        for (RNMessageStateListener listener : stateListeners) {
            listener.onMessageStateChanged(uuid, realMsgId, status, date);
        }
    }

    @Override
    public void onConnect() {
        for (RNXmppConnectListener listener : connectListeners) {
            listener.onConnected();
        }
    }

    @Override
    public void onDisconnect(int code, String reason) {
        for (RNXmppConnectListener listener : connectListeners) {
            listener.onDisconnected();
        }
    }

    @Override
    public void onServiceConnected() {
    }
}
