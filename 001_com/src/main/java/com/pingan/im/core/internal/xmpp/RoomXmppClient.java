/*
 * Runs one XMPP TCP connection for live-room messaging. The constructor configures the connection,
 * enables automatic reconnection and wires Smack callbacks so lifecycle events, every incoming
 * stanza and ping failures reach the single Listener. Callers connect, then login, then send or
 * sendGroup; login is skipped unless the connection is open and not yet authenticated. One-to-one
 * Chat and MultiUserChat objects are cached in concurrent maps. onDestroy clears the listener and
 * stops reconnection before disconnecting, after which callbacks are no longer forwarded and
 * connect does nothing.
 */
package com.pingan.im.core.internal.xmpp;

import android.content.Context;
import android.text.TextUtils;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.SmackInstrumentation;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.im.core.ImEnv;
import com.pingan.im.core.util.UserIMUtil;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.bytestreams.socks5.Socks5Proxy;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;

@Instrumented
public class RoomXmppClient implements XmppManager {

    static final String TAG = RoomXmppClient.class.getSimpleName();

    /**
     * Created in the constructor; every method here works on this one connection.
     */
    XMPPTCPConnection mConn;

    /**
     * Keys are full addresses such as "123@<chat domain>/android" built in send, or participant
     * addresses reported to chatCreated.
     */
    Map<String, Chat> mChatList = new ConcurrentHashMap<String, Chat>(); // key = chatId
    /**
     * Keys are bare room ids; the MUC domain is appended only when the MultiUserChat is fetched.
     */
    private Map<String, MultiUserChat> mGroupChatList = new ConcurrentHashMap<String, MultiUserChat>(); // key = Room

    /**
     * Set to null by onDestroy, which is why every callback checks it before use.
     */
    Listener mListener;
    private URI mUri;
    private Context mAppContext;

