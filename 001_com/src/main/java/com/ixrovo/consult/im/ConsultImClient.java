/*
 * Central registry and lifecycle owner for the IM component. get() lazily creates one shared
 * instance. The host chains with(), the with/set/add registration methods and then build(), which
 * creates the send, notify, receive, sort and XMPP-observer managers and checks that the context,
 * configuration, user-info and file-upload providers are present. Internal components read the
 * registered providers and parser lists back through the getters. The hub also tracks active chat
 * clients: adding one triggers a retry of pending sends, and onDestroy shuts down the managers and
 * then calls onDestroy on every registered chat client.
 */
package com.ixrovo.consult.im;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.ixrovo.consult.im.internal.ConsultChatClientImpl;
import com.ixrovo.consult.im.internal.conn.ConsultXmppConnectionManager;
import com.ixrovo.consult.im.internal.im.XmppChangeObserver;
import com.ixrovo.consult.im.internal.mapper.ObjectMapper;
import com.ixrovo.consult.im.internal.messagesort.MessageASCSortParserManager;
import com.ixrovo.consult.im.internal.messagesort.MessageSortParserManager;
import com.ixrovo.consult.im.internal.notify.MessageNotifyManager;
import com.ixrovo.consult.im.internal.notify.MessageNotifyManagerImpl;
import com.ixrovo.consult.im.internal.recv.MessageReceiver;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.send.CancelableTaskManager;
import com.ixrovo.consult.im.internal.send.MessageSendDispatcher;
import com.ixrovo.consult.im.internal.send.MessageSender;
import com.ixrovo.consult.im.internal.send.SendingMessageRetryManage;
import com.ixrovo.consult.im.internal.store.LocalMessageClientImpl;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImUser;
import com.ixrovo.consult.im.msg.MessagePacker;
import com.ixrovo.consult.im.notify.MessageLinkParser;
import com.ixrovo.consult.im.notify.NotifyMessageContext;
import com.ixrovo.consult.im.notify.NotifyMessageParser;

import java.util.ArrayList;
import java.util.List;

public class ConsultImClient {


    /**
     * Created on the first get() and never reset here, so onDestroy followed by build() reuses the
     * same object.
     */
    private static ConsultImClient mInstance = null;
    /**
     * Add and remove synchronize on this list itself.
     */
    private List<ConsultChatClient> mConsultChatClientList = new ArrayList<>();

    private AppConfigurationProvider mAppConfigurationProvider; //配置信息
    private Context mAppContext;
    /**
     * Required: build() throws NullPointerException while this is null, as it does for the
     * context, configuration provider and file upload service.
     */
    private UserInfoProvider mUserInfoProvider;  //用户信息
    private WhiteMessageListProvider mWhiteMessageListProvider; //下载白名单处理
    private WhiteMessageListProvider mCallbackWhiteMessageListProvider; //消息回调接口 白名单处理
    private ImFileUploadProvider mFileUploadService;
    private FileUploadProgressCallback mFileUploadProgressCallback;

    /**
     * Both parser lists keep the order in which parsers were first added, and the getters return
     * the live lists.
     */
    private List<MessageParser<MessagePacker>> mMessageBodyParserList = new ArrayList<>(); //book数据包下载处理
    private List<MessageParser<MessagePacker>> mMessageContentParserList = new ArrayList<>(); //消息里content处理

    private SupportMessageActTypeProvider mSupportMessageActTypeProvider;  //支持的actType
    private NotifyMessageWhiteListProvider mNotifyMessageWhiteListProvider; //Notify type Whilelist

    private MessageNotifyCallback mMessageNotifyCallback; //消息订阅
    private List<NotifyMessageParser<NotifyMessageContext>> mNotifyMessageFilterParserList = new ArrayList<>(); //Notify过滤
    private List<NotifyMessageParser<NotifyMessageContext>> mNotifyMessageContentParserList = new ArrayList<>(); //Notify内容

