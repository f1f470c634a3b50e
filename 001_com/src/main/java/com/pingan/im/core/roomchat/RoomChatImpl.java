/*
 * Drives the room chat XMPP connection and turns its callbacks into events on the main thread.
 * Connect, disconnect, init and destroy jobs all go onto one single-thread executor, so they run
 * one at a time in the order they were queued. Outgoing group messages use a separate serial
 * executor. onCreate queues a teardown of any old client followed by initXmpp, which registers the
 * network listener, builds a new client and queues a first connect and login. Client callbacks are
 * posted through EventBus as RoomChatEvent codes 1 to 5, and errors go to ReconnectHandler, which
 * calls back into onResume.
 */
package com.pingan.im.core.roomchat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.im.core.ImService;
import com.pingan.im.core.internal.parser.ParseManager;
import com.pingan.im.core.internal.pool.Pool;
import com.pingan.im.core.internal.xmpp.RoomXmppClient;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.roomchat.event.RoomChatEvent;
import com.pingan.im.core.util.UserIMUtil;

import java.net.URI;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.packet.Packet;

import de.greenrobot.event.EventBus;

/**
 * 我的聊天类，实现RoomChatService
 * 
 *
 */
public class RoomChatImpl implements RoomChatService {
    static final String TAG = "RoomChatImpl";

    /**
     * Created lazily on first use. With one worker thread, a queued disconnect and the connect
     * queued after it never overlap.
     */
    private Executor mConnectExecutor;

    private Executor mMessageSendExecutor;

    /**
     * 主线程Handler，用于投递事件和延时重连
     */
    Handler mHandler;

    RoomXmppClient mXmppClient;
    ImService mImService;
    ReconnectHandler mReconnectHandler;

    private ParseManager mParseManager;

    private String mServerUrl;

    private ConnectivityReceiver mConnectivityReceiver;

    public RoomChatImpl(ImService imService, String serverUrl) {
        mImService = imService;
        mServerUrl = serverUrl;
        // Bound to the main looper, so posted runnables and the delayed ping recovery run on the
        // UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        mReconnectHandler = new ReconnectHandler(this);
    }

    private Executor getConnectExecutor() {
        if (mConnectExecutor == null) {
            mConnectExecutor = Executors.newSingleThreadExecutor();
        }
        return mConnectExecutor;
    }

    private Executor getMessageSendExecutor() {
        if (mMessageSendExecutor == null) {
            mMessageSendExecutor = new Pool().SERIAL_EXECUTOR;
        }
        return mMessageSendExecutor;
    }

    private void executeTask(Runnable runnable) {
        getConnectExecutor().execute(runnable);
    }

    @Override
    public void onCreate() {
        disconnectAndInit();
    }

    final void initXmpp() {
        mConnectivityReceiver = new ConnectivityReceiver(mImService, new ConnectivityReceiver.ConnectivityListener() {
            @Override
            public void connected(boolean connect) {
                if (connect) {
                    connectAndLogin();
                } else {
                    disconnectOnly();
                }
            }
        });
        // Cleared so that the next packet builds a parser for the client created just below
        // instead of the old one.
        mParseManager = null;

        createXmppClient();

        // 建立与XMPP服务的连接
        connectAndLogin();
    }

