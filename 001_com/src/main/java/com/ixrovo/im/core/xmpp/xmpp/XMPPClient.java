/*
 * Keeps one lazily created Smack TCP XMPP connection for the app, set up from the bridge's server
 * URL and domain with TLS required and without sending presence on login. Connection events and
 * ping failures reach a private dispatcher `Listener` built in `getInstance`, which forwards each
 * call to every still-reachable listener added through `addListener`. Incoming stanzas that pass
 * `PajkPacketFilter` go to a `PAJKPacketListener` built with that same dispatcher.
 * `connectAndLogin` hands the context stored by `setContext` to its network check and reports its
 * outcome as an int code. `sendMessage` first checks that the connected JID belongs to the app's
 * current user, then builds and sends a custom chat stanza.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.im.core.xmpp.ImEnv;
import com.ixrovo.im.core.xmpp.conn.BridgeWrapper;
import com.ixrovo.im.core.xmpp.conn.LogWrapper;
import com.ixrovo.im.core.xmpp.conn.LoginUserWrapper;
import com.ixrovo.im.core.xmpp.log.LogManager;
import com.ixrovo.support.util.NetworkUtil;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jivesoftware.smackx.bytestreams.socks5.Socks5Proxy;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;

public class XMPPClient {
    private static final String TAG = "XMPPClient";

    /**
     * Created once in the constructor and never replaced, so every method works on the same socket
     * and login state.
     */
    private XMPPTCPConnection connection;
    /**
     * This is the fan-out dispatcher created in `getInstance`, not an outside caller's listener;
     * connection, ping and packet callbacks all go through it.
     */
    private Listener listener;
    private PAJKPacketListener packetListener;
    private URI serverUri;
    private static XMPPClient instance;
    //维护多个listener，事件发生时遍历通知
    private List<WeakReference<Listener>> listeners = new CopyOnWriteArrayList<>();
    /**
     * Shared by the connect, login, chat-create and send paths, and only used to stop logging
     * after four failures in total. Nothing in this class resets it, so later failures still
     * return codes or are dropped, but they are not logged.
     */
    private int connectFailCount = 0;

    private PingFailedListener pingFailedListener = new PingFailedListener() {
        @Override
        public void pingFailed() {
            if (connection !=null) {
                boolean connected = connection.isConnected();
                boolean authenticated = connection.isAuthenticated();
                ImLog.log(TAG, "ping failed, connected: " + connected + ", authenticated: " + authenticated);
            } else {
                ImLog.log(TAG, "ping failed");
            }

            if (listener == null) {
                return;
            }
            listener.onPingFailed();
        }
    };
    private Context context;
    private ClientModel clientModel;

    /**
     * `initConnection` must run first, because `initListeners` and the `PingManager` calls both
     * need `connection` to be non-null.
     */
    private XMPPClient(URI serverUri, Listener listener) {
        clientModel = new ClientModel();
        this.listener = listener;
        this.serverUri = serverUri;
        initConnection();
        initListeners();

        PingManager.getInstanceFor(connection).registerPingFailedListener(pingFailedListener);
        // Smack's ping interval is in seconds, so the server is pinged about once a minute and
        // each failure fires `pingFailedListener`.
        PingManager.getInstanceFor(connection).setPingInterval(60);
    }

    /**
     * Any exception is only printed, and the result of `pingMyServer` is discarded, so failures
     * surface only through the ping-failed callback.
     */
    public void pingServer(){
        try {
            PingManager.getInstanceFor(connection).pingMyServer();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Unlike `isConnected`, this has no null check; it relies on the constructor having set
     * `connection`.
     */
    public boolean isConnectedAndAuthenticated() {
        return connection.isConnected() && connection.isAuthenticated();
    }

    /**
     * The caller must keep its own strong reference, or the listener may be collected and silently
     * stop getting events. Adding the same listener twice makes it be notified twice.
     */
    public void addListener(Listener l) {
        listeners.add(new WeakReference<>(l));
    }


    public void setContext(Context context) {
        // The application context is stored instead of the one passed in, so a short-lived context
        // such as an Activity is not retained.
        this.context = context.getApplicationContext();
    }


    /**
     * `synchronized` makes sure only one instance is ever built. The server URL is read on every
     * call but used only on the first, so later URL changes do not affect the existing connection.
     */
    public synchronized static XMPPClient getInstance() {
        final String DEFAULT_USER_XMPP_URL = BridgeWrapper.getServerUrl();
        if (instance == null) {
            instance = new XMPPClient(URI.create(DEFAULT_USER_XMPP_URL), new Listener() {
                @Override
                public void onConnect() {
                    // Each callback below walks `instance.listeners` in registration order and
                    // skips references whose listener has been collected.
                    for (WeakReference<Listener> listener : instance.listeners) {
                        Listener l = listener.get();
                        if (l == null) {
                            continue;
                        }
                        l.onConnect();
                    }
                }

                @Override
                public void onStanzaReceived(Stanza stanza) {
                    for (WeakReference<Listener> listener : instance.listeners) {
                        Listener l = listener.get();
                        if (l == null) {
                            continue;
                        }
                        l.onStanzaReceived(stanza);
                    }
                }

                @Override
                public void onDisconnect(int code, String msg) {
                    for (WeakReference<Listener> listener : instance.listeners) {
                        Listener l = listener.get();
                        if (l == null) {
                            continue;
                        }
                        l.onDisconnect(code, msg);
                    }
                }

                @Override
                public void onPingFailed() {
                    for (WeakReference<Listener> listener : instance.listeners) {
                        Listener l = listener.get();
                        if (l == null) {
                            continue;
                        }
                        l.onPingFailed();
                    }
                }

                @Override
                public void onAccountMismatch(String newUserJid) {
                    for (WeakReference<Listener> listener : instance.listeners) {
                        Listener l = listener.get();
                        if (l == null) {
                            continue;
                        }
                        l.onAccountMismatch(newUserJid);
                    }
                }

                @Override
                public void onConnecting() {
                    for (WeakReference<Listener> listener : instance.listeners) {
                        Listener l = listener.get();
                        if (l == null) {
                            continue;
                        }
                        l.onConnecting();
                    }
                }
            });
        }
        return instance;
    }

    private void initConnection() {
        String domain = BridgeWrapper.getDomain();
        LogWrapper.log(TAG, "new Connection of smack. " + serverUri.getHost() + ":" + serverUri.getPort() + ",domain:" + domain);
        XMPPTCPConnectionConfiguration.Builder config = XMPPTCPConnectionConfiguration.builder()
                .setHost(serverUri.getHost())
                .setDebuggerEnabled(true)
                .setSendPresence(false)// 默认情况下，登录后会立即上线，接受离线消息，此为不上线
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                .setPort(serverUri.getPort());
        // This is a static Smack setting, so port 7779 applies to the whole process, not just this
        // connection.
        Socks5Proxy.setLocalSocks5ProxyPort(7779);

        config.setResource(ImEnv.getResource());
        config.setServiceName(domain);
        XMPPTCPConnectionConfiguration connectionConfiguration = config.build();
        // The wrapper also gets the URI so it can resolve the host itself if Smack finds no
        // address.
        connection = new XMPPTCPConnectionWrapper(connectionConfiguration, serverUri);
    }

    private void initListeners() {
        connection.addConnectionListener(new ConnectionListener() {
            @Override
            public void connected(XMPPConnection connection) {
                ImLog.log(TAG, "connection connected");
                if (listener == null) {
                    return;
                }
                listener.onConnect();
            }

            @Override
            public void authenticated(XMPPConnection connection, boolean resumed) {
                ImLog.log(TAG, "connection authenticated");
            }

            @Override
            public void connectionClosed() {
                ImLog.log(TAG,"connection closed, thread id:" + Thread.currentThread().getId());
                if (listener == null) {
                    return;
                }
                listener.onDisconnect(0, "connection closed");
            }

            // `String.valueOf` turns a null exception message into the text "null", so the
            // `contains` checks below never throw.
            @Override
            public void connectionClosedOnError(Exception e) {
                String errorDetail = String.valueOf(e.getMessage());
                // An end-of-stream parser error is shortened to a fixed label and is not logged
                // here; only the disconnect message carries it.
                if (errorDetail.contains("END_DOCUMENT")) {
                    errorDetail = "END_DOCUMENT exception";
                } else if (errorDetail.contains("Attempt to invoke virtual method")) {
                    // 最多记1024个字符
                    String errorMsg = Log.getStackTraceString(e);

                    // Newlines and tabs are stripped so that the whole stack trace fits into one
                    // log line before it is cut to 1024 characters.
                    String shortMsg = errorMsg.replace("\n", "").replace("\t", "");

                    if (shortMsg.length() > 1024) {
                        shortMsg = shortMsg.substring(0, 1024);
                    }
                    ImLog.log(TAG,"connection closed on error:" + shortMsg);
                } else {
                    ImLog.log(TAG,"connection closed on error:" + errorDetail);
                }
                // A conflict stream error turns IM off instead of reconnecting; every other error
                // asks `clientModel` to start the connection again.
                if (isConflictError(e)) {
                    //收到冲突时关闭 IM
                    ImSwitch.getInstance().setEnabled(false);
                } else {
                    clientModel.startConnection();
                }
                // The listener is notified only after the reconnect or disable decision, with code
                // -1; a normal close reports code 0.
                if (listener != null) {
                    listener.onDisconnect(-1, "conn closed on error:" + errorDetail);
                }
            }

            @Override
            public void reconnectionSuccessful() {
                Log.w(TAG,"reconnectionSuccessful");
            }

            @Override
            public void reconnectingIn(int seconds) {
                Log.w(TAG,"reconnectingIn:" + seconds);
            }

            @Override
            public void reconnectionFailed(Exception e) {
                Log.w(TAG,"reconnectionFailed:" + e.getMessage());
            }
        });

        packetListener = new PAJKPacketListener(listener);
        // The listener is asynchronous, so matching stanzas are delivered on Smack's executor
        // rather than on the connection's reader thread.
        connection.addAsyncStanzaListener(packetListener, new PajkPacketFilter());
    }

    //判断是否为 conflict 流错误
    private boolean isConflictError(Exception e) {
        // This returns true only for a stream error whose condition is conflict; any other
        // exception type or condition counts as an ordinary error.
        if (!(e instanceof XMPPException.StreamErrorException)) {
            return false;
        }
        XMPPException.StreamErrorException e1 = (XMPPException.StreamErrorException) e;
        if (e1.getStreamError().getCondition() == StreamError.Condition.conflict) {
            return true;
        }
        return false;
    }

    /**
     * Return codes: -1 means no network, -2 means connect threw, -3 means already authenticated,
     * -4 means the app user is not logged in, -6 means login threw, and 0 means login succeeded.
     * `onConnecting` fires before any of these checks, even if already connected.
     */
    public int connectAndLogin() {
        boolean connected = NetworkUtil.isNetworkConnected(context);
        if (!connected) {
            return -1;
        }

        //connect
        if (listener != null) {
            listener.onConnecting();
        }
        // If the socket is already open, connecting is skipped and the method goes straight to the
        // login checks.
        if (!connection.isConnected()) {
            try {
                connection.connect();
            } catch (Exception e) {
                if(connectFailCount < 4){
                    ImLog.logWithExtra(TAG, LoginUserWrapper.getUserName(),"connect fail:" + e.getMessage());
                    connectFailCount++;
                }
                return -2;
            }
        }

        //login
        if (connection.isAuthenticated()) {
            // Being already authenticated is reported as -3 rather than 0, so callers must treat
            // -3 as a usable session.
            return -3;
        }

        //未登录, 不登录
        if(!LoginUserWrapper.isLoggedIn()){
            ImLog.logWithExtra(TAG, LoginUserWrapper.getUserName(),"login skipped: unauthenticated");
            return -4;
        }

        try {
            connection.login(LoginUserWrapper.getUserName(), LoginUserWrapper.getPassword());
            return 0;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            if(connectFailCount < 4){
                ImLog.logWithExtra(TAG, LoginUserWrapper.getUserName(),"login fail:" + e.getMessage());
                connectFailCount++;
            }
            return -6;
        }

    }


    /**
     * The state is logged before disconnecting, because `isConnected` in the log line would read
     * false afterwards.
     */
    public void disconnect() {
        logDisconnect();

        connection.disconnect();
    }

    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    /**
     * 取得当前用户的 jid，并和即将登录的用户账号相比较，
     * first 表示两者是否不一致，second 为当前用户的 jid
     */
    private Pair<Boolean, String> getLoginUserInfo() {
        String currentUserName = getUserJid();
        String toUserName = LoginUserWrapper.getUserName();
        boolean mismatch = false;
        if (!TextUtils.isEmpty(currentUserName)) {
            // Example: a connected JID of u1@d/r with app username u1 starts with "u1@", so
            // mismatch is false; with app username u2 it is true. An empty JID, when not logged
            // in, never counts as a mismatch.
            mismatch = !currentUserName.startsWith(toUserName + "@");
        }
        return Pair.create(mismatch, currentUserName);
    }

    public boolean isAuthenticated() {
        return connection != null && connection.isAuthenticated();
    }

    private String getUserJid() {
        if (connection == null) {
            return null;
        }
        return connection.getUser();
    }

    /**
     * `threadID` is used as the recipient's user id. On an account mismatch nothing is sent and
     * `onAccountMismatch` receives the current JID. Send failures are only logged, within the
     * shared cap, and no result is returned.
     */
    public void sendMessage(String body, String threadID, String msgID, String xmlns, String resource, HashMap<String, String> extras) {
        Pair<Boolean, String> userInfo = getLoginUserInfo();
        if (userInfo.first) {
            //用户不一致
            if (listener != null) {
                listener.onAccountMismatch(userInfo.second);
            }
            return;
        }
        String domain = BridgeWrapper.getDomain();
        String to = UserIdBuilder.create().setUserId(threadID)
                .setDomain(domain)
                .setResource(resource)
                .build();
        // The chat is used only to get the participant JID; the stanza is sent directly on the
        // connection rather than through the chat.
        Chat chat = createChat(to);
        if (chat == null) {
            return;
        }
        SMessage stanzaMessage = new SMessage(xmlns);
        stanzaMessage.setBody(body);
        if (!TextUtils.isEmpty(msgID)) {
            // `msgID` travels as the Jive property "cid", added before the caller's extras, so an
            // extras entry with that key is also added.
            JivePropertiesManager.addProperty(stanzaMessage, "cid", msgID);
        }
        if (extras != null && extras.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = extras.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> nextEntry = iterator.next();
                JivePropertiesManager.addProperty(stanzaMessage, nextEntry.getKey(), nextEntry.getValue());
            }
        }
        try {
            stanzaMessage.setTo(chat.getParticipant());
            connection.sendStanza(stanzaMessage);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            if(connectFailCount < 4){
                ImLog.logWithExtra(TAG, LoginUserWrapper.getUserName(),"chat fail:" + e.getMessage());
                connectFailCount++;
            }
        }


    }


    /**
     * Returns null on any failure, which makes `sendMessage` drop the message without notifying
     * anyone.
     */
    private Chat createChat(String jidValue) {
        try {
            Chat chat = ChatManager.getInstanceFor(connection).createChat(jidValue);
            return chat;
        } catch (Exception e) {
            if(connectFailCount < 4){
                ImLog.logWithExtra(TAG, LoginUserWrapper.getUserName(),"chat create fail:" + e.getMessage());
                connectFailCount++;
            }
        }
        return null;
    }
    public interface Listener {
        void onConnect();

        void onStanzaReceived(Stanza stanza);

        void onDisconnect(int errorCode, String errorMsg);

        void onPingFailed();

        void onAccountMismatch(String account);

        void onConnecting();
    }

    /**
     * Serializes as a chat-type message element with an optional custom xmlns, an optional body,
     * and the stanza's extensions, which carry the Jive properties added in `sendMessage`.
     */
    private static class SMessage extends Stanza {
        private String xmlns;
        private String body;

        public SMessage(String xmlns) {
            this.xmlns = xmlns;
        }

        public void setBody(String body) {
            this.body = body;
        }

        @Override
        public XmlStringBuilder toXML() {
            XmlStringBuilder xml = new XmlStringBuilder();
            xml.halfOpenElement(Message.ELEMENT);
            if (!TextUtils.isEmpty(xmlns)) {
                xml.optAttribute("xmlns", xmlns);
            }
            // This writes the common stanza attributes, including the to address set in
            // `sendMessage`.
            addCommonAttributes(xml);
            xml.attribute("type", Message.Type.chat);
            xml.rightAngleBracket();
            // `optElement` leaves out the body element entirely when `body` is null.
            xml.optElement("body", body);
            xml.append(getExtensionsXML());
            xml.closeElement(Message.ELEMENT);
            return xml;
        }
    }

    private void logDisconnect() {
        LogManager.log(context, "disconnect", "xmpp will be disconnect, mConnection=" + connection + ", connected=" +
                isConnected() +
                ",xMPPClient=" + this);
    }

    /**
     * Example: user id u1, domain d and resource r build "u1@d/r"; an empty or null resource gives
     * "u1@d". Null user id or domain appear as the text "null".
     */
    public static class UserIdBuilder {
        private String userId;
        private String domain;
        private String resource;

        public static UserIdBuilder create() {
            return new UserIdBuilder();
        }

        public UserIdBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public UserIdBuilder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public UserIdBuilder setResource(String resource) {
            this.resource = resource;
            return this;
        }

        public String build() {
            if (!TextUtils.isEmpty(resource)) {
                return userId + "@" + domain + "/" + resource;
            } else {
                return userId + "@" + domain;
            }
        }
    }

}
