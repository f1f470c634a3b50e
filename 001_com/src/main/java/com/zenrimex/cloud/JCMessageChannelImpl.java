/*
 * Sends text and file messages through MtcEngine and turns engine notifications back into
 * JCMessageChannelItem updates. sendMessage and sendFile check their input, build an item and a
 * JCParam.Message whose messageInfo is a JSON string of the item's id, file fields and extra
 * params, and hand it to the engine. A successful send stores the item in mMessages under the
 * engine's cookie; a later onNotify carrying that cookie marks it sent or failed and drops it from
 * the map. Received messages are rebuilt from the same JSON keys, with any Base64 thumbnail
 * written under thumbDir. Every change reaches the callbacks through tasks posted to the client
 * thread.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented

class JCMessageChannelImpl extends JCMessageChannel implements JCClientCallback, MtcEngine.MtcNotifyListener {

    static final String TAG = "JCMessageChannelImpl";

    /**
     * Set in the constructor and cleared in destroyObj; the send methods and the receive branch
     * read the user id and display name through it.
     */
    private JCClient mClient;

    /**
     * Listeners are notified in list order; the constructor's callback is first, and addCallback
     * does not check for duplicates, so a callback added twice is called twice.
     */
    private List<JCMessageChannelCallback> mCallbacks = new ArrayList<>();

    /**
     * Items in flight, keyed by the engine's send cookie. An entry is added only when the engine
     * call succeeds, and it is removed only on the send-ok or send-fail notify for that cookie.
     */
    private SparseArray<JCMessageChannelItem> mMessages = new SparseArray<>();

    public JCMessageChannelImpl(JCClient jcClient,
                                JCMessageChannelCallback callback) {
        // A null callback is rejected before anything is registered, so a failed construction
        // leaves no listener on the client or the engine.
        if (callback == null) {
            throw new RuntimeException("JCMessageChannel callback cannot be null!");
        }
        // Thumbnails decoded from received messages are written under this directory; the result
        // of mkdirs is not checked.
        thumbDir = JCUtils.getSdkInfoDir(jcClient.getContext()) + "thumb";
        new File(thumbDir).mkdirs();
        mCallbacks.add(callback);
        mClient = jcClient;
        // Registering with both the client and the engine is what routes login and notify events
        // here; destroyObj undoes both.
        mClient.addCallback(this);

        MtcEngine.getInstance().addMtcNotifyListener(this);
    }

    @Override
    protected void destroyObj() {
        // Any notify task that runs after this finds an empty list and reports nothing.
        mCallbacks.clear();

        mClient.removeCallback(this);

        MtcEngine.getInstance().removeMtcNotifyListener(this);

        // The send methods read mClient, so they must not be called on this instance after
        // destroyObj.
        mClient = null;
    }

    @Override
    protected void addCallback(JCMessageChannelCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    protected void removeCallback(JCMessageChannelCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void onClientStateChange(@JCClient.ClientState int state, @JCClient.StateReason int reason) {

    }

    @Override
    public void onLogin(boolean result, @JCClient.LoginReason int reason) {
        // Only a successful login fetches, and the JCParam.MessageFetch is sent with no fields
        // set.
        if (result) {
            JCLog.info(TAG, "登陆成功，拉取消息");

            JCParam.MessageFetch fetchMessage = new JCParam.MessageFetch();
            MtcEngine.getInstance().fetchMessage(fetchMessage);
        }
    }

    @Override
    public void onLogout(int reason) {

    }

    @Override
    public void onNotify(JCNotify notify) {
        // 3: 消息类通知
        if (notify.type == 3) {
            // 1: 发送成功，2: 发送失败，3: 收到消息
            if (notify.messageNotify.type == 1) {
                // The cookie must match the key stored by a successful send; an unknown cookie is
                // logged by getMessageItem and otherwise ignored.
                JCMessageChannelItem item = getMessageItem(notify.cookie);
                if (item != null) {
                    item.state = ITEM_STATE_SENDOK;
                    // sentTime is the local clock when the success notify is handled.
                    item.sentTime = System.currentTimeMillis();
                    notifySendUpdate(item);

                    // The posted task keeps its own reference to item, so removing the map entry
                    // right after posting does not affect what the callbacks see.
                    removeMessageItem(notify.cookie);
                }
            } else if (notify.messageNotify.type == 2) {
                JCMessageChannelItem item = getMessageItem(notify.cookie);
                if (item != null) {
                    item.state = ITEM_STATE_SENDFAIL;
                    notifySendUpdate(item);

                    removeMessageItem(notify.cookie);
                }
            } else if (notify.messageNotify.type == 3) {
                JCNotify.Message.Recv recvMessage = notify.messageNotify.recvMessage;

                // A message whose sender id equals the logged-in user's id is dropped and never
                // reaches the callbacks.
                if (TextUtils.equals(mClient.getUserId(), recvMessage.userId)) {
                    return;
                }

                JCMessageChannelItem item = new JCMessageChannelItem();

                item.userId = recvMessage.userId;
                item.displayName = recvMessage.displayName;
                item.groupId = recvMessage.groupId;
                item.messageType = recvMessage.messageType;
                item.text = recvMessage.messageContent;
                // time is the local receipt time, while sentTime takes the time carried by the
                // engine's notify.
                item.time = System.currentTimeMillis();
                item.sentTime = recvMessage.time;

                // Parses the same keys that sendMessage and sendFile write; a key missing from the
                // JSON leaves optString's empty string or optInt's 0 in the item.
                if (!TextUtils.isEmpty(recvMessage.messageInfo)) {
                    try {
                        JSONObject jsonObject = new JSONObject(recvMessage.messageInfo);
                        item.messageId = jsonObject.optString(ITEM_MESSAGE_ID);
                        item.fileUri = jsonObject.optString(ITEM_FILE_URI);

                        String thumbDataBase64 = jsonObject.optString(ITEM_THUMB_DATA);
                        if (!TextUtils.isEmpty(thumbDataBase64)) {
                            // Base64.decode throws IllegalArgumentException on malformed input,
                            // which the catch below handles, and no thumbnail file is written
                            // then.
                            byte[] thumbData = Base64.decode(thumbDataBase64, Base64.NO_WRAP);

                            // thumbPath points to the local copy under thumbDir, not to any path
                            // from the sender.
                            item.thumbPath = JCUtils.genFilePath(thumbDir, "thumb");
                            JCUtils.writeToFile(thumbData, item.thumbPath);
                        }

                        item.fileSize = jsonObject.optInt(ITEM_FILE_SIZE);
                        item.duration = jsonObject.optInt(ITEM_DURATION);

                        JSONObject extraJsonObject = jsonObject.optJSONObject(ITEM_EXTRA_DATA);
                        if (extraJsonObject != null) {
                            item.extraParams = new HashMap<>();

                            Iterator iterator = extraJsonObject.keys();
                            while (iterator.hasNext()) {
                                String key = (String) iterator.next();
                                // Each extra value is read with getString, so a non-string JSON
                                // value arrives as its string form.
                                item.extraParams.put(key, extraJsonObject.getString(key));
                            }
                        }
                    } catch (JSONException | IllegalArgumentException e) {
                        // A parse failure keeps the fields already set and the item is still
                        // delivered below.
                        e.printStackTrace();
                    }
                }

                item.state = ITEM_STATE_RECEIVED;
                item.direction = DIRECTION_RECEIVE;
                // Category 1 gives TYPE_1TO1 and any other value TYPE_GROUP.
                item.type = translateFromMtcCategory(recvMessage.category);

                notifyRecv(item);
            }
        }
    }

    public JCMessageChannelItem sendMessage(@Type int type, String target,
                                            String messageType, String content, Map<String, String> params) {

        // Null or empty text returns null without notifying callbacks, unlike an engine failure,
        // which returns an item in the fail state.
        if (content == null || content.length() == 0) {
            JCLog.error(TAG, "文本内容不能为空");
            return null;
        }

        // The limit counts chars of content, not bytes: 10240 chars pass, 10241 are rejected.
        if (content.length() > ITEM_MAX_TEXT_SIZE) {
            JCLog.error(TAG, "文本内容超过10k");
            return null;
        }

        JCMessageChannelItem item = new JCMessageChannelItem();

        item.messageId = UUID.randomUUID().toString();
        item.messageType = messageType;
        item.text = content;
        item.extraParams = params;
        // For one-to-one the target is the recipient; for a group the item carries the local user
        // id and the target goes into groupId.
        item.userId = type == TYPE_1TO1 ? target : mClient.getUserId();
        item.groupId = type == TYPE_GROUP ? target : null;
        item.time = System.currentTimeMillis();
        item.direction = DIRECTION_SEND;
        item.type = type;

        // Falls back to the user id when the client has no display name.
        item.displayName = TextUtils.isEmpty(mClient.displayName) ?
                mClient.getUserId() : mClient.displayName;

        JCParam.Message message = new JCParam.Message();
        message.userId = item.userId;
        message.messageType = messageType;
        message.messageContent = content;

        message.displayName = item.displayName;
        message.groupId = item.groupId;

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(ITEM_MESSAGE_ID, item.messageId);

            if (params != null) {
                JSONObject jsonExtra = new JSONObject();

                for (Map.Entry<String, String> entry : params.entrySet()) {
                    jsonExtra.put(entry.getKey(), entry.getValue());
                }

                jsonObject.put(ITEM_EXTRA_DATA, jsonExtra);
            }


            // If a put throws, messageInfo is left unset and the message is still sent.
            message.messageInfo = jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The returned cookie is what ties this send to its later onNotify outcome.
        JCResult jcResult = MtcEngine.getInstance().sendMessage(message);

        if (jcResult.succ) {
            // onNotify can update the item only if it is stored under this cookie; a failed call
            // never enters the map.
            mMessages.put(jcResult.cookie, item);

            item.state = ITEM_STATE_SENDING;

            notifySendUpdate(item);
        } else {
            JCLog.error(TAG, "调用发送失败");
            // A failed engine call still posts a SENDFAIL update and returns the item, so the
            // caller holds the same object the callbacks get.
            item.state = ITEM_STATE_SENDFAIL;
            notifySendUpdate(item);
        }

        return item;
    }

    public JCMessageChannelItem sendFile(@Type int type, String target, String messageType,
                                         String filePath, String thumbUrl, int fileSize, int duration, Map<String, String> extraParams) {
        // Only filePath is required, and the file at that path is not checked here.
        if (TextUtils.isEmpty(filePath)) {
            JCLog.error(TAG, "sendMessage 文件地址不能为空");
            return null;
        }

        byte[] thumbData = null;
        if (!TextUtils.isEmpty(thumbUrl)) {
            // A given thumbnail must exist and be at most 6144 bytes (6 * 1024); a 6145-byte file
            // aborts the send and returns null.
            if (!JCUtils.isFileExist(thumbUrl) || JCUtils.getFileSize(thumbUrl) > ITEM_MAX_THUMB_SIZE) {
                JCLog.error(TAG, "sendMessage 缩略图不存在或者超过6k限制");
                return null;
            }

            thumbData = JCUtils.getBytes(thumbUrl);
        }

        JCMessageChannelItem item = new JCMessageChannelItem();

        item.messageId = UUID.randomUUID().toString();
        item.messageType = messageType;
        item.fileUri = filePath;
        item.thumbPath = thumbUrl;
        item.fileSize = fileSize;
        item.duration = duration;
        item.extraParams = extraParams;
        // For a group, the item's userId is null here, while the engine message gets the raw
        // target as userId in both cases.
        item.userId = type == TYPE_1TO1 ? target : null;
        item.groupId = type == TYPE_GROUP ? target : null;
        item.time = System.currentTimeMillis();
        item.direction = DIRECTION_SEND;
        item.type = type;

        item.displayName = TextUtils.isEmpty(mClient.displayName) ?
                mClient.getUserId() : mClient.displayName;

        JCParam.Message message = new JCParam.Message();
        message.userId = target;
        message.messageType = messageType;

        message.displayName = item.displayName;
        // The content is the fixed text "file"; the file details travel in messageInfo.
        message.messageContent = "file";
        message.groupId = item.groupId;

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(ITEM_MESSAGE_ID, item.messageId);

            jsonObject.put(ITEM_FILE_URI, item.fileUri);
            if (thumbData != null && thumbData.length > 0) {
                // Encoding with NO_WRAP keeps the Base64 on one line, matching the NO_WRAP decode
                // in onNotify.
                jsonObject.put(ITEM_THUMB_DATA, Base64.encodeToString(thumbData, Base64.NO_WRAP));
            }
            // fileSize and duration are always written, 0 included.
            jsonObject.put(ITEM_FILE_SIZE, item.fileSize);
            jsonObject.put(ITEM_DURATION, item.duration);

            if (extraParams != null) {
                JSONObject jsonExtra = new JSONObject();

                for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                    jsonExtra.put(entry.getKey(), entry.getValue());
                }

                jsonObject.put(ITEM_EXTRA_DATA, jsonExtra);
            }

            message.messageInfo = jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JCResult jcResult = MtcEngine.getInstance().sendMessage(message);

        if (jcResult.succ) {
            mMessages.put(jcResult.cookie, item);

            item.state = ITEM_STATE_SENDING;

            notifySendUpdate(item);
        } else {
            JCLog.error(TAG, "调用发送失败");
            item.state = ITEM_STATE_SENDFAIL;
            notifySendUpdate(item);
        }

        return item;
    }

    /**
     * Callbacks run on the client thread, not the caller's; the task holds the item itself, so a
     * state change made before the task runs, such as SENDOK set by onNotify, is what the callback
     * sees.
     */
    private void notifySendUpdate(final JCMessageChannelItem item) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info(TAG, "发送状态更新");

                for (JCMessageChannelCallback callback : mCallbacks) {
                    callback.onMessageSendUpdate(item);
                }
            }
        });
    }

    /**
     * Delivers a received item to every callback on the client thread.
     */
    private void notifyRecv(final JCMessageChannelItem item) {
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info(TAG, "收到消息");

                for (JCMessageChannelCallback callback : mCallbacks) {
                    callback.onMessageRecv(item);
                }
            }
        });
    }

    /**
     * Logs and returns null when no in-flight item matches, and the callers skip the update.
     */
    private JCMessageChannelItem getMessageItem(int cookie) {
        JCMessageChannelItem item = mMessages.get(cookie);
        if (item == null) {
            JCLog.error(TAG, "未找到该发送消息");
        }

        return item;
    }

    private void removeMessageItem(int cookie) {
        mMessages.remove(cookie);
    }

    private @Type int translateFromMtcCategory(int category) {
        int type;
        // 1: 一对一消息，其余按群组处理
        if (category == 1) {
            type = TYPE_1TO1;
        } else {
            type = TYPE_GROUP;
        }

        return type;
    }
}
