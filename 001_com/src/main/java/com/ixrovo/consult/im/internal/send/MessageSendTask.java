/*
 * Saves an outgoing chat message to the local database, uploads its file, and then sends it over
 * XMPP. The constructor fills in missing fields and writes or updates the stored row before the
 * task is run. It also registers the task so that stop() can find it by uuid. When send() runs, it
 * subscribes to the TFS upload. Each upload result, success or error, first hands the message to
 * the retry callback; on success the upload key is built into a PajkMessage plus string properties
 * and passed to the connection's ImService. The working message in messageImToSend is shared by
 * every step and may be replaced by a copy of its stored row.
 */
package com.ixrovo.consult.im.internal.send;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrovo.consult.im.AppType;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.MessageSendParser;
import com.ixrovo.consult.im.internal.JsonUtil;
import com.ixrovo.consult.im.internal.mapper.ObjectMapper;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.dao.IMessageSendDao;
import com.ixrovo.consult.im.internal.room.dao.IMessageSendFailMappingDao;
import com.ixrovo.consult.im.internal.room.entity.MessageSend;
import com.ixrovo.consult.im.internal.room.entity.MessageSendFailMapping;
import com.ixrovo.consult.im.internal.store.TFSUploadManager;
import com.ixrovo.consult.im.internal.tfsupload.VideoProgressManager;
import com.ixrovo.consult.im.internal.user.UserProfileInfoProvider;
import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.PajkMessage;
import com.ixrovo.consult.im.support.apm.ApmProxy;
import com.ixrovo.im.core.xmpp.ImXmppConnection;
import com.ixrovo.im.core.xmpp.model.XmppMessageSend;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.fentanex.util.JsonMapper;
import org.fentanex.util.Log;
import org.json.JSONException;

/**
 * Send task: uploads the message's file via TFS, then sends the message over XMPP.
 */
public class MessageSendTask extends SendTask implements CancelableTaskManager.ICancelableTask {

    private static final String TAG = "MessageSendTask";

    protected SendMessageWrapper mSendMessageWrapper;
    protected ImXmppConnection mImXmppConnection;
    /**
     * Working message that every step reads and changes; databaseOperation may replace it with a
     * copy mapped from the stored row, so it can stop being the object held in
     * mSendMessageWrapper.
     */
    protected ImMessage messageImToSend;
    protected RetryCallback mRetryCallback;
    /**
     * Upload subscription created in send(); stop() disposes it so that a cancelled task gets no
     * upload callbacks.
     */
    Disposable disposable;

    public MessageSendTask(SendMessageWrapper sendMessageWrapper,
                           ImXmppConnection xmppConnection) {
        // The message is cast to ImMessage without a check, so the wrapper must carry an
        // ImMessage.
        mSendMessageWrapper = sendMessageWrapper;
        messageImToSend = (ImMessage) sendMessageWrapper.message;
        mImXmppConnection = xmppConnection;
        // The database write runs on the constructing thread, so the row and its _id exist before
        // send() is ever run.
        saveMessageToDb();
        // Registration lets the task manager reach stop() through filter(uuid); the upload
        // callbacks unregister the task again.
        CancelableTaskManager.getInstance().register(this);
    }

    /**
     * Set the retry callback; it is handed the message for a later resend check.
     */
    public MessageSendTask withRetryCallback(RetryCallback retryCallback) {
        this.mRetryCallback = retryCallback;
        return this;
    }

    /**
     * Save the message to the database.
     */
    private void saveMessageToDb() {
        // Defaults must be set first because databaseOperation copies the message's fields into
        // the stored entity.
        try {
            setMissesDefaultParameter();
            databaseOperation();
            LogUtils.log2File(TAG, "Save sending message to db with info:" + messageImToSend._id);
        } catch (Exception e) {
            // Any failure is only logged, so construction always succeeds; _id may then stay at or
            // below 0, and send() stops at its first check.
            LogUtils.log2File(TAG, "Save sending message to db failed with info:" + messageImToSend);
        }
    }

