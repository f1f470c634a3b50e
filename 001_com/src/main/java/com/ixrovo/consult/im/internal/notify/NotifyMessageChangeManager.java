package com.ixrovo.consult.im.internal.notify;

import com.ixrovo.consult.im.ConsultChatClient;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ImMessageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The message listeners of all open chat clients (clients without a listener are left out).
 */
public class NotifyMessageChangeManager {

    public List<ImMessageChangeListener> getImMessageChangeListener() {
        List<ImMessageChangeListener> listeners = new ArrayList<>();
        for (ConsultChatClient client : ConsultImClient.get().getConsultChatClientSnapList()) {
            ImMessageChangeListener listener = client.getMessageListener();
            if (listener != null) {
                listeners.add(listener);
            }
        }
        return listeners;
    }
}