    private MessageLinkParser mMessageLinkParser;
    /**
     * Created together with the hub, so unlike the managers below it exists before build().
     */
    private ConsultingStateConfig mConsultingStateConfig = new ConsultingStateConfig();

    /**
     * These managers, and mMessageSender and mXmppChangeObserver, stay null until init() runs
     * inside build().
     */
    private MessageNotifyManager mMessageNotifyManager;  //消息通知组件
    private MessageReceiver mMessageReceiver;
    private MessageSortParserManager mMessageSortManager;
    private MessageASCSortParserManager mMessageASCSortManager;  //升序排序

    private NotifyMessageSummaryParserProvider mNotifyMessageSummaryParserProvider;
    /**
     * Set only at the end of a successful build() and cleared by onDestroy. It is volatile, so a
     * reset is visible to other threads.
     */
    private volatile boolean isInit;

    private XmppChangeObserver mXmppChangeObserver;


    private MessageSender mMessageSender;
    private MessageSendParser mMessageSendParser;

    /**
     * Default of one; the setter stores any value without a range check.
     */
    private int maxRetrySend = 1;

    private ConsultImClient() {
    }

    /**
     * Locking on the class object lets only one thread create the instance. Every call takes the
     * lock, including calls after creation.
     */
    public static ConsultImClient get() {
        synchronized (ConsultImClient.class) {
            if (null == mInstance) {
                mInstance = new ConsultImClient();
            }
            return mInstance;
        }
    }

    /**
     * apply app context,
     * !!!warn!!! must call this before call build
     */
    public ConsultImClient with(Context context) {
        // Keeps the application context rather than the passed one, so an Activity passed here is
        // not retained. A null context throws NullPointerException here.
        mAppContext = context.getApplicationContext();
        return this;
    }


    /**
     * build, this method will check this client, if something goes wrong, this
     * will throw exception ...
     * {@link #with(Context)}
     * {@link #setAppConfigurationProvider(AppConfigurationProvider)}
     * {@link #withUserInfoProvider(UserInfoProvider)}
     * {@link #setFileUploadService(ImFileUploadProvider)}
     * will be check
     */

    public ConsultImClient build() {
        // This is the same class lock as get(), so two concurrent build() calls cannot both run
        // init() before isInit is set.
        synchronized (ConsultImClient.class) {
            if (!isInit) {
                // init() runs before the checks below. If a check throws, isInit stays false and
                // the next build() runs init() again, creating a new set of managers.
                init();
                LogUtils.log2File("ConsultImClient", "ConsultImClient inited ");
            }

            //check appcontext
            if (null == mAppContext) {
                throw new NullPointerException("AppContext must set before!");
            }

            //check configuration
            if (null == mAppConfigurationProvider) {
                throw new NullPointerException("AppConfigurationProvider must set before!");
            }

            if (null == mUserInfoProvider) {
                throw new NullPointerException("UserInfoProvider must set before!");
            }

            if (null == mFileUploadService) {
                throw new NullPointerException("FileUploadService must set before!");
            }
            // Reached only when all four required fields are non-null. Example: with(ctx) and
            // setAppConfigurationProvider(p) were called but withUserInfoProvider was not. The
            // user-info check then throws and isInit remains false.
            isInit = true;
        }
        // Returns the singleton, which is this object when the instance came from get().
        return mInstance;
    }

    public Context getAppContext() {
        return mAppContext;
    }


    /**
     * Each run creates new manager instances; the notify manager, receiver and XMPP observer are
     * given a reference to this hub.
     */
    private void init() {
        ConsultXmppConnectionManager.init();
        mMessageSender = new MessageSendDispatcher();
        mMessageNotifyManager = new MessageNotifyManagerImpl(this);
        mMessageReceiver = new MessageReceiver(this);
        mMessageSortManager = new MessageSortParserManager();
        mMessageASCSortManager = new MessageASCSortParserManager();
        mXmppChangeObserver = new XmppChangeObserver(this);
    }