    /**
     * Upload the message's file via TFS and, on success, send the message.
     */
    @Override
    void send() {
        // A positive _id means databaseOperation found a stored row for this message; without one,
        // nothing is uploaded or sent.
        if(messageImToSend._id <= 0) {
            LogUtils.log2File(TAG, "Sending message error with uuid:" + messageImToSend.uuid);
            return;
        }
        if (messageImToSend.isStopFileSending()) {
            LogUtils.log2File(TAG, "Sending message is stoped by user with info：" + messageImToSend.uuid);
            return;
        }
        LogUtils.log2File("MessageSend", "MessageSendTask...");
        LogUtils.d("MessageSend", "MessageSendTask start with message info:" + messageImToSend);
        // A null observable means no upload could be started; the message is then handed to the
        // retry callback without any send attempt.
        Observable<String> observable = TFSUploadManager.getInstance().tfsUploadFile(messageImToSend);
        if (observable == null) {
            //Add retry call.
            LogUtils.log2File("MessageSend", "MessageSendTask observable is null");
            fireRetryCall();
            return;
        } else {
            // Both callbacks fire the retry callback, so a delayed resend check is scheduled after
            // every upload attempt, including successful ones, and that check decides from the
            // stored status.
            disposable = observable.subscribe(new Consumer<String>() {
                @Override
                public void accept(String response) throws Exception {
                    //Add retry call.
                    fireRetryCall();
                    // The upload result is passed on as the content key for non-text messages.
                    processMessageCallback(response);
                    CancelableTaskManager.getInstance().unregister(MessageSendTask.this);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    //Add retry call.
                    fireRetryCall();
                    CancelableTaskManager.getInstance().unregister(MessageSendTask.this);
                    LogUtils.log2File("MessageSend", "MessageSendTask Throwable" + throwable);
                    return;
                }
            });
        }
    }

