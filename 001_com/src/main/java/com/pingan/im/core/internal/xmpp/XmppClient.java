/*
 * Wraps one Smack TCP XMPP connection for the IM core: the constructor builds and wires the
 * connection, connect and login drive it, and send and sendGroup build messages that carry
 * properties. Every connection, authentication, packet, ping and send event is passed on to the
 * caller's Listener. The connection listener registers the ping-failed listener when a connection
 * opens or reconnects and removes it when the connection closes, so ping failures are reported
 * only while connected. One-to-one and group chat handles are cached in concurrent maps, and
 * connect, disconnect and login lock the instance; login does nothing until connect has succeeded.
 */
package com.pingan.im.core.internal.xmpp;

import android.content.Context;
import android.text.TextUtils;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.SmackInstrumentation;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.im.core.ImEnv;
import com.pingan.im.core.ImService;
import com.pingan.im.core.util.UserIMUtil;

import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.bytestreams.socks5.Socks5Proxy;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;

@Instrumented
public class XmppClient implements XmppManager {
    static final String TAG = XmppClient.class.getSimpleName();
    Listener mListener;
    XMPPTCPConnection mConn;
    /**
     * Keyed by the full participant JID string; filled both by getOrCreateChat and by the chat
     * listener for locally created chats, and read by send without holding the instance lock.
     */
    Map<String, Chat> mChatList = new ConcurrentHashMap<String, Chat>();
    private URI mUri;
    private Context mAppContext;
    /**
     * Keyed by the bare group id, not by the group JID that the MultiUserChat is created for.
     */
    private Map<String, MultiUserChat> mGroupChatList = new ConcurrentHashMap<String, MultiUserChat>();

    // Force the ReconnectionManager class to load so its static initializer runs
    static {
        try {
            Class.forName("org.jivesoftware.smack.ReconnectionManager");
        } catch (final Exception e) {
        }
    }

    public XmppClient(URI uri, Listener listener, Context context) {
        // Default ping interval in seconds; it is set before the connection exists so that the
        // PingManager later created for mConn picks it up.
        PingManager.setDefaultPingInterval(61);
        this.mAppContext = context;
        this.mListener = listener;
        this.mUri = uri;
        // This flag is global to Smack, so it turns on debug output for every connection in the
        // process.
        SmackConfiguration.DEBUG = true;

        // If the URI has no explicit port, getPort returns -1 and that value is passed on as the
        // port.
        XMPPTCPConnectionConfiguration.Builder config = SmackInstrumentation.newConnConfig(mUri.getHost(), mUri.getPort());

        config.setServiceName(ImEnv.getImXmppChatDomain()); // 必须配置好servicename
        

        Socks5Proxy.setLocalSocks5ProxyPort(7779);
        Log.log2File(TAG, "new Connection of asmack. " + mUri.getHost() + ":" + mUri.getPort());
        mConn = new XMPPTCPConnection(config.build());
        // Reconnection attempts report back through reconnectingIn, reconnectionSuccessful and
        // reconnectionFailed below.
        ReconnectionManager.getInstanceFor(mConn).enableAutomaticReconnection();

        mConn.addConnectionListener(new ConnectionListener() {
            @Override
            public void reconnectionFailed(Exception e) {
                mListener.onError(e);
            }

            @Override
            public void reconnectionSuccessful() {
                mListener.onConnect();
                Log.log2File(TAG, "registerPingFailedListener");
                PingManager.getInstanceFor(mConn).registerPingFailedListener(pingFailedListener);
            }

            @Override
            public void reconnectingIn(int seconds) {
                mListener.onConnecting();
            }

            @Override
            public void connectionClosedOnError(Exception e) {
                // Error closes report code -1 and a normal close reports 0, so the listener can
                // tell the two apart.
                mListener.onDisconnect(-1, "conn closed on error:" + e.toString());
                Log.log2File(TAG, "unregisterPingFailedListener");
                PingManager.getInstanceFor(mConn).unregisterPingFailedListener(pingFailedListener);
            }

            @Override
            public void connectionClosed() {
                mListener.onDisconnect(0, "conn closed");
                Log.log2File(TAG, "unregisterPingFailedListener");
                PingManager.getInstanceFor(mConn).unregisterPingFailedListener(pingFailedListener);
            }

            @Override
            public void connected(XMPPConnection connection) {
                mListener.onConnect();
                Log.log2File(TAG, "registerPingFailedListener");
                PingManager.getInstanceFor(mConn).registerPingFailedListener(pingFailedListener);
            }

            @Override
            public void authenticated(XMPPConnection arg0, boolean resumed) {
                // Also called when a stream is resumed, so onLoginSuccess can fire without a fresh
                // login call.
                mListener.onLoginSuccess();
            }
        });

        // Incoming packets that pass PajkPacketFilter are handed to PajkPacketListener, which is
        // given the same Listener.
        mConn.addPacketListener(new PajkPacketListener(mListener), new PajkPacketFilter());

        // Only locally created chats are cached, so getOrCreateChat reuses them; chats opened by
        // the remote side are not stored.
        ChatManager.getInstanceFor(mConn).addChatListener(new ChatManagerListener() {
            public void chatCreated(Chat chat, boolean locallyCreated) {
                if (locallyCreated) {
                    mChatList.put(chat.getParticipant(), chat);
                }
            }
        });
    }