    /**
     * get retry send message time, default 1
     */
    public int getMaxRetrySend() {
        return maxRetrySend;
    }

    /**
     * set retry send time
     */
    public void setMaxRetrySend(int maxRetrySend) {
        this.maxRetrySend = maxRetrySend;
    }

    /**
     * create ConsultChatClient
     *
     * @see ConsultChatClient
     */
    public ConsultChatClient newConsultChatClient() {
        // Creates a new chat client on every call, bound to this hub and the application context.
        // This method does not add it to the client list.
        return new ConsultChatClientImpl(this, mAppContext);
    }

    /**
     * add ChatClient to global client Manager,
     *
     * @see #build()
     */
    public ConsultImClient addConsultChatClient(ConsultChatClient chatClient) {
        // A client already present (by equals) is not added twice, but the pending-send retry
        // below still runs on every call.
        synchronized (mConsultChatClientList) {
            if (!mConsultChatClientList.contains(chatClient)) {
                mConsultChatClientList.add(chatClient);
                LogUtils.log2File("ConsultImClient", "ConsultImClient create new ConsultImClient   threadid=" + Looper.getMainLooper().getThread().getId());
            }
            //重试发送
            SendingMessageRetryManage.get().retrySendingMessageWhenConnected();
            return this;
        }
    }

    /**
     * get the copied chat client list
     */
    public List<ConsultChatClient> getConsultChatClientSnapList() {
        // Returns a new ArrayList, so callers can iterate or change it without affecting the
        // registered list.
        return new ArrayList<>(mConsultChatClientList);
    }

    /**
     * remove chat client from client manager
     *
     * @see ConsultChatClient
     */
    public void removeConsultChatClient(ConsultChatClient chatClient) {
        synchronized (mConsultChatClientList) {
            // Removing a client that was never added does nothing.
            if (mConsultChatClientList.contains(chatClient)) {
                mConsultChatClientList.remove(chatClient);
            }
        }
    }

    /**
     * 根据新消息（服务端消息id）查找对应的发送消息（自增id）
     */
    public long getRecvMessageId(long newId){
        // Returns 0 when the DAO is unavailable or no send record matches newId; otherwise it
        // returns the record's local auto-increment id.
        if(RoomDatabase.getMessageSendDaoFact()!=null) {
            MessageSend messageIm = RoomDatabase.getMessageSendDaoFact().getMessageIm(newId);
            if (messageIm != null) {
                return messageIm._id;
            }
        }
        return 0;
    }


    public MessageNotifyCallback getMessageNotifyCallback() {
        return mMessageNotifyCallback;
    }

    public ConsultImClient setMessageNotifyCallback(
            MessageNotifyCallback messageNotifyCallback) {
        this.mMessageNotifyCallback = messageNotifyCallback;
        return this;
    }

    public LocalMessageClient newLocalMessageClient() {
        // A new local message client is created on each call; none is cached here.
        return new LocalMessageClientImpl();
    }

    public MessageReceiver getMessageReceiver() {
        return mMessageReceiver;
    }


    /**
     * set user info provider
     *
     * @param userInfoProvider {@link UserInfoProvider}
     */
    public ConsultImClient withUserInfoProvider(UserInfoProvider userInfoProvider) {
        this.mUserInfoProvider = userInfoProvider;
        return this;
    }

    public UserInfoProvider getUserInfoProvider() {
        return mUserInfoProvider;
    }


    /**
     * apply white message list process, dose this message can be downloaded
     *
     * @param provider white list process provider, please provide a truly-existed instance
     * @see WhiteMessageListProvider
     * @see #addMessageBodyParser(MessageParser)
     */
    public ConsultImClient withWhiteMessageListProvider(WhiteMessageListProvider provider) {
        this.mWhiteMessageListProvider = provider;
        return this;
    }

    public WhiteMessageListProvider getWhiteMessageListProvider() {
        return mWhiteMessageListProvider;
    }