    private void createXmppClient() {
        mXmppClient = new RoomXmppClient(URI.create(mServerUrl), new RoomXmppClient.Listener() {
            @Override
            public void onConnect() {
                // A successful connect resets the retry count, so later errors get a fresh set of
                // retries.
                mReconnectHandler.reset();
            }

            @Override
            public void onConnecting() {
                sendRoomChatEvent(new RoomChatEvent(1));
            }

            @Override
            public void onLoginSuccess() {
                sendRoomChatEvent(new RoomChatEvent(2));
            }

            @Override
            public void onReceivePacket(final Packet packet) {
                Log.log2File(TAG, "onReceivePacket.");
                processXmppPacket(packet);
            }

            @Override
            public void onSendMessage(String message) {
                sendRoomChatEvent(new RoomChatEvent(3, message));
            }

            @Override
            public void onDisconnect(int code, String error) {
                sendRoomChatEvent(new RoomChatEvent(4, error));
            }

            @Override
            public void onError(Exception e) {
                // Error event 5 is posted only after the retries run out. Until then, handlerRetry
                // queues another connect and login.
                if (!mReconnectHandler.handlerRetry()) {
                    sendRoomChatEvent(new RoomChatEvent(5, e.toString()));
                }
            }

            @Override
            public void onPingFailed() {
                Log.log2File(TAG, "onPingFailed.");
                // After one second on the main thread, this queues a disconnect and then a
                // connect, and the single connect thread runs them in that order.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        disconnectOnly();
 
                        // 建立与XMPP服务的连接
                        Log.log2File(TAG, "onPingFailed connectAndLogin.");
                        connectAndLogin();
                    }
                }, 1000);
            }
        }, mImService.getApplicationContext());
    }

    @Override
    public void sendMessage(MessageIm msg) {
    }

    @Override
    public void sendGroupMessage(MessageDd msg) {
        getMessageSendExecutor().execute(new SendMessageDdTask(msg, this));
    }

    @Override
    public void onPause() {
        disconnectOnly();
    }

    @Override
    public void reconnect() {
        mReconnectHandler.reset();
        connectAndLogin();
    }

    @Override
    public void onResume() {
        connectAndLogin();
    }

    @Override
    public void onDestroy() {
        // This is null when onDestroy runs before the queued initXmpp has created it.
        if (mConnectivityReceiver != null) {
            mConnectivityReceiver.onStop();
        }

        // Removing pending callbacks cancels a queued ping recovery and any undelivered events
        // before the destroy job is queued.
        mHandler.removeCallbacksAndMessages(null);
        destroyConnect();
    }

    /**
     * Synchronized so that two threads calling at once do not each create a parser. The parser is
     * bound to whichever client is current when it is created.
     */
    final synchronized ParseManager getParseManager() {
        if (mParseManager == null) {
            mParseManager = ParseManager.newInstance(mImService, mXmppClient);
        }

        return mParseManager;
    }

    final void processXmppPacket(final Packet packet) {
        getParseManager().parsePacket(packet, false);
        Log.log2File(TAG, "processXmppPacket()--->packet=" + packet);
    }

    final void connectAndLogin() {
        connectAndLogin(true);
    }

    private void connectAndLogin(final boolean isReconnect) {
        executeTask(new Runnable() {
            @Override
            public void run() {
                // Without a user id and a token there is nothing to log in with, so the job ends
                // without connecting.
                if (TextUtils.isEmpty(UserIMUtil.getUserIdStr()) || TextUtils.isEmpty(UserIMUtil.getToken())) {
                    return;
                }
                connect(isReconnect);
                login(UserIMUtil.getUserIdStr(), UserIMUtil.getToken());
            }
        });
    }

    public void connect(boolean isReconnect) {
        // Returns early when there is no client yet or it is already connected, so repeated
        // requests from the network, ping and retry paths leave a live connection alone.
        if (mXmppClient == null || mXmppClient.isConnected()) {
            return;
        }

        mXmppClient.connect(isReconnect);
    }

    final void login(String userName, String password) {
        Log.log2File(TAG, "login userId:" + userName);
        // Likewise skips login when already logged in. The password passed here is the stored
        // token.
        if (mXmppClient == null || mXmppClient.isLogined()) {
            return;
        }

        mXmppClient.login(userName, password);
    }

    @Override
    public boolean isLogin() {
        return mXmppClient != null && mXmppClient.isLogined();
    }

    public void disconnectAndInit() {
        executeTask(new Runnable() {
            @Override
            public void run() {
                if (mXmppClient != null) {
                    mXmppClient.onDestroy();
                }
                initXmpp();
            }
        });
    }

    public void disconnectOnly() {
        executeTask(new Runnable() {
            @Override
            public void run() {
                if (mXmppClient != null) {
                    mXmppClient.disconnect();
                }
            }
        });
    }

    private void destroyConnect() {
        executeTask(new Runnable() {
            @Override
            public void run() {
                if (mXmppClient != null) {
                    mXmppClient.onDestroy();
                    getParseManager().quit();
                }
            }
        });
    }

    final void sendRoomChatEvent(final RoomChatEvent event) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        };

        // Runs the post directly when already on the main thread and otherwise hands it to the
        // main-thread handler, so each event is posted from the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