    @Override
    public synchronized void connect(boolean isQueue) {
        Log.log2File(TAG, "synchronized connect");
        try {
            if (!mConn.isConnected()) {
                mListener.onConnecting();
                mConn.connect();
                Log.log2File(TAG, "connect invoke succ.");
            } else {
                Log.log2File(TAG, "already connected, ignore this connect request.");
            }
        } catch (SmackException.ConnectionException e) {
            Log.log2File(TAG, "connect failed, SmackException.ConnectionException.");
            if (!isQueue && mAppContext != null) {
                ImService.imNotifyReconnect(mAppContext);
            }
            mListener.onError(e);
        } catch (Exception e) {
            Log.log2File(TAG, "connect failed, " + e.toString() + ".");
            mListener.onError(e);
        }
    }

    @Override
    public synchronized void disconnect() {
        try {
            if (mConn != null && mConn.isConnected()) {
                Log.log2File(TAG, "disconnect.");
                mConn.disconnect();
            }
        } catch (Exception e) {
            Log.log2File(TAG, "disconnect error, " + e.toString(), e);
        }
    }

    @Override
    public boolean isConnected() {
        if (mConn != null) {
            return mConn.isConnected();
        } else {
            return false;
        }
    }

    @Override
    public synchronized void login(String username, String password) {
        Log.log2File(TAG, "synchronized login");
        try {
            if (isConnected() && !mConn.isAuthenticated()) {
                mConn.login(username, password, ImEnv.getImResoure());
                Log.log2File(TAG, "login invoke succ.");
            } else {
                Log.log2File(TAG, "already logined or not connected, so ignore this login request.");
            }
        } catch (Exception e) {
            Log.log2File(TAG, "login failed, will try disconnect, " + e.toString(), e);
            // disconnect locks the same monitor, which this thread already holds, so the nested
            // call does not block.
            disconnect();
            mListener.onError(e);
        }
    }

    @Override
    public boolean isLogined() {
        boolean logged = false;
        try {
            logged = mConn.isAuthenticated();
        } catch (Exception e) {
            Log.log2File(TAG, e.toString(), e);
            mListener.onError(e);
        }
        return logged;
    }

    /**
     * The field initializer runs before the constructor body, so this is already set when the
     * connection listener first uses it. Exceptions from onPingFailed are logged so they do not
     * propagate into Smack's ping code.
     */
    PingFailedListener pingFailedListener = new PingFailedListener() {
        @Override
        public void pingFailed() {
            try {
                mListener.onPingFailed();
            } catch (Exception e) {
                Log.log2File(TAG, e.toString(), e);
            }
        }
    };