    @Override
    public Boolean filter(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            // Matching is by exact uuid; an empty argument never matches.
            return uuid.equals(messageImToSend.uuid);
        }
        return false;
    }

    @Override
    public void stop() {
        // The flag is read again by send(), processMessageCallback and fireRetryCall, so a stop
        // after the upload still blocks the XMPP send and the retry.
        messageImToSend.stopFileSending(true);
        if (null != disposable) {
            disposable.dispose();
        }
        if (messageImToSend != null && !TextUtils.isEmpty(messageImToSend.uuid)) {
            VideoProgressManager.get().stop(messageImToSend.uuid);
        }
    }

    /**
     * Set the default values of the message.
     */
    private void setMissesDefaultParameter() {
        LogUtils.log2File(TAG, "MessageSendTask msg sending. msgType:"+ messageImToSend.getMsgType()+" type:" + messageImToSend.type);

        // Example: chatId 0 and toId 42 give chatId 42, so the chat is keyed by the recipient when
        // the caller left it unset.
        if (messageImToSend.chatId <= 0) {
            messageImToSend.chatId = messageImToSend.toId;
        }

        if (messageImToSend.fromId <= 0) {
            messageImToSend.fromId = ConsultImClient.get().getUserInfoProvider().userId();
        }

        // Example: on client type 1 with realDoctorId 7 and toId 42, toId becomes 7 and chatId
        // keeps the earlier value.
        if (AppType.getInstance().getClient() != 2 && messageImToSend.realDoctorId > 0) {
            /* Outside client type 2, the message goes to the real doctor when one is set. */
            messageImToSend.toId = messageImToSend.realDoctorId;
        }
        // A previousMsgId of 0 or below becomes 1; for new messages initMessageImDefaultParams
        // replaces it later.
        if (messageImToSend.previousMsgId <=0 ) {
            messageImToSend.previousMsgId = 1;
        }
    }

    /**
     * Both DAO getters are protected so that a subclass can supply other DAOs.
     */
    protected IMessageSendDao getDao() {
        return RoomDatabase.getMessageSendDaoFact();
    }

    protected IMessageSendFailMappingDao getMessageSendFailMappingDao() {
        return RoomDatabase.getMessageSendFailMappingDaoFact();
    }

    /**
     * Database operation: insert a new message, or mark a resent one as sending.
     */
    private void databaseOperation() {
        LogUtils.log2File("MessageSend", "MessageSendTask databaseOperation resendFlag:" + messageImToSend.resendFlag + ",----isReSend:" + messageImToSend.isReSend);
        // The two branches are not exclusive by else. resendFlag other than 1 with isReSend false
        // inserts a new row. resendFlag 0 with isReSend true updates the existing row. resendFlag
        // 1, as needRetryMessage sets it, skips both, so an automatic retry reuses the row and _id
        // it already has.
        if (messageImToSend.resendFlag != 1 && !messageImToSend.isReSend) {
            initMessageImDefaultParams();
            LogUtils.log2File("MessageSend", "MessageSendTask databaseOperation insert messageImToSend:" + messageImToSend);
            //insert
            getDao().insert(dataFormat(messageImToSend));

            // The inserted row is read back by uuid to get the database-assigned _id, which send()
            // requires to be positive.
            MessageSend mi = getDao().getMessageImByUUid(messageImToSend.uuid);
            if (mi == null) {
                return;
            }
            // A fail-mapping row records the ids and previousMsgId of the stored message alongside
            // its message row.
            MessageSendFailMapping messageSendFailMapping = new MessageSendFailMapping();
            messageSendFailMapping.setMsgId(mi.msgId);
            messageSendFailMapping.setUuid(mi.uuid);
            messageSendFailMapping.set_imid(mi._id);
            messageSendFailMapping.setPreviousMsgId(messageImToSend.previousMsgId);
            getMessageSendFailMappingDao().insert(messageSendFailMapping);

            messageImToSend._id = mi._id;
            messageImToSend.uuid = mi.uuid;

            // Listeners are told only after _id and uuid have been copied back from the stored
            // row.
            messageImToSend.notifyCallback(messageImToSend);
            LogUtils.log2File("MessageSend", "MessageSendTask databaseOperation insert end");
        }

        if (messageImToSend.resendFlag == 0 && messageImToSend.isReSend) {
            //resending
            MessageSend mi = getDao().getMessageImsById(messageImToSend._id);
            if (mi == null) {
                return;
            }
            // Status 2 is also the value ReSendMessageManager requires, in memory and in the row,
            // before it retries.
            mi.status = 2;
            getDao().update(mi);
            // From here on, the task works on a copy built from the stored row, and fireRetryCall
            // wraps that copy.
            messageImToSend = ObjectMapper.objectToObjectFormat(mi, ImMessage.class);
            LogUtils.log2File("MessageSend", "MessageSendTask databaseOperation resending end");
        }
    }

    private void initMessageImDefaultParams() {
        //Every message being sent gets a UUID.
        if (TextUtils.isEmpty(messageImToSend.uuid)) {
            // The uuid is generated only when the caller left it empty; filter, the stored row and
            // the XMPP payload all key on it.
            messageImToSend.uuid = UUID.randomUUID().toString();
        }
        if (AppType.getInstance().getClient() != 2) {
            messageImToSend.userIconUrl = UserProfileInfoProvider.get().getUserIconUrl();
            messageImToSend.nickName = UserProfileInfoProvider.get().getUserNickName();
        }

        if (TextUtils.isEmpty(messageImToSend.nickName)) {
            // The user id is the fallback nickname when the profile gives none or client type 2
            // skipped the profile lookup.
            messageImToSend.nickName = UserProfileInfoProvider.get().getUserId();
        }
        // previousMsgId comes from the last successful message for this chatId and personId, or is
        // 1 when there is none.
        MessageSend ms = getDao().getLastMessageSuccess(messageImToSend.chatId, messageImToSend.personId);
        if (ms != null) {
            messageImToSend.previousMsgId = ms.msgId;
        } else {
            messageImToSend.previousMsgId = 1;
        }
    }

    /**
     * Convert the ImMessage to a MessageSend entity.
     */
    private MessageSend dataFormat(ImMessage message) {
        return ObjectMapper.objectToObjectFormat(message, MessageSend.class);
    }

    /**
     * Build the message and send it over XMPP after the upload.
     *
     * @param msgId key returned by the file upload, used as content for non-text messages.
     **/
    private void processMessageCallback(String msgId) {
        // Building goes ahead for msgType 1, for type 8, or when the upload returned a key.
        // Example: msgType 3, type 0 and an empty key send nothing, and only the retry callback
        // fired earlier remains.
        if (messageImToSend.msgType == 1
                || messageImToSend.type == 8
                || !TextUtils.isEmpty(msgId)) {
            try {
                PajkMessage pajkMessage = new PajkMessage();
                pajkMessage.action = 1;
                PajkMessage.Feature feature = new PajkMessage.Feature();
                setFeatureData(feature);
                PajkMessage.PajkData pkData = new PajkMessage.PajkData();
                long userId = setPajkData(msgId, pkData);

                HashMap<String, String> extraProperties = new HashMap<>();
                //Lets the configured parser adjust the message before it is sent.
                onMessageSendParser(pajkMessage, feature, pkData, extraProperties);

                String featureStr = new Gson().toJson(feature);
                pkData.feature = featureStr;
                pajkMessage.data = pkData;
                // This runs after the parser, so any msgType, version, userId or entranceDoctorId
                // the parser put in the map are overwritten.
                putExtraProperties(pkData, userId, extraProperties);
                // Checked after the payload is built but before sending, so stop() called during
                // an upload still prevents the send.
                if (messageImToSend.isStopFileSending()) {
                    return;
                }
                if (mImXmppConnection!= null && mImXmppConnection.isConnected()) {
                    XmppMessageSend xmppMessageSend = new XmppMessageSend();
                    setXmppMessageSendData(pajkMessage, extraProperties, xmppMessageSend);
                    // The send goes through the connection's ImService.
                    mImXmppConnection.getImService().sendMessage(xmppMessageSend);
                    LogUtils.log2File("MessageSend", "MessageSendTask processMessageCallback xmpp send success");
                } else {
                    if (mImXmppConnection != null) {
                        // When the connection is missing or down, this message is not sent here;
                        // only a reconnect is requested and an APM event posted.
                        mImXmppConnection.reconnect();
                    }
                    ApmProxy.postApmLog("disconnect_when_send", "IM service is not connected when sending message");
                    LogUtils.log2File("MessageSend", "MessageSendTask processMessageCallback xmpp is null or conneted fail, Continue to connection again");
                }
            } catch (Exception e) {
                // Any failure while building or sending is only logged, and the task does not
                // rethrow.
                Log.w(TAG, e.toString(), e);
                LogUtils.log2File("MessageSend", "MessageSendTask processMessageCallback xmpp send fail" + e.toString());
            }
        }
    }

    /**
     * A callback supplied to the user to modify the message before sending it.
     */
    private void onMessageSendParser(PajkMessage pajkMessage, PajkMessage.Feature feature, PajkMessage.PajkData pkData, HashMap<String, String> extraProperties) {
        MessageSendParser myMessageSendParser = ConsultImClient.get().getMessageSendParser();
        if (myMessageSendParser != null) {
            // The parser is optional; without one, the payload is exactly what this class builds.
            myMessageSendParser.parser(messageImToSend, pajkMessage, feature, pkData, extraProperties);
        }
    }

    /**
     * Set feature's data according to the MsgType.
     *
     */
    private void setFeatureData(PajkMessage.Feature feature) throws JSONException {
        //Add attachment parameters.
        switch (messageImToSend.msgType) {
            // Only msgType 2 and 3 get an extra attachment entry, taken from audioLength or
            // imageScale.
            case 2:
                feature.put("1002", String.valueOf(messageImToSend.audioLength));
                break;
            case 3:
                feature.put("1001", messageImToSend.imageScale);
                break;
            default:
                break;
        }

        //Set nick name.
        if (!TextUtils.isEmpty(messageImToSend.nickName)) {
            // c1 and c3 are both filled from nickName.
            feature.put("c1", messageImToSend.nickName);
        }
        //Set portrait.
        if (!TextUtils.isEmpty(messageImToSend.userIconUrl)) {
            feature.put("c2", messageImToSend.userIconUrl);
        }
        if (!TextUtils.isEmpty(messageImToSend.nickName)) {
            feature.put("c3", messageImToSend.nickName);
        }

        if (!TextUtils.isEmpty(messageImToSend.uuid)) {
            feature.put("uuid", messageImToSend.uuid);
        }

        if (messageImToSend.resendFlag != 0) {
            feature.put("resendFlag", "" + messageImToSend.resendFlag);
        }

        if (messageImToSend.personId > 0) {
            feature.put("personId", "" + messageImToSend.personId);
        }

        if (messageImToSend.planes > 0) {
            feature.put("planes", String.valueOf(messageImToSend.planes));
        }

        // Client types other than 1 and 2 add no entranceDoctorId.
        switch (AppType.getInstance().getClient()) {
            case 1:
                if (messageImToSend.chatId != 0) {
                    feature.put("entranceDoctorId", String.valueOf(messageImToSend.chatId));
                }
                break;
            case 2:
                if (messageImToSend.chatId!= 0) {
                    // On client type 2, the chatId test decides whether the entry is written, but
                    // the value comes from getRealDoctorId().
                    feature.put("entranceDoctorId", String.valueOf(messageImToSend.getRealDoctorId()));
                }
                if (messageImToSend.doctorBizType != 0) {
                    feature.put("doctorBizType", String.valueOf(messageImToSend.doctorBizType));
                }
                break;
            default:
                break;
        }

        // Merge the feature entries set on the message by the caller.
        if (!TextUtils.isEmpty(messageImToSend.feature)) {
            // The caller's feature JSON is merged after all generated entries.
            Map map = JsonUtil.jsonToMap(messageImToSend.feature);
            if (map != null && map.size() > 0) {
                feature.putAll(map);
            }
        }
    }

    /**
     * Set the PajkData's data according to the MsgType.
     * @return the sender's id
     */
    private long setPajkData(String msgId, PajkMessage.PajkData pkData) {
        /**
         * Set Content first according to its MessageType;
         */
        if (messageImToSend.type == 8) {
            // Type 8 always carries its text, whatever msgType is.
            pkData.content = messageImToSend.msgText;
        } else if (messageImToSend.msgType != 1) {
            // Example: msgType 3, type 0, upload key "k" gives content "k"; msgType 1 falls to the
            // next branch and sends msgText.
            pkData.content = msgId;
        } else {
            pkData.content = messageImToSend.msgText;
        }

        long userId = messageImToSend.fromId;
        pkData.fromId = messageImToSend.fromId;
        pkData.toId = messageImToSend.toId;
        pkData.id = messageImToSend.msgId;
        pkData.subType = messageImToSend.msgType;
        pkData.gmtCreate = System.currentTimeMillis();

        // Only types 4 and 8 keep their own type in the payload; all others are sent as 2, and
        // putExtraProperties copies this value into msgType.
        if (messageImToSend.type == 4 || messageImToSend.type == 8) {
            pkData.type = messageImToSend.type;
        } else {
            pkData.type = 2;
        }
        if (messageImToSend.realDoctorId > 0) {
            // The flag is set only when a real doctor is present; otherwise it keeps the PajkData
            // default.
            pkData.flag = 1;
        }
        return userId;
    }

    private void putExtraProperties(PajkMessage.PajkData pkData, long userId, HashMap<String, String> extraProperties) {
        extraProperties.put("msgType", "" + pkData.type);
        extraProperties.put("version", "0.1");

        // Client type 1 writes userId as the sender and entranceDoctorId as chatId. Client type 2
        // reverses the roles: userId is toId and entranceDoctorId is fromId.
        switch (AppType.getInstance().getClient()) {
            case 1:
                extraProperties.put("userId", String.valueOf(userId));
                extraProperties.put("entranceDoctorId", String.valueOf(messageImToSend.chatId));
                break;
            case 2:
                extraProperties.put("userId", String.valueOf(messageImToSend.toId));
                extraProperties.put("entranceDoctorId", String.valueOf(messageImToSend.fromId));
                break;
            default:
                break;
        }
    }

    private void setXmppMessageSendData(PajkMessage pajkMessage, HashMap<String, String> extraProperties, XmppMessageSend xmppMessageSend) {
        // The whole PajkMessage, including the serialised feature string, becomes one JSON
        // payload.
        xmppMessageSend.setPajkMessage(JsonMapper.pojo2json(pajkMessage));
        xmppMessageSend.setToId(String.valueOf(messageImToSend.toId));
        xmppMessageSend.setMsgId(String.valueOf(messageImToSend.msgId));
        xmppMessageSend.setResource(messageImToSend.resource);
        xmppMessageSend.setUuid(messageImToSend.uuid);
        xmppMessageSend.setExtraProperties(extraProperties);
        // This is the same test databaseOperation uses for its update-in-place branch.
        xmppMessageSend.setResend(messageImToSend.resendFlag == 0 && messageImToSend.isReSend);
    }

    /**
     * Hand the message to the retry callback for a resend check.
     */
    private void fireRetryCall() {
        // No retry is handed on without a callback or after stop(). The new wrapper keeps the
        // original chatClient but carries the current working message.
        if(null != mRetryCallback && !messageImToSend.isStopFileSending()) {
            mRetryCallback.onRetry(new SendMessageWrapper(messageImToSend, mSendMessageWrapper.chatClient));
            LogUtils.log2File("MessageSend", "Add resend msg call check task");
        }
    }

    /**
     * The implementation receives a fresh wrapper for each upload outcome and decides when and
     * whether to resend.
     */
    public interface RetryCallback {
        void onRetry(SendMessageWrapper wrapper);
    }

}