    public RoomXmppClient(URI uri, Listener listener, Context applicationContext) {
        // Smack must be initialised with the context before the connection is configured and
        // created below.
        // Process-wide default: it affects every PingManager made afterwards, not just this
        // connection's.
        PingManager.setDefaultPingInterval(61);
        mAppContext = applicationContext;
        mListener = listener;
        mUri = uri;
        // Global Smack flag: turns on debug output for every connection in the process, not only
        // this one.
        SmackConfiguration.DEBUG = true;
        XMPPTCPConnectionConfiguration.Builder connectionConfig = SmackInstrumentation.newConnConfig(mUri.getHost(), mUri.getPort());
        connectionConfig.setServiceName(ImEnv.getLiveImDomain());
        
        // A static setting shared by the whole process, like the ping interval above.
        Socks5Proxy.setLocalSocks5ProxyPort(7779);

        Log.log2File(TAG, "new Connection of asmack. " + mUri.getHost() + ":" + mUri.getPort());
        mConn = new XMPPTCPConnection(connectionConfig.build());
        // With reconnection on, Smack calls reconnectingIn, reconnectionSuccessful and
        // reconnectionFailed below, which map to onConnecting, onConnect and onError.
        ReconnectionManager.getInstanceFor(mConn).enableAutomaticReconnection();
        mConn.addConnectionListener(new ConnectionListener() {
            @Override
            public void connected(final XMPPConnection xmppConnection) {
                if (mListener != null) {
                    mListener.onConnect();
                }
                Log.log2File(TAG, "registerPingFailedListener");
                // Registered on each connect and reconnect and unregistered on each close, so ping
                // failures are only watched while a connection is up.
                PingManager.getInstanceFor(mConn).registerPingFailedListener(pingFailedListener);
            }

            @Override
            public void authenticated(XMPPConnection xmppConnection, boolean resumed) {
                if (mListener != null) {
                    mListener.onLoginSuccess();
                }
            }

            @Override
            public void connectionClosed() {
                if (mListener != null) {
                    // Code 0 marks a normal close; connectionClosedOnError reports -1 with the
                    // exception text.
                    mListener.onDisconnect(0, "conn closed");
                    Log.log2File(TAG, "unregisterPingFailedListener");
                }
                // Unregistering happens even when the listener has been cleared, so a closed
                // connection never keeps the ping listener.
                PingManager.getInstanceFor(mConn).unregisterPingFailedListener(pingFailedListener);
            }

            @Override
            public void connectionClosedOnError(Exception e) {
                if (mListener != null) {
                    mListener.onDisconnect(-1, "conn closed on error:" + e.toString());
                    Log.log2File(TAG, "unregisterPingFailedListener");
                }
                PingManager.getInstanceFor(mConn).unregisterPingFailedListener(pingFailedListener);
            }

            @Override
            public void reconnectingIn(int i) {
                if (mListener != null) {
                    mListener.onConnecting();
                }
            }

            @Override
            public void reconnectionSuccessful() {
                if (mListener != null) {
                    mListener.onConnect();
                }
                Log.log2File(TAG, "registerPingFailedListener");
                PingManager.getInstanceFor(mConn).registerPingFailedListener(pingFailedListener);
            }

            @Override
            public void reconnectionFailed(Exception e) {
                if (mListener != null) {
                    mListener.onError(e);
                }
            }
        });
        // PajkPacketFilter accepts everything, so every incoming stanza is forwarded; listener
        // exceptions are logged instead of escaping into Smack's processing.
        mConn.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
                try {
                    if (mListener != null) {
                        mListener.onReceivePacket(packet);
                    }
                } catch (Exception e) {
                    android.util.Log.e(TAG, e.toString(), e);
                }
            }
        }, new PajkPacketFilter());
        ChatManager.getInstanceFor(mConn).addChatListener(new ChatManagerListener() {
            @Override
            public void chatCreated(Chat chat, boolean callback) {
                // Chats reported with a true flag are cached by participant address in the same
                // map getOrCreateChat reads, so a later send to that address reuses the chat.
                if (callback) {
                    mChatList.put(chat.getParticipant(), chat);
                }
            }
        });
    }


    /**
     * Kept in one field so the same instance can be unregistered; as a field initializer it is
     * assigned before the constructor body runs, so the connection callbacks never see it null.
     */
    PingFailedListener pingFailedListener = new PingFailedListener() {
        @Override
        public void pingFailed() {
            try {
                if (mListener != null) {
                    mListener.onPingFailed();
                }
            } catch (Exception e) {
                Log.log2File(TAG, e.toString(), e);
            }
        }
    };

    @Override
    public synchronized void connect(boolean anonymous) {
        Log.log2File(TAG, "synchronized connect");
        try {
            // Skipped both when already connected and when onDestroy has cleared the listener;
            // onConnecting is raised before mConn.connect() is called.
            if (!mConn.isConnected() && mListener != null) {
                mListener.onConnecting();
                mConn.connect();
                Log.log2File(TAG, "connect invoke succ.");
            } else {
                Log.log2File(TAG, "already connected, ignore this connect request.");
            }
        } catch (SmackException.ConnectionException ce) {
            Log.log2File(TAG, "connect failed, SmackException.ConnectionException.");
            if (mListener != null) {
                mListener.onError(ce);
            }
        } catch (Exception e) {
            Log.log2File(TAG, "connect failed, " + e.toString() + ".");
            if (mListener != null) {
                mListener.onError(e);
            }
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
        return mConn != null && mConn.isConnected();
    }


    @Override
    public synchronized void login(String userId, String password) {
        Log.log2File(TAG, "synchronized login");
        try {
            // The resource comes from ImEnv, so each login from this client uses the same
            // resource.
            if (isConnected() && !mConn.isAuthenticated()) {
                mConn.login(userId, password, ImEnv.getImResoure());
                Log.log2File(TAG, "login invoke succ.");
            } else {
                Log.log2File(TAG, "already logined or not connected, so ignore this login request.");
            }
        } catch (Exception e) {
            // A failed login drops the connection before reporting, so a retry has to call connect
            // again before login will run.
            Log.log2File(TAG, "login failed, will try disconnect, " + e.toString(), e);
            disconnect();
            if (mListener != null) {
                mListener.onError(e);
            }
        }
    }

    @Override
    public boolean isLogined() {
        try {
            // Any exception is passed to onError and counts as not logged in.
            return mConn.isAuthenticated();
        } catch (Exception e) {
            Log.log2File(TAG, e.toString(), e);
            if (mListener != null) {
                mListener.onError(e);
            }
        }
        return false;
    }

    @Override
    public void send(String text, String chatId,
                     String cid, String nameSpace, String resource,
                     HashMap<String, String> extraParams) {
        try {

            Chat chat;
            // Builds the peer address: chatId "123" with resource "android" gives "123@<chat
            // domain>/android"; without a resource it is "123@<chat domain>".
            if (!TextUtils.isEmpty(resource)) {
                chat = getOrCreateChat(chatId + "@" + ImEnv.getImXmppChatDomain() + "/" + resource);
            } else {
                chat = getOrCreateChat(chatId + "@" + ImEnv.getImXmppChatDomain());
            }
            XmlnsMessage message = new XmlnsMessage(nameSpace);
            message.setBody(text);

            // cid is attached as a Jive property only when non-empty; extraParams entries follow
            // as further properties.
            if (!TextUtils.isEmpty(cid)) {
                JivePropertiesManager.addProperty(message, "cid", cid);
            }
            if (extraParams != null && extraParams.size() > 0) {
                Set<Map.Entry<String, String>> set = extraParams.entrySet();
                for (Map.Entry<String, String> entry : set) {
                    JivePropertiesManager.addProperty(message, entry.getKey(), entry.getValue());
                }
            }

            // The Chat supplies only the recipient address; the stanza itself is built here and
            // sent straight on the connection.
            message.setTo(chat.getParticipant());

            mConn.sendStanza(message);
            if (mListener != null) {
                // The listener receives a log string such as "(123) hello", not the XML.
                mListener.onSendMessage("(" + chatId + ") " + text);
            }
        } catch (Exception e) {
            // Any failure, whether in building the chat, the message or the send, is logged and
            // reported through onError; nothing reaches the caller.
            Log.log2File(TAG, e.toString(), e);
            if (mListener != null) {
                mListener.onError(e);
            }
        }
    }

    @Override
    public void sendGroup(String text, String groupId,
                          String cid, String nameSpace,
                          HashMap<String, String> extraParams) {
        try {
            // Ensures a MultiUserChat for the room is cached before sending.
            MultiUserChat chat = getOrCreateGroupChat(groupId);
            XmlnsMessage message = new XmlnsMessage(nameSpace);
            message.setBody(text);
            // Addressed to the room itself, e.g. groupId "42" gives "42@<MUC domain>", as a
            // groupchat message whose sender is the current user's id at the same MUC domain.
            message.setTo(groupId + "@" + ImEnv.getLiveImMuc());
            message.setType(Message.Type.groupchat);
            message.setFrom(UserIMUtil.getUserIdStr() + "@" + ImEnv.getLiveImMuc());

            if (!TextUtils.isEmpty(cid)) {
                JivePropertiesManager.addProperty(message, "cid", cid);
            }
            if (extraParams != null && extraParams.size() > 0) {
                Set<Map.Entry<String, String>> set = extraParams.entrySet();
                for (Map.Entry<String, String> entry : set) {
                    JivePropertiesManager.addProperty(message, entry.getKey(), entry.getValue());
                }
            }

            mConn.sendStanza(message);
            if (mListener != null) {
                // Group sends are logged to the listener as "(g:42) hello" to tell them apart from
                // one-to-one sends.
                mListener.onSendMessage("(g:" + groupId + ") " + text);
            }
        } catch (Exception e) {
            Log.log2File(TAG, e.toString(), e);
            if (mListener != null) {
                mListener.onError(e);
            }
        }
    }


    /**
     * Returns the cached Chat for a full address, or creates one through ChatManager with no
     * message listener and caches it; the key must already include domain and any resource.
     */
    private Chat getOrCreateChat(String chatId) {
        Chat chat = mChatList.get(chatId);
        if (chat == null) {
            chat = ChatManager.getInstanceFor(mConn).createChat(chatId, null);
            mChatList.put(chatId, chat);
        }
        return chat;
    }

    /**
     * Looks up or fetches the MultiUserChat for a bare room id, e.g. "42" becomes "42@<MUC
     * domain>" for the manager while the cache key stays "42".
     */
    private MultiUserChat getOrCreateGroupChat(String room) {
        MultiUserChat chat = mGroupChatList.get(room);
        if (chat == null) {
            chat = MultiUserChatManager.getInstanceFor(mConn).getMultiUserChat(room + "@" + ImEnv.getLiveImMuc());
            mGroupChatList.put(room, chat);
        }
        return chat;
    }

    /**
     * Receives connection state changes, each incoming stanza, a log line per sent message, errors
     * and ping failures.
     */
    public interface Listener {
        void onReceivePacket(Packet xml);

        void onError(Exception e);

        void onConnect();

        void onLoginSuccess();

        void onDisconnect(int errCode, String errMsg);

        void onConnecting();

        void onSendMessage(String xml);

        void onPingFailed();
    }

    public void onDestroy() {
        // Cleared first so the connectionClosed callback raised by disconnect reports nothing, and
        // automatic reconnection is disabled before the disconnect.
        mListener = null;
        ReconnectionManager.getInstanceFor(mConn).disableAutomaticReconnection();
        disconnect();
    }
}
