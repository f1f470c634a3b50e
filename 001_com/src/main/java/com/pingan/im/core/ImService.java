/*
 * Runs the app's XMPP instant-messaging connection as an Android service. It builds an XmppClient
 * from a configured server URL, then connects and logs in with the stored user id and token on
 * background tasks. It reconnects after ping failures, network changes and alarm-driven retries.
 * Commands arrive as intents in onStartCommand, sent by the static helpers, while callers in the
 * same process reach the public methods through the binder. Each incoming packet goes from the
 * client listener into processXmppPacket, which builds MessageIm or MessageDd records, stores them
 * through ImDataManager, notifies the global listener, broadcasts package-scoped intents and may
 * send back an acknowledgement with collected status codes.
 */
package com.pingan.im.core;

import com.ixrovo.consult.im.internal.AckStatus;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.EnvConfigParser;
import com.pingan.config.EnvConfig;
import com.pingan.im.core.internal.SendFailureCheckRunner;
import com.pingan.im.core.internal.parser.ParseManager;
import com.pingan.im.core.internal.pool.SendDdPool;
import com.pingan.im.core.internal.pool.SendImPool;
import com.pingan.im.core.internal.xmpp.PajkMessage;
import com.pingan.im.core.internal.xmpp.XmppClient;
import com.pingan.im.core.model.ImUser;
import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.model.MessageIm;
import com.pingan.im.core.roomchat.RoomChatImpl;
import com.pingan.im.core.roomchat.RoomChatService;
import com.pingan.im.core.util.AlarmUtil;
import com.pingan.im.core.util.ImUtil;
import com.pingan.im.core.util.SharedPreferenceUtil;
import com.pingan.im.core.util.UserIMUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.fentanex.ui.async.SafeAsyncTask;
import org.fentanex.util.JsonMapper;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;

public class ImService extends Service {
    final static String TAG = ImService.class.getSimpleName();
    /**
     * Action strings matched in onStartCommand. Each static helper near the end of the class
     * starts the service with one of them. The reconnect-on-failure action is also the action the
     * retry alarm is started and stopped with.
     */
    public final static String INTENT_ACTION_CONNECT_AGAIN = "INTENT_ACTION_CONNECT_AGAIN";
    public final static String INTENT_ACTION_IM_DISCONNECT = "INTENT_ACTION_IM_DISCONNECT";
    public final static String INTENT_ACTION_RECONNECT_WHEN_CONNECT_FAIL = "INTENT_ACTION_RECONNECT_WHEN_CONNECT_FAIL";
    public final static String INTENT_ACTION_IM_SERVICE_STOP = "INTENT_ACTION_IM_SERVICE_STOP";
    public final static String INTENT_ACTION_ALARM_STOP = "INTENT_ACTION_ALARM_STOP";
    /**
     * Replaced each time init builds a client, and null when no server URL could be found. For
     * that reason connect, login, isConnected, isLogined and the disconnect tasks test it before
     * use.
     */
    XmppClient xmppClient;
    private HandlerThread handlerThread;
    /**
     * Both handlers are bound to the looper of handlerThread. failCheckerHandler runs the delayed
     * send-failure checks and mHandler runs the delayed reconnect after a failed ping, so the two
     * kinds of work run one after another on a single thread.
     */
    private Handler failCheckerHandler;
    Handler mHandler;
    /**
     * Counts alarm-driven reconnect attempts since the last successful connect. onConnect resets
     * it to zero, and so does a retry intent that finds the link already up. Its value chooses the
     * next alarm delay in onStartCommand.
     */
    int mConnectRetryCnt = 0;
    /**
     * Handles payloads whose action is 4. It is rebuilt in init together with each new client, so
     * it wraps the client that is current at that time.
     */
    private ParseManager mParseManager;

    /**
     * Created once at the end of onCreate for the live IM server URL and returned by
     * getRoomChatService. It is null until then.
     */
    private RoomChatService mRoomChatService;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the same MyBinder instance on every bind, so each binding client gets a direct
        // reference to this service.
        return myBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.log2File(TAG, "onCreate()");
        // init only builds the client and its listener. connectAndLogin then connects and logs in
        // on a background task, so the handler thread below starts while that connection may still
        // be in progress.
        init();
        connectAndLogin();
        
        // 起一个线程用于发送消息失败检查
        handlerThread = new HandlerThread("handlerThread_in_ImService");
        handlerThread.start();
        failCheckerHandler = new Handler(handlerThread.getLooper());
        
        // mHandler shares the looper of the fail-checker thread, so no second thread is created
        // for delayed reconnects.
        mHandler = new Handler(handlerThread.getLooper());
       // 注册网络状态监听
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is removed again in onDestroy. Until then it calls connectAndLogin or
        // disconnectOnly as the reported WiFi and mobile states change.
        this.registerReceiver(connectivityReceiver, filter);