    /**
     * apply white message list process, dose this message can be callback
     *
     * @param provider white list process provider, please provide a truly-existed instance
     * @see WhiteMessageListProvider
     */
    public ConsultImClient withCallbackWhiteMessageListProvider(WhiteMessageListProvider provider) {
        this.mCallbackWhiteMessageListProvider = provider;
        return this;
    }

    public WhiteMessageListProvider getCallbackWhiteMessageListProvider() {
        return mCallbackWhiteMessageListProvider;
    }

      /**
     * add  Provider to book message download chain, called when a custom message must
     * parse extra data, eg: download voice
     *
     * @param parser packet content process provider, please provide a truly-existed instance
     */
    public ConsultImClient addMessageBodyParser(MessageParser<MessagePacker> parser) {
        // Example: adding the same parser twice leaves one entry, in its first position.
        if (!mMessageBodyParserList.contains(parser)) {
            mMessageBodyParserList.add(parser);
        }
        return this;
    }

    public List<MessageParser<MessagePacker>> getMessageBodyParserList() {
        return mMessageBodyParserList;
    }


    /**
     * add  Provider to message content process chain
     *
     * @param parser packet content process provider, please provide a truly-existed instance
     */
    public ConsultImClient addMessageContentParser(MessageParser<MessagePacker> parser) {
        if (!mMessageContentParserList.contains(parser)) {
            mMessageContentParserList.add(parser);
        }
        return this;
    }


    public List<MessageParser<MessagePacker>> getMessageContentParserList() {
        return mMessageContentParserList;
    }


    /**
     * set app configuration provider
     *
     * @param configurationProvider app configuration provider
     */
    public ConsultImClient setAppConfigurationProvider(
            AppConfigurationProvider configurationProvider) {
        this.mAppConfigurationProvider = configurationProvider;
        return this;
    }


    public AppConfigurationProvider getAppConfigurationProvider() {
        return mAppConfigurationProvider;
    }

    /**
     * Setters and add methods return this, so registration can be chained before build().
     */
    public ConsultImClient setSupportMessageActTypeProvider(SupportMessageActTypeProvider mSupportMessageActTypeProvider) {
        this.mSupportMessageActTypeProvider = mSupportMessageActTypeProvider;
        return this;
    }

    public SupportMessageActTypeProvider getSupportMessageActTypeProvider() {
        return mSupportMessageActTypeProvider;
    }

    public ConsultImClient setNotifyMessageWhiteListProvider(NotifyMessageWhiteListProvider notifyMessageWhiteListProvider) {
        this.mNotifyMessageWhiteListProvider = notifyMessageWhiteListProvider;
        return this;
    }

    public NotifyMessageWhiteListProvider getNotifyMessageWhiteListProvider() {
        return mNotifyMessageWhiteListProvider;
    }


    public ConsultImClient addNotifyMessageFilterParser(NotifyMessageParser<NotifyMessageContext> notifyMessageParser) {
        // Uses the same equals-based deduplication as the message parser lists.
        if(!mNotifyMessageFilterParserList.contains(notifyMessageParser)){
            mNotifyMessageFilterParserList.add(notifyMessageParser);
        }
        return this;
    }

    public List<NotifyMessageParser<NotifyMessageContext>> getNotifyMessageFilterList() {
        return mNotifyMessageFilterParserList;
    }


    public ConsultImClient addNotifyMessageContentParser(
            NotifyMessageParser<NotifyMessageContext> notifyMessageParser) {
        if(!mNotifyMessageContentParserList.contains(notifyMessageParser)){
            mNotifyMessageContentParserList.add(notifyMessageParser);
        }
        return this;
    }

    public List<NotifyMessageParser<NotifyMessageContext>> getNotifyMessageContentParserList() {
        return mNotifyMessageContentParserList;
    }

    public ConsultImClient setMessageLinkParser(
            MessageLinkParser messageLinkParser) {
        mMessageLinkParser = messageLinkParser;
        return this;
    }