    @Override
    public void send(String content, String to, String action, String type, String resource,
                     HashMap<String, String> params) {
        try {
            Chat chat;
            if (!TextUtils.isEmpty(resource)) {
                chat = getOrCreateChat(to + "@" + ImEnv.getImXmppChatDomain() + "/" + resource);
            } else {
                chat = getOrCreateChat(to + "@" + ImEnv.getImXmppChatDomain());
            }

            XmlnsMessage msg = new XmlnsMessage(type);
            msg.setBody(content);

            // action
            if (!TextUtils.isEmpty(action)) {
                JivePropertiesManager.addProperty(msg, "cid", action);
            }

            // params
            if (params != null && params.size() > 0) {
                Set<Map.Entry<String, String>> set = params.entrySet();
                for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext(); ) {
                    Map.Entry<String, String> entry = it.next();
                    JivePropertiesManager.addProperty(msg, entry.getKey(), entry.getValue());
                }
            }

            // The address is taken from the cached chat, so it matches the JID string built above.
            msg.setTo(chat.getParticipant());

            mConn.sendStanza(msg);
            mListener.onSendMessage("(" + to + ") " + content);
        } catch (Exception e) {
            Log.log2File(TAG, e.toString(), e);
            mListener.onError(e);
        }
    }

    @Override
    public void sendGroup(String content, String groupId, String action, String type, HashMap<String, String> params) {
        try {
            MultiUserChat chat = getOrCreateGroupChat(groupId);
            XmlnsMessage msg = new XmlnsMessage(type);
            msg.setBody(content);
            msg.setTo(groupId + "@" + ImEnv.getImXmppGroupchatDomain());
            msg.setType(Message.Type.groupchat);
            msg.setFrom(UserIMUtil.getUserIdStr() + "@" + ImEnv.getImXmppChatDomain());

            // action
            if (!TextUtils.isEmpty(action)) {
                JivePropertiesManager.addProperty(msg, "cid", action);
            }

            // params
            if (params != null && params.size() > 0) {
                Set<Map.Entry<String, String>> set = params.entrySet();
                for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext(); ) {
                    Map.Entry<String, String> entry = it.next();
                    JivePropertiesManager.addProperty(msg, entry.getKey(), entry.getValue());
                }
            }

            mConn.sendStanza(msg);
            mListener.onSendMessage("(g:" + groupId + ") " + content);
        } catch (Exception e) {
            Log.log2File(TAG, e.toString(), e);
            mListener.onError(e);
        }
    }

    /**
     * Creates the chat with no message listener, so replies are seen only through the
     * connection-wide packet listener.
     */
    private Chat getOrCreateChat(String username) {
        Chat chat = mChatList.get(username);
        if (chat == null) {
            ChatManager chatManager = ChatManager.getInstanceFor(mConn);
            chat = chatManager.createChat(username, null);
            mChatList.put(username, chat);
        }
        return chat;
    }

    private MultiUserChat getOrCreateGroupChat(String groupId) {
        MultiUserChat chat = mGroupChatList.get(groupId);
        if (chat == null) {
            // For group "42" the room JID is "42@" plus the group chat domain, while the cache key
            // stays "42".
            chat = MultiUserChatManager.getInstanceFor(mConn).getMultiUserChat(groupId + "@" + ImEnv.getImXmppGroupchatDomain());
            mGroupChatList.put(groupId, chat);
        }
        return chat;
    }

    /**
     * Receives every event XmppClient produces; onSendMessage gets "(to) content" for direct
     * messages and "(g:groupId) content" for group messages.
     */
    public interface Listener {
        void onLoginSuccess();

        void onConnecting();

        void onConnect();

        void onError(Exception e);

        void onDisconnect(int errorCode, String errorDesc);

        void onReceivePacket(Packet packet);

        void onPingFailed();

        void onSendMessage(String message);
    }
}