        // The room chat service gets its own server URL from ImEnv and does not use xmppClient.
        mRoomChatService = new RoomChatImpl(this,ImEnv.getLiveImServerUrl());
    }

    /**
     * Resolves the XMPP server URL, preferring ImEnv and falling back to the imXmppServerUrl entry
     * parsed from the env.xml asset. It then creates a new XmppClient with the listener below and
     * a ParseManager for that client. Each early return leaves xmppClient and mParseManager
     * unchanged, which means null on a first run. It is called again by disconnectAndInit and by
     * the reconnect intents when no client exists.
     */
    final void init() {

        String url = ImEnv.getImXmppServerUrl();
        // The asset file is read only when ImEnv supplies no URL.
        if (TextUtils.isEmpty(url)) {
            InputStream is;
            try {
                is = getAssets().open("env.xml");
            } catch (IOException e) {
                e.printStackTrace();
                Log.log2File(TAG, "init()---> open env.xml failed!");
                // Without env.xml no URL is available, so setup stops and no client is created.
                return;
            }
            EnvConfigParser parser = new EnvConfigParser();
            EnvConfig envConfig = null;
            try {
                // Any parse failure stops setup the same way, with the exception logged and
                // printed.
                envConfig = parser.parse(is);
            } catch (Exception e) {
                e.printStackTrace();
                Log.log2File(TAG, "init()---> parse env.xml exception!");
                return;
            }
            // An empty imXmppServerUrl in the asset also stops setup before any client is built.
            url = envConfig.imXmppServerUrl;
            if (TextUtils.isEmpty(url)) {
                Log.log2File(TAG, "init()---> xmpp client url is null!");
                return;
            }
        }
        // Each listener callback below turns a client event into a package-scoped broadcast.
        // onConnect, onReceivePacket and onPingFailed also drive the service's own state.
        xmppClient = new XmppClient(URI.create(url),
                new XmppClient.Listener() {

                    @Override
                    public void onConnect() {
                        Log.log2File(TAG, "onConnect.");
                        Intent intent = new Intent("INTENT_ACTION_ON_CONNECT");
                        sendPackageBroadcast(intent);

                        // A successful connect ends the retry cycle. The counter returns to zero
                        // and the pending reconnect alarm is cancelled, so a later failure starts
                        // again with the shortest delay.
                        mConnectRetryCnt = 0;
                        AlarmUtil.stopAlarm(getBaseContext(), ImService.class, INTENT_ACTION_RECONNECT_WHEN_CONNECT_FAIL);

                        // Pull requests for new single and group messages are issued on every
                        // connect, including each reconnect.
                        ImUIManager.pullNewMessageIm(getApplicationContext());
                        ImUIManager.pullNewMessageDd(getApplicationContext());
                    }

                    @Override
                    public void onConnecting() {
                        Log.log2File(TAG, "onConnecting.");
                        Intent intent = new Intent("INTENT_ACTION_ON_CONNECTING");
                        sendPackageBroadcast(intent);
                    }

                    @Override
                    public void onLoginSuccess() {
                        Log.log2File(TAG, "onLoginSuccess.");
                        Intent intent = new Intent("INTENT_ACTION_ON_LOGIN_SUCCESS");
                        sendPackageBroadcast(intent);
                    }

                    @Override
                    public void onReceivePacket(Packet packet) {
                        Log.log2File(TAG, "onReceivePacket.");
                        // Every packet, whatever its type, is handled by processXmppPacket on the
                        // thread that delivers this callback.
                        processXmppPacket(packet);
                    }

                    @Override
                    public void onSendMessage(String msg) {
                        // The outgoing text is logged in full and passed on in
                        // INTENT_EXTRA_MESSAGE.
                        Log.log2File(TAG, String.format("onSendMessage. msg: %s", msg));
                        Intent intent = new Intent("INTENT_ACTION_ON_SEND_TEXT");
                        intent.putExtra("INTENT_EXTRA_MESSAGE", msg);
                        sendPackageBroadcast(intent);
                    }

                    @Override
                    public void onDisconnect(int code, String reason) {
                        // The code and reason from the client are passed through unchanged. The
                        // service itself takes no reconnect action here.
                        Log.log2File(TAG, String.format("onDisconnect. code: %d reason: %s", code, reason));
                        Intent intent = new Intent("INTENT_ACTION_ON_DISCONNECT");
                        intent.putExtra("INTENT_EXTRA_DISCONNECT_CODE", code);
                        intent.putExtra("INTENT_EXTRA_DISCONNECT_REASON", reason);
                        sendPackageBroadcast(intent);
                    }

                    @Override
                    public void onError(Exception error) {
                        Log.log2File(TAG, "onError.", error);
                        // Any exception while building or sending the error broadcast is
                        // swallowed, so it does not propagate into the client's callback. The
                        // original error is already logged above.
                        try {
                            Intent intent = new Intent("INTENT_ACTION_ON_ERROR");
                            intent.putExtra("INTENT_EXTRA_ERROR_MESSAGE", error.toString());
                            sendPackageBroadcast(intent);
                        } catch (Exception e) {
                            //ignore e;
                        }
                    }

                    @Override
                    public void onPingFailed() {
                        Log.log2File(TAG, "onPingFailed.");
                        // The stale connection is closed first, so the delayed reconnect starts
                        // from a disconnected client.
                        if (xmppClient != null) {
                            Log.log2File(TAG, "onPingFailed xmppClient.disconnect.");
                            xmppClient.disconnect();
                        }
                        /**
                         * 在Runnable中打印日志
                         */
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.log2File(TAG, "onPingFailed connectAndLogin.");
                                // Runs on the handler thread 1 * 1000 milliseconds after the ping
                                // failure and repeats the full connect-and-login path. That path
                                // hands its work to another async task.
                                connectAndLogin();
                            }
                        }, 1 * 1000);
                    }
                }, getApplicationContext());
        // The parser is bound to the client just built, so it has to be recreated whenever
        // xmppClient is replaced, as it is here.
        mParseManager = ParseManager.newInstance(this, xmppClient);
    }

    /**
     * Used by onCreate, the network receiver, ping recovery and CONNECT_AGAIN. It always passes
     * false; only the retry-alarm branch of onStartCommand passes true.
     */
    final void connectAndLogin() {
        connectAndLogin(false);
    }

    /**
     * Performs connect and then login inside the task's onDoAsync step. onUIBefore and onUIAfter
     * do nothing.
     */
    private void connectAndLogin(final boolean isReconnect) {
        new SafeAsyncTask<String>() {

            @Override
            protected void onUIBefore() throws Exception {
            }

            @Override
            protected String onDoAsync() throws Exception {
                // Both steps are skipped when either the stored user id or the token is empty. The
                // task still returns SUCCESS, so its result says nothing about whether a
                // connection was made.
                if (!TextUtils.isEmpty(UserIMUtil.getUserIdStr()) && !TextUtils.isEmpty(UserIMUtil.getToken())) {
                    connect(isReconnect);
                    // login runs in the same task after connect has returned, so it never starts
                    // before the connect call.
                    login(UserIMUtil.getUserIdStr(), UserIMUtil.getToken());
                }
                return "SUCCESS";
            }

            @Override
            protected void onUIAfter(String result) throws Exception {
            }
        }.fire();
    }

    /**
     * Fetched through ImDataManager.getInstance with the application context on each call rather
     * than kept in a field.
     */
    private ImDataManager getImDataManager() {
        return ImDataManager.getInstance(getApplicationContext());
    }

    /**
     * Does nothing when no client exists. Otherwise it passes the credentials to the client; only
     * the user id is logged, not the token.
     */
    final void login(String userId, String token) {
        Log.log2File(TAG, "login userId:"+userId);
        if (xmppClient != null) {
            xmppClient.login(userId, token);
        }
    }

    /**
     * Dispatches on the intent action. A null intent or an unknown action only writes the log
     * lines. Every path returns START_NOT_STICKY, so the system does not recreate the service on
     * its own after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.log2File(TAG, "onStartCommand START");
        if (intent != null) {
            Log.log2File(TAG, "intent != null, action: " + intent.getAction());
        }
        if (intent != null) {
            // Alarm-driven retry. If the link is already up, the cycle ends here. Otherwise the
            // attempt counter grows and the next alarm is scheduled before this attempt's result
            // is known, so retries go on until onConnect or this branch sees a connection.
            if (INTENT_ACTION_RECONNECT_WHEN_CONNECT_FAIL.equals(intent.getAction())) {
                if (isConnected()) {
                    mConnectRetryCnt = 0;
                    AlarmUtil.stopAlarm(getBaseContext(),ImService.class,INTENT_ACTION_RECONNECT_WHEN_CONNECT_FAIL);
                } else {
                    mConnectRetryCnt ++;

                    // With no client yet, this attempt only builds one through init and does not
                    // connect. The connect happens on the next alarm or through another trigger
                    // such as the network receiver.
                    if(xmppClient == null){
                        init();                        
                    }else{
                        Log.log2File(TAG,"Xmpp进行第"+mConnectRetryCnt+"次重连...");
                        // Passes true as the reconnect flag, which reaches XmppClient.connect
                        // unchanged.
                        connectAndLogin(true);
                    }
                    
                    // The delay value grows with the attempt count. After incrementing, counts 1
                    // to 6 pass 15, counts 7 to 11 pass 60, and 12 upward pass 300. For example,
                    // the seventh failed check schedules 60, the twelfth 300, and every later
                    // attempt keeps 300 until the counter is reset.
                    if(mConnectRetryCnt < 7){
                        AlarmUtil.startAlarm(getBaseContext(), 15, ImService.class, INTENT_ACTION_RECONNECT_WHEN_CONNECT_FAIL);
                    }else if(mConnectRetryCnt < 12){
                        AlarmUtil.startAlarm(getBaseContext(), 60, ImService.class, INTENT_ACTION_RECONNECT_WHEN_CONNECT_FAIL);
                    }else{
                        AlarmUtil.startAlarm(getBaseContext(), 300, ImService.class, INTENT_ACTION_RECONNECT_WHEN_CONNECT_FAIL);
                    }
                }
            }else if (INTENT_ACTION_CONNECT_AGAIN.equals(intent.getAction())) {
                // Manual reconnect. It builds a client if none exists and does a full connect and
                // login when disconnected. When connected but not logged in, it repeats only the
                // login on its own async task.
                if(xmppClient == null){
                    init();
                    connectAndLogin();
                }else{
                    if (!isConnected()) {
                        connectAndLogin();
                    } else {
                        if (!isLogined()) {
                            // 如果没登陆成功，那么再次尝试登录
                            new SafeAsyncTask<String>() {

                                @Override
                                protected void onUIBefore() throws Exception {
                                }

                                @Override
                                protected String onDoAsync() throws Exception {
                                    // Same empty-credential check as connectAndLogin; with a
                                    // missing user id or token nothing is attempted.
                                    if (!TextUtils.isEmpty(UserIMUtil.getUserIdStr()) && !TextUtils.isEmpty(UserIMUtil.getToken())) {
                                        login(UserIMUtil.getUserIdStr(), UserIMUtil.getToken());
                                    }
                                    return "SUCCESS";
                                }

                                @Override
                                protected void onUIAfter(String result) throws Exception {
                                }
                            }.fire();
                        }
                    }
                }
            }
            else if (INTENT_ACTION_ALARM_STOP.equals(intent.getAction())) {
                // Only cancels the retry alarm. The connection and the retry counter are left as
                // they are.
                AlarmUtil.stopAlarm(getBaseContext(),ImService.class,INTENT_ACTION_RECONNECT_WHEN_CONNECT_FAIL);
            }
            else if (INTENT_ACTION_IM_SERVICE_STOP.equals(intent.getAction())) {
                // disconnectAndInit runs on an async task, closing the link and rebuilding the
                // client through init. stopSelf below does not wait for it.
                if(xmppClient != null && isConnected()){
                    disconnectAndInit();
                }
                stopSelf();
                return START_NOT_STICKY;
            }else if(INTENT_ACTION_IM_DISCONNECT.equals(intent.getAction())){
                    // Disconnects but keeps the service running. disconnectAndInit also creates a
                    // fresh client, so a later connect starts from new client state.
                    if(xmppClient != null && isConnected()){
                        disconnectAndInit();
                    }
            }
        }
        Log.log2File(TAG, "onStartCommand END");
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.log2File(TAG, "onDestroy()");
        // The retry alarm is cancelled first, then the link is closed. Next the looper is stopped,
        // and Looper.quit discards pending send-failure checks and delayed reconnects. Finally the
        // network receiver is removed.
        AlarmUtil.stopAlarm(getBaseContext(),ImService.class,INTENT_ACTION_RECONNECT_WHEN_CONNECT_FAIL);
        
        if (xmppClient != null && isConnected()) {
        	disconnectAndInit();
        }
        
        try {
        	// Exceptions while stopping the looper are logged so the receiver below is still
        	// unregistered.
        	handlerThread.getLooper().quit();
        }catch(Exception e){
        	Log.log2File(TAG, e.toString(),e);
        }

        unregisterReceiver(connectivityReceiver);
    }

    /**
     * A null client makes this a no-op. The isReconnect flag goes to the client unchanged.
     */
    public void connect(boolean isReconnect) {
        if (xmppClient != null) {
            xmppClient.connect(isReconnect);
        }
    }

    /**
     * Disconnects and then calls init on a background task, replacing xmppClient and mParseManager
     * with new instances. This method itself does not reconnect afterwards.
     */
    public void disconnectAndInit() {
        new SafeAsyncTask<String>() {

            @Override
            protected void onUIBefore() throws Exception {
            }

            @Override
            protected String onDoAsync() throws Exception {
                if (xmppClient != null) {
                    xmppClient.disconnect();
                    // init runs only when a client existed before, so with no client this task
                    // does nothing.
                    init();
                }
                return "";
            }

            @Override
            protected void onUIAfter(String result) throws Exception {
            }
        }.fire();
    }

    /**
     * Closes the link but keeps the current client, so a later connectAndLogin reuses it. The
     * network receiver calls it when neither WiFi nor mobile is connected.
     */
    public void disconnectOnly() {
        new SafeAsyncTask<String>() {

            @Override
            protected void onUIBefore() throws Exception {
            }

            @Override
            protected String onDoAsync() throws Exception {
                if (xmppClient != null) {
                    xmppClient.disconnect();
                }
                return "";
            }

            @Override
            protected void onUIAfter(String result) throws Exception {
            }
        }.fire();
    }

    public void sendMessage(MessageIm message) {

        // Hands the message to SendImPool with the current client. It then schedules a
        // SendFailureCheckRunner 15 * 1000 milliseconds later on failCheckerHandler. The runner
        // keeps the client reference passed now, even if init later replaces xmppClient.
        SendImPool.sendMessage(message, getApplicationContext(), xmppClient);

        //一段时间后对IM 消息的发送状态进行检查。
        failCheckerHandler.postDelayed(new SendFailureCheckRunner(message, xmppClient,failCheckerHandler), 15 * 1000);
    }

    public void sendGroupMessage(MessageDd message) {
        // Same pattern as sendMessage for group messages, using SendDdPool and the same 15 second
        // check on the fail-checker thread.
        SendDdPool.sendMessage(message, getApplicationContext(), xmppClient);

        failCheckerHandler.postDelayed(new SendFailureCheckRunner(message, xmppClient,failCheckerHandler), 15 * 1000);
    }

    public boolean isConnected() {
        // Returns false whenever no client exists, without asking the client.
        return xmppClient != null && xmppClient.isConnected();
    }

    public boolean isLogined() {
        return xmppClient != null && xmppClient.isLogined();
    }

    /**
     * Lets a bound component in this process call the service's public methods directly through
     * getImService.
     */
    public class MyBinder extends Binder {
        public ImService getImService() {
            return ImService.this;
        }
    }

    /**
     * A single binder is created with the service and returned from every onBind call.
     */
    private MyBinder myBinder = new MyBinder();

    /**
     * Handles one received packet by type. Presence becomes a presence broadcast and an IQ is
     * broadcast as its child XML. A message is broadcast raw and then handled as an error, a send
     * acknowledgement or a JSON payload. ackStatusList collects a status code from each step that
     * falls back or fails, and only JSON payloads with action 1 or 2 send those codes back.
     */
    final void processXmppPacket(Packet packet) {
        Log.log2File(TAG, "processXmppPacket()--->packet=" + packet);
        List<AckStatus> ackStatusList = new ArrayList<AckStatus>();
        if (packet instanceof Presence) {
            Presence presence = (Presence) packet;
            long fromId = 0;
            try {
                // fromId is the numeric part before '@' in the sender JID: "1234@host" yields
                // 1234. A sender without '@' makes indexOf return -1, substring throws, and 0 is
                // broadcast instead.
                fromId = Long.parseLong(presence.getFrom().substring(0, presence.getFrom().indexOf("@")));
            } catch (Exception e) {
                Log.log2File(TAG, e.toString(), e);
                ackStatusList.add(AckStatus.CODE_404001);
            }
            Intent intent = new Intent("INTENT_ACTION_ON_USER_PRESENCE");
            intent.putExtra("INTENT_EXTRA_FROM_ID", fromId);
            // The presence type is sent as its enum ordinal, so receivers have to map it back with
            // the same Presence.Type order.
            intent.putExtra("INTENT_EXTRA_PRESENCE_TYPE", presence.getType().ordinal());
            sendPackageBroadcast(intent);
        } else if (packet instanceof Message) {
            Message msg = (Message) packet;

            // Every message, including errors and acknowledgements, is broadcast with its raw body
            // before any further handling.
            Intent intent = new Intent("INTENT_ACTION_ON_MESSAGE");
            intent.putExtra("INTENT_EXTRA_MESSAGE", msg.getBody());
            sendPackageBroadcast(intent);

            // An error of type AUTH with condition not-authorized asks the service, through a new
            // start intent, to reconnect or log in again. Other errors are only logged and
            // recorded.
            if (Message.Type.error == msg.getType()) {
                ackStatusList.add(AckStatus.CODE_404002);
                Log.log2File(TAG, "Message type==error RCV, " + msg.getBody());
                if (msg.getError() != null && XMPPError.Type.AUTH.equals(msg.getError().getType())
                        && "not-authorized".equals(msg.getError().getCondition())) {
                    ImService.imConnectAgain(getApplicationContext());
                    ackStatusList.add(AckStatus.CODE_404003);
                }
            } else if ("messageack".equals(msg.getBody())) {
                // A body of messageack reports on a message this client sent, and the cid property
                // selects the record to update. A messageId of 0 or less marks it failed; a
                // positive one marks it sent with that id. A missing gmtCreate falls back to 0.
                // Message types other than chat and groupchat change nothing.
                long cid = Long.parseLong((String) JivePropertiesManager.getProperty(msg, "cid"));
                long messageId = Long.parseLong((String) JivePropertiesManager.getProperty(msg, "messageId"));
                long gmtCreate = 0;
                try {
                    gmtCreate = Long.parseLong((String) JivePropertiesManager.getProperty(msg, "gmtCreate"));
                } catch (Exception e) {
                    Log.log2File(TAG, "Property中的gmtCreate没拿到，使用data中的gmtCreate，" + e.toString());
                    ackStatusList.add(AckStatus.CODE_404004);
                }
                if (msg.getType() == Message.Type.chat) {
                    if (messageId <= 0) {
                        getImDataManager().processMessageImSendFail(cid);
                    } else {
                        getImDataManager().processMessageImSendSuccess(cid, messageId, gmtCreate);
                    }
                } else if (msg.getType() == Message.Type.groupchat) {
                    if (messageId <= 0) {
                        getImDataManager().processMessageDdSendFail(cid);
                    } else {
                        getImDataManager().processMessageDdSendSuccess(cid, messageId, gmtCreate);
                    }
                }
            } else {
                PajkMessage pajkMsg = null;
                try {
                    // Any other body is read as JSON into PajkMessage. A syntax error leaves
                    // pajkMsg null, so the check below fails: nothing is stored and no
                    // acknowledgement is sent.
                    pajkMsg = JsonMapper.json2pojo(msg.getBody(), PajkMessage.class);
                } catch (JsonSyntaxException e) {
                    Log.log2File(TAG, "解析PajkMessage时出错，" + e.toString() + ": " + msg.getBody());
                    ackStatusList.add(AckStatus.CODE_404005);
                }
                // The packet properties messageId, gmtCreate and msgType take priority over the
                // same fields in the JSON data. Each missing or unparsable property keeps the JSON
                // value and records its own status code.
                if (pajkMsg != null && pajkMsg.data != null && xmppClient != null) {
                    try {
                        pajkMsg.data.id = Long.parseLong((String) JivePropertiesManager.getProperty(msg, "messageId"));
                    } catch (Exception e) {
                        Log.log2File(TAG, "Property中的messageId没拿到，使用data中的id，" + e.toString());
                        ackStatusList.add(AckStatus.CODE_404006);
                    }
                    try {
                        pajkMsg.data.gmtCreate = Long.parseLong((String) JivePropertiesManager.getProperty(msg, "gmtCreate"));
                    } catch (Exception e) {
                        Log.log2File(TAG, "Property中的gmtCreate没拿到，使用data中的gmtCreate，" + e.toString());
                        ackStatusList.add(AckStatus.CODE_404007);
                    }
                    try {
                        pajkMsg.data.type = Integer.parseInt((String) JivePropertiesManager.getProperty(msg, "msgType"));
                    } catch (Exception e) {
                        Log.log2File(TAG, "Property中的msgType没拿到，使用data中的type，" + e.toString());
                        ackStatusList.add(AckStatus.CODE_404008);
                    }

                    // Action 1 builds a MessageIm and action 2 a MessageDd keyed by group id.
                    // Action 4 goes to ParseManager, and action 3 and any other value only record
                    // a code.
                    switch (pajkMsg.action) {
                        case 1:
                            PajkMessage.PajkData data = pajkMsg.data;
                            MessageIm msgIm = new MessageIm();
                            // These filters leave the switch with break, so the message is neither
                            // stored nor broadcast, but the acknowledgement after the switch is
                            // still sent. The type 5, subType 30001 pair also starts a log upload.
                            if (5 == data.type && 10001 == data.subType) {
                                Log.log2File(TAG,"MessageIm主动过滤，type:" + data.type + " subType:" + data.subType);
                                break;
                            }else if(5 == data.type && 10006 == data.subType) {
                                Log.log2File(TAG,"MessageIm主动过滤，type:" + data.type + " subType:" + data.subType);
                                break;
                            }else if(ImUtil.isMySelfHiddenMsg(data.type,data.subType,data.fromId)){
                                Log.log2File(TAG,"MessageIm主动过滤，type:" + data.type + " subType:" + data.subType);
                                break;
                            }else if(5 == data.type && 30001 == data.subType) { // 上传日志
                                Log.log2File(TAG,"MessageIm主动过滤，type:" + data.type + " subType:" + data.subType);
                                Log.uploadLog(null);
                                break;
                            }
                            
                            // Pairs outside the ImUtil whitelist are dropped the same way and are
                            // still acknowledged.
                            if(!ImUtil.inWhiteList(this,data.type,data.subType)){
                                Log.log2File(TAG,"MessageIm主动过滤，type:" + data.type + " subType:" + data.subType);
                                Log.d(TAG, "processXmppPacket called 白名单之外的消息:"+data.toString());
                                break;
                            }                            
                            // feature is a JSON string inside the data. Its keys fill display
                            // fields of the message and may rewrite the sender or recipient id.
                            // Any exception in this block records a code and keeps the fields
                            // already set.
                            if (!TextUtils.isEmpty(data.feature)) {
                                try {
                                    PajkMessage.Feature feature = JsonMapper.json2pojo(data.feature, PajkMessage.Feature.class);
                                    if (feature != null) {

                                        if (feature.containsKey("1001")) {
                                            msgIm.imageScale = feature.get("1001");
                                        }

                                        if (feature.containsKey("1002")) {
                                            try {
                                                // A non-numeric audio length falls back to 1.
                                                msgIm.audioLength = Integer.parseInt(String.valueOf(feature
                                                        .get("1002")));
                                            } catch (Exception e) {
                                                Log.log2File(TAG, e.toString(), e);
                                                msgIm.audioLength = 1;
                                            }
                                        }

                                        if (feature.containsKey("c1")) {
                                            msgIm.nickName = feature.get("c1");
                                        }
                                        if (feature.containsKey("c2")) {
                                            msgIm.userIconUrl = feature.get("c2");
                                        }
                                        if (feature.containsKey("uuid")) {
                                            msgIm.uuid = feature.get("uuid");
                                        }

                                        // 对本地数据库的更新
                                        if (!TextUtils.isEmpty(msgIm.nickName) && !TextUtils.isEmpty(msgIm.userIconUrl)) {
                                            // The local user record for the sender is written with
                                            // whichever of nickname and icon URL are present. It
                                            // is keyed by data.fromId before any entranceDoctorId
                                            // rewrite below, so the cache follows the original
                                            // sender.
                                            ImUser userResult = new ImUser();
                                            userResult.uId = data.fromId;
                                            userResult.nickName = msgIm.nickName;
                                            userResult.userIconUrl = msgIm.userIconUrl;
                                            getImDataManager().updateOrInsertLocalImUser(userResult);
                                        } else if (!TextUtils.isEmpty(msgIm.nickName)) {
                                            ImUser userResult = new ImUser();
                                            userResult.uId = data.fromId;
                                            userResult.nickName = msgIm.nickName;
                                            getImDataManager().updateOrInsertLocalImUser(userResult);
                                        } else if (!TextUtils.isEmpty(msgIm.userIconUrl)) {
                                            ImUser userResult = new ImUser();
                                            userResult.uId = data.fromId;
                                            userResult.userIconUrl = msgIm.userIconUrl;
                                            getImDataManager().updateOrInsertLocalImUser(userResult);
                                        }

                                        // With the isReferral property set to "1", the sender is
                                        // always replaced: by entranceDoctorId when it parses,
                                        // otherwise by the locally stored bound doctor id.
                                        if ("1".equals((String) JivePropertiesManager.getProperty(msg,
                                                "isReferral"))) {
                                            if (feature.containsKey("entranceDoctorId")) {
                                                try {
                                                    data.fromId = Long.parseLong(feature
                                                            .get("entranceDoctorId"));
                                                } catch (Exception e) {
                                                    data.fromId = UserIMUtil.getBindPersonalDrId();
                                                    Log.log2File(TAG, "entranceDoctorId parse出错，使用本地存储的bindDrId");
                                                }
                                            } else {
                                                data.fromId = UserIMUtil.getBindPersonalDrId();
                                                Log.log2File(TAG, "有转诊标识但feature中无entranceDoctorId，使用本地存的bindDrId");
                                            }
                                        } else {
                                            // Without the referral flag, a positive
                                            // entranceDoctorId replaces the peer side: fromId when
                                            // the current user did not send the message, toId when
                                            // they did. For example, user 100 receiving from 200
                                            // with entranceDoctorId 300 gets fromId 300, and a
                                            // message 100 sent to 200 gets toId 300. A parse
                                            // failure sets fromId to the bound doctor id and
                                            // leaves entranceDoctorId at 0, so no swap follows.
                                            if (feature.containsKey("entranceDoctorId")) {
                                                long entranceDoctorId = 0;
                                                try {
                                                    entranceDoctorId = Long.parseLong(feature
                                                            .get("entranceDoctorId"));
                                                } catch (NumberFormatException e) {
                                                    data.fromId = UserIMUtil.getBindPersonalDrId();
                                                    ackStatusList.add(AckStatus.CODE_404012);
                                                    Log.log2File(TAG, "entranceDoctorId parse出错，使用本地存储的bindDrId");
                                                }
                                                if (entranceDoctorId > 0) {
                                                    if (UserIMUtil.getUserId() != data.fromId) {
                                                        data.fromId = entranceDoctorId;
                                                    } else {
                                                        data.toId = entranceDoctorId;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.log2File(TAG, e.toString(), e);
                                    ackStatusList.add(AckStatus.CODE_404009);
                                }
                            }
                            // Ids are copied after the feature block, so any rewrite above reaches
                            // msgIm, the sync broadcast and the acknowledgement target.
                            msgIm.msgId = data.id;
                            msgIm.toId = data.toId;
                            msgIm.fromId = data.fromId;
                            msgIm.type = data.type;
                            // data.flag is narrowed to int for fromType, which is later sent in
                            // the sync broadcast.
                            msgIm.fromType = (int) data.flag;
                            // When the current user sent the message, userType is 1 and the chat
                            // is keyed by the recipient; otherwise userType is 0 and it is keyed
                            // by the sender. User 100 sending to 200 and 200 sending to 100 both
                            // give chat id 200.
                            if (UserIMUtil.getUserId() == data.fromId) {
                                msgIm.setUserType(1);
                                msgIm.setChatId(data.toId);
                            } else {
                                msgIm.setUserType(0);
                                msgIm.setChatId(data.fromId);
                            }

                            switch (data.subType) {
                                case 1:
                                    msgIm.setMsgText(data.content);
                                    msgIm.setMsgType(1);
                                    break;
                                case 2:
                                    msgIm.setMsgAudioUrl("tfs://" + data.content);
                                    msgIm.setMsgType(2);
                                    // Only audio from another user is flagged as new.
                                    if(msgIm.getUserType() != 1){
                                    	msgIm.setHasNew(1);
                                    }
                                    break;
                                case 3:
                                    msgIm.setMsgImgUrl("tfs://" + data.content);
                                    msgIm.setMsgType(3);
                                    break;
                                // subType 60001 is handled apart: the feature JSON is broadcast as
                                // a health message and data.id is saved through
                                // setMaxMessageImMsgId. The method then returns, so nothing is
                                // stored, no listener is called and no acknowledgement is sent.
                                case 60001:
                                	ArrayList<String> healths = new ArrayList<String>();
                                	healths.add(data.feature);
                                	SharedPreferenceUtil.setMaxMessageImMsgId(this,data.id);
                                	sendHealthMsgBroadcast(healths); 
                                	return;
                                default:
                                    msgIm.setMsgText(data.content);
                                    msgIm.setMsgType(data.subType);
                                    break;
                            }
                            msgIm.setStatus(3);
                            // The send date is the server gmtCreate after the property override
                            // above.
                            msgIm.setMsgSendDate(data.gmtCreate);
                            // A failed insert only records a code; listener notification and the
                            // sync broadcast still follow.
                            if(!getImDataManager().addMessageIm(msgIm)){
                                Log.log2File(TAG, "processXmppPacket()--->消息插入失败!msgIM=" + (msgIm != null ? msgIm.toString() : null));
                                ackStatusList.add(AckStatus.CODE_404010);
                            }

                            // 通知新的IM消息到达
                            try {
                                // Exceptions from the global listener, including a null listener,
                                // are caught and recorded as a status code.
                                ImCore.getGlobalProcessListener().onReceiveMessageIm(msgIm,false);
                            } catch (Exception e) {
                                ackStatusList.add(AckStatus.CODE_404011);
                            }
                            
                            Intent imIntent = new Intent("INTENT_ACTION_ON_SYNC_NEW_MSG");
                            imIntent.putExtra("INTENT_EXTRA_FROM_ID", msgIm.chatId);
                            imIntent.putExtra("INTENT_EXTRA_MSG_ID", msgIm.msgId);
                            imIntent.putExtra("intent_extra_msg_from_type", msgIm.fromType);
                            // INTENT_EXTRA_PART is 0 here and 1 for group messages, so receivers
                            // of the shared sync action can tell the two apart.
                            imIntent.putExtra("INTENT_EXTRA_PART", 0);
                            sendPackageBroadcast(imIntent);

                            break;
                        case 2:
                            PajkMessage.PajkData ddData = pajkMsg.data;
                            MessageDd msgDd = new MessageDd();
                            // Group messages use the same rule for userType but are keyed by
                            // groupId and carry no recipient id.
                            msgDd.msgId = ddData.id;
                            msgDd.fromId = ddData.fromId;
                            msgDd.type = ddData.type;
                            if (UserIMUtil.getUserId() == ddData.fromId) {
                                msgDd.setUserType(1);
                            } else {
                                msgDd.setUserType(0);
                            }
                            msgDd.chatId = ddData.groupId;
                            switch (ddData.subType) {
                                case 1:
                                    msgDd.setMsgText(ddData.content);
                                    msgDd.setMsgType(1);
                                    break;
                                case 2:
                                    msgDd.setMsgAudioUrl("tfs://" + ddData.content);
                                    msgDd.setMsgType(2);
                                    // Group audio also keeps attachContent as its text, which
                                    // single-message audio does not.
                                    msgDd.setMsgText(ddData.attachContent);
                                    if(msgDd.getUserType() != 1){
                                    	msgDd.setHasNew(1);
                                    }
                                    break;
                                case 3:
                                    msgDd.setMsgImgUrl("tfs://" + ddData.content);
                                    msgDd.setMsgType(3);
                                    break;
                                default:
                                    msgDd.setMsgText(ddData.content);
                                    msgDd.setMsgType(ddData.subType);
                                    break;
                            }
                            msgDd.setStatus(3);
                            msgDd.setMsgSendDate(ddData.gmtCreate);
                            
                            /**
                             * 解析群消息的feature字段。
                             */
                            if (!TextUtils.isEmpty(pajkMsg.data.feature)) {
                                // Same feature keys as single messages plus isDoctor, which
                                // defaults to 0 when absent or non-numeric. Unlike the
                                // single-message path, no ids are rewritten, and a missing feature
                                // records a code.
                                try {
                                    PajkMessage.Feature feature = JsonMapper.json2pojo(pajkMsg.data.feature, PajkMessage.Feature.class);
                                    if (feature != null) {
                                        if (feature.containsKey("1001")) {
                                            msgDd.imageScale = feature.get("1001");
                                        }

                                        if (feature.containsKey("1002")) {
                                            try {
                                                msgDd.audioLength = Integer.parseInt(String.valueOf(feature.get(
                                                        "1002")));
                                            } catch (Exception e) {
                                                Log.log2File(TAG, e.toString(), e);
                                                msgDd.audioLength = 1;
                                            }
                                        }

                                        if (feature.containsKey("c1")) {
                                            msgDd.nickName = feature.get("c1");
                                        }
                                        if (feature.containsKey("c2")) {
                                            msgDd.userIconUrl = feature.get("c2");
                                        }
                                        if (feature.containsKey("uuid")) {
                                            msgDd.uuid = feature.get("uuid");
                                        }
                                        if (feature.containsKey("isDoctor")) {
                                        	try {
                                        		msgDd.isDoctor = Integer.parseInt(feature.get("isDoctor"));
                                        	}catch(NumberFormatException e) {
                                        		msgDd.isDoctor = 0;
                                        	}
                                        } else {
                                        	msgDd.isDoctor = 0;
                                        }

                                        // 对本地数据库的更新
                                        if (!TextUtils.isEmpty(msgDd.nickName) && !TextUtils.isEmpty(msgDd.userIconUrl)) {
                                            ImUser userResult = new ImUser();
                                            userResult.uId = msgDd.fromId;
                                            userResult.nickName = msgDd.nickName;
                                            userResult.userIconUrl = msgDd.userIconUrl;
                                            getImDataManager().updateOrInsertLocalImUser(userResult);
                                        } else if (!TextUtils.isEmpty(msgDd.nickName)) {
                                            ImUser userResult = new ImUser();
                                            userResult.uId = msgDd.fromId;
                                            userResult.nickName = msgDd.nickName;
                                            getImDataManager().updateOrInsertLocalImUser(userResult);
                                        } else if (!TextUtils.isEmpty(msgDd.userIconUrl)) {
                                            ImUser userResult = new ImUser();
                                            userResult.uId = msgDd.fromId;
                                            userResult.userIconUrl = msgDd.userIconUrl;
                                            getImDataManager().updateOrInsertLocalImUser(userResult);
                                        }
                                    }

                                } catch (Exception e) {
                                    Log.log2File(TAG, e.toString(), e);
                                    ackStatusList.add(AckStatus.CODE_404602);
                                }
                            }else{
                                ackStatusList.add(AckStatus.CODE_404601);
                            }

                            /**
                             * 判断消息的是临时群的消息。
                             */
                            if (msgDd.type == 7 || (msgDd.type == 5 && msgDd.msgType == 500)) {
                                // Temporary-group messages, type 7 or type 5 with msgType 500, are
                                // not stored. The whole MessageDd, with sortId added, is broadcast
                                // and the switch is left. That skips the sync broadcast and the
                                // listener but not the acknowledgement.
                                msgDd.sortId = ddData.sortId;
                                Intent intentTemp = new Intent("INTENT_ACTION_ON_TEMP_MSG_DD_ARRIVE");
                                intentTemp.putExtra("INTENT_EXTRA_TEMP_MSG_DD", msgDd);
                                sendPackageBroadcast(intentTemp);
                                break;
                            }
                            // The insert result is not checked here, unlike the single-message
                            // path.
                            getImDataManager().addMessageDd(msgDd);

                            // 通知新的群消息到达
                            Intent ddIntent = new Intent("INTENT_ACTION_ON_SYNC_NEW_MSG");
                            ddIntent.putExtra("INTENT_EXTRA_FROM_ID", msgDd.chatId);
                            ddIntent.putExtra("INTENT_EXTRA_MSG_ID", msgDd.msgId);
                            ddIntent.putExtra("INTENT_EXTRA_PART", 1);
                            sendPackageBroadcast(ddIntent);

                            // The sync broadcast above goes out before the listener is notified,
                            // the reverse of the single-message order.
                            try {
                                ImCore.getGlobalProcessListener().onReceiveMessageDd(msgDd,false);
                            } catch (Exception e) {
                                ackStatusList.add(AckStatus.CODE_404603);
                            }
                            break;

                        case 3:
                            // Action 3 and unknown actions are only recorded, and action 4 hands
                            // the whole packet to ParseManager. None of these reach a case in the
                            // acknowledgement switch below, so no ack is sent for them.
                            ackStatusList.add(AckStatus.CODE_404901);
                            break;
                        case 4:
                            mParseManager.parsePacket(packet, true, true);
                            break;
                        default:
                            ackStatusList.add(AckStatus.CODE_404902);
                            break;
                    }
                    // The collected codes are joined by ackStatus2String. An empty list produces
                    // an empty string, which is still sent.
                    String statusCode = ackStatus2String(ackStatusList);
                    Log.log2File(TAG, "processXmppPacket()--->send im ack,statusCode" + statusCode + ", action=" + pajkMsg.action);
                    switch (pajkMsg.action) {
                        case 1:
                            // The single-message ack goes to data.fromId, which may have been
                            // rewritten from entranceDoctorId. It carries the current user id, the
                            // message id and the codes under the key statudCode.
                            HashMap<String, String> userIdHashMap = new HashMap<String, String>();
                            userIdHashMap.put("userId", UserIMUtil.getUserIdStr());
                            userIdHashMap.put("messageId", String.valueOf(pajkMsg.data.id));
                            userIdHashMap.put("statudCode", statusCode);
                            xmppClient.send("ack", String.valueOf(pajkMsg.data.fromId), null, "urn:ietf:params:xml:ns:messageConsumeACK",
                                    null, userIdHashMap);
                            break;
                        case 2:
                            // The group ack is sent through sendGroup to the group id. Its groupId
                            // property holds the current user id string.
                            HashMap<String, String> groudIdHashMap = new HashMap<String, String>();
                            groudIdHashMap.put("groupId", UserIMUtil.getUserIdStr());
                            groudIdHashMap.put("messageId", String.valueOf(pajkMsg.data.id));
                            groudIdHashMap.put("statudCode", statusCode);
                            xmppClient.sendGroup("ack", String.valueOf(pajkMsg.data.groupId), null, "urn:ietf:params:xml:ns:messageConsumeACK",
                                    groudIdHashMap);
                            break;
                        default:
                            break;
                    }
                }
            }
        } else if (packet instanceof IQ) {
            IQ iq = (IQ) packet;

            // IQ packets are only forwarded, as "iq:" followed by their child element XML, on the
            // same broadcast action as messages.
            Intent intent = new Intent("INTENT_ACTION_ON_MESSAGE");
            intent.putExtra("INTENT_EXTRA_MESSAGE", "iq:" + iq.getChildElementXML());
            sendPackageBroadcast(intent);
        }
    }

    /**
     * Each static helper starts this service with one action and does nothing for a null context.
     * startService creates the service first if it is not running, and onCreate then already
     * begins a connect before the intent is handled.
     */
    public static void imConnectAgain(Context context) {
        if (context != null) {
            Intent buttonIntent = new Intent(context, ImService.class);
            buttonIntent.setAction(INTENT_ACTION_CONNECT_AGAIN);
            context.startService(buttonIntent);
        }
    }

    /**
     * Closes the link through disconnectAndInit when connected; the service keeps running.
     */
    public static void imDisconnect(Context context) {
        if (context != null) {
            Intent buttonIntent = new Intent(context, ImService.class);
            buttonIntent.setAction(INTENT_ACTION_IM_DISCONNECT);
            context.startService(buttonIntent);
        }
    }

    /**
     * Only cancels the retry alarm, leaving any connection untouched.
     */
    public static void imStopReconnectAlarm(Context context) {
        if (context != null) {
            Intent buttonIntent = new Intent(context, ImService.class);
            buttonIntent.setAction(INTENT_ACTION_ALARM_STOP);
            context.startService(buttonIntent);
        }
    }

    /**
     * Disconnects when connected and then stops the service.
     */
    public static void imStopImService(Context context) {
        if (context != null) {
            Intent buttonIntent = new Intent(context, ImService.class);
            buttonIntent.setAction(INTENT_ACTION_IM_SERVICE_STOP);
            context.startService(buttonIntent);
        }
    }

    /**
     * Runs one retry step of the alarm-driven reconnect cycle at once, which also schedules the
     * next alarm as in onStartCommand.
     */
    public static void imNotifyReconnect(Context context) {
        if (context != null) {
            Intent buttonIntent = new Intent(context, ImService.class);
            buttonIntent.setAction(INTENT_ACTION_RECONNECT_WHEN_CONNECT_FAIL);
            context.startService(buttonIntent);
        }
    }

    /**
     * Three cases are checked in order: WiFi down with mobile up reconnects, both down disconnects
     * but keeps the client, and WiFi up reconnects. If either type reports no info, only the
     * WiFi-up case can match; WiFi CONNECTED with mobile info null still reconnects. Exceptions
     * are logged and dropped.
     */
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getNetworkInfo may return null for a type the device lacks; the state of that
                // type is then taken as null.
                NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo.getState() : null;
                NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo.getState() : null;
                if (wifiState != null && mobileState != null && NetworkInfo.State.CONNECTED != wifiState
                        && NetworkInfo.State.CONNECTED == mobileState) {
                    // 手机网络连接成功
                    Log.log2File(TAG, "手机网络连接成功, connectAndLogin。");
                    connectAndLogin();
                } else if (wifiState != null && mobileState != null && NetworkInfo.State.CONNECTED != wifiState
                        && NetworkInfo.State.CONNECTED != mobileState) {
                    // 手机没有任何的网络
                    Log.log2File(TAG, "手机没有任何的网络, disconnect。");
                    disconnectOnly();
                } else if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
                    // 无线网络连接成功
                    Log.log2File(TAG, "无线网络连接成功, connectAndLogin。");
                    connectAndLogin();
                }
            } catch (Exception e) {
                Log.log2File(TAG, e.toString(), e);
            }
        }
    };

    /**
     * @param ackStatusList
     * @return 接连多个ackStatus成为String
     */
    private String ackStatus2String(List<AckStatus> ackStatusList) {
        // Joins the ordinal field of each entry with commas: entries with ordinals 2 and 5 give
        // "2,5". A null or empty list returns an empty string, and null entries are skipped.
        int size = ackStatusList == null ? 0 : ackStatusList.size();
        String result = "";
        if (size < 1) {
            return result;
        }
        for (int i = 0; i < size; i++) {
            AckStatus gAckStatus = ackStatusList.get(i);
            if (gAckStatus == null) {
                continue;
            }
            long value = gAckStatus.ordinal;
            result += i != size - 1 ? (value + ",") : value;
        }
        return result;
    }

    private void sendHealthMsgBroadcast(ArrayList<String> json){
    	Log.d(TAG,"sendHealthMsgBroadcast()--->json="+json);
    	// The list holds feature JSON strings; a null or empty list sends nothing.
    	if(json == null || json.size() == 0){
    		Log.log2File(TAG, "sendHealthMsgBroadcast()--->json is null!");
    		return;
    	}
        Intent intent = new Intent("INTENT_ACTION_ON_HEALTH_MSG");
        intent.putStringArrayListExtra("INTENT_EXTRA_MESSAGE", json);
        sendPackageBroadcast(intent);
    }

    private void sendPackageBroadcast(Intent intent) {
        // setPackage limits delivery to receivers inside this app's package, so these events do
        // not reach other apps.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
    
    /**
     * Returns null until onCreate has run.
     */
    public RoomChatService getRoomChatService() {
        return mRoomChatService;
    }
}