    public MessageLinkParser getMessageLinkParser() {
        return mMessageLinkParser;
    }

    /**
     * Never null. Its fields are static, so these flags are shared with every other
     * ConsultingStateConfig instance.
     */
    public ConsultingStateConfig getConsultingStateConfig() {
        return mConsultingStateConfig;
    }


    public ConsultImClient setNotifyMessageSummaryParserProvider(
            NotifyMessageSummaryParserProvider messageSummaryParserProvider) {
        mNotifyMessageSummaryParserProvider = messageSummaryParserProvider;
        return this;
    }

    public NotifyMessageSummaryParserProvider getNotifyMessageSummaryParserProvider() {
        return mNotifyMessageSummaryParserProvider;
    }

    public ConsultImClient setFileUploadService(ImFileUploadProvider fileUploadService) {
        mFileUploadService = fileUploadService;
        return this;
    }

    public ImFileUploadProvider getFileUploadService() {
        return mFileUploadService;
    }

    public ConsultImClient setFileUploadProgressCallback(FileUploadProgressCallback fileUploadProgressCallback) {
        mFileUploadProgressCallback = fileUploadProgressCallback;
        return this;
    }

    public FileUploadProgressCallback getFileUploadProgressCallback() {
        return mFileUploadProgressCallback;
    }




    /**cancel msgs by uuid which can find in unsended msgs
     * @param uuid
     */
    public void cancelMsg(String uuid) {
        // A null or empty uuid returns at once without reaching the task manager.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        CancelableTaskManager.getInstance().cancel(uuid);
    }


    public MessageNotifyManager getMessageNotifyManager() {
        return mMessageNotifyManager;
    }


    /**
     * Both sort managers come from init(), so these getters return null before build().
     */
    public MessageSortParserManager getMessageSortParserManager() {
        return mMessageSortManager;
    }


    public MessageASCSortParserManager getMessageASCSortParserManager() {
        return mMessageASCSortManager;
    }


    /**
     * 将数据库中的LocalImUser 解析为 ImUser
     */
    public ImUser getLocalImUser(long mUid) {

        // Returns null when the DAO is unavailable. Otherwise the stored user record is converted
        // to ImUser through ObjectMapper.
        if (RoomDatabase.getImUserDaoFact() == null) {
            return null;
        }
        return  ObjectMapper.objectToObjectFormat(RoomDatabase.getImUserDaoFact().getLocalImUser(mUid), ImUser.class);
    }

    public MessageSender getMessageSender() {
        return mMessageSender;
    }

    public ConsultImClient setMessageSendParser(MessageSendParser mMessageSendParser) {
        this.mMessageSendParser = mMessageSendParser;
        return this;
    }

    public MessageSendParser getMessageSendParser() {
        return mMessageSendParser;
    }


    //释放IM SDK的组件资源
    public void onDestroy() {
        LogUtils.log2File("ConsultImClient", "ConsultImClient onDestroy");
        // Cleared first, so a later build() runs init() again and recreates the managers.
        isInit = false;
        mXmppChangeObserver.onDestroy();
        mXmppChangeObserver = null;
        // Registered message parsers and notify-filter parsers are dropped, so they must be added
        // again after a later build(). Providers set through the with and set methods are kept.
        mMessageContentParserList.clear();
        mMessageBodyParserList.clear();
        mNotifyMessageFilterParserList.clear();
        mMessageSender.onDestroy();
        ConsultXmppConnectionManager.get().onDestroy();


        // Chat clients are destroyed last, after the observer, sender and connection manager have
        // been shut down.
        clearChatClient();
    }

    private void clearChatClient() {
        // Loops over a copy so the loop is unaffected if the list changes while clients are
        // destroyed. The list itself is not cleared here.
        List<ConsultChatClient> consultChatClientSnapList = getConsultChatClientSnapList();
        for (ConsultChatClient client : consultChatClientSnapList) {
            client.onDestroy();
        }
    }
}
