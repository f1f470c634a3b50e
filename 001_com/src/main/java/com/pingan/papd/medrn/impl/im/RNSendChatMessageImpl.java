/*
 * Sends, resends and stops doctor chat messages for React Native. The three sending methods first
 * fetch the shared chat client through getChatClient, which also passes the current React context
 * to the video upload progress sender. Each of them does nothing when the client or the message
 * map is missing. sendChatMessage maps the JS message onto a new ImMessage, rewrites local image
 * paths, and resolves its promise from the send callback. resendChatMessage and sendChatAttachment
 * only identify an existing message by its autoId or uuid.
 */
package com.pingan.papd.medrn.impl.im;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.ixrovo.consult.im.ConsultChatClient;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.LocalMessageClient;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.msg.Message;
import com.ixrovo.modulebasic.home.MainPageManager;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.RNSendDoctorChatMessage;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.medrn.impl.im.util.PersonIdParser;
import com.pingan.papd.medrn.impl.inter.RNIMServiceImpl;
import com.pingan.plugin.consultim.VideoUploadProgressSender;
import com.tencent.open.utils.Util;

public class RNSendChatMessageImpl implements RNSendDoctorChatMessage {

    LocalMessageClient localMessageClient;

    @Override
    public void operation(ReactContext context, String purpose, Object... args) {

    }

    @Override
    public void onDestroy(ReactContext context) {

    }

    @Override
    public void initialize(ReactContext context) {
        localMessageClient = ConsultImClient.get().newLocalMessageClient();
    }

    @Override
    public void sendChatMessage(ReactContext context, ReadableMap message, final Promise promise) {
        ConsultChatClient chatClient = getChatClient(context);
        if (chatClient != null && message != null) {
            ImMessage request = new ImMessage();
            // These keys are read without hasKey checks. messageTo and messageFakeTo are parsed
            // with Long.valueOf, so they must be numeric strings.
            request.setMsgText(message.getString("messageContent"));
            request.setMsgType(message.getInt("messageSubType"));
            request.setStatus(2);
            request.setToId(Long.valueOf(message.getString("messageTo")));
            request.setType(message.getInt("messageType"));
            request.setMsgSendDate((long) message.getDouble("messageChatTime"));
            request.setUuid(message.getString("uuid"));
            request.setChatId(Long.valueOf(message.getString("messageFakeTo")));
            request.setUserType(1);
            setPersonDoctorInfo(request, message);
            request.setFeature(MessageConvertUtil.getFeature(message));
            if (3 == message.getInt("messageSubType")) {
                String msgImgUrl = message.getString("largeImageURL");
                if (!TextUtils.isEmpty(msgImgUrl)) {
                    String tfsKey = "";
                    if (message.hasKey("tfsKey")) {
                        tfsKey = message.getString("tfsKey");
                    }
                    if (msgImgUrl.startsWith("file://") && Util.isEmpty(tfsKey)) {
                        msgImgUrl = msgImgUrl.replace("file://", "");
                    }
                    if (!Util.isEmpty(tfsKey)) {
                        msgImgUrl = "tfs://" + tfsKey;
                    }
                }
                request.setMsgImgUrl(msgImgUrl);
            }
            // The promise is settled only from onSend, with the message's uuid and its local _id
            // returned as autoId. autoId is put as a double because JS numbers are doubles.
            request.setCallback(new Message.Callback<ImMessage>() {
                @Override
                public void onSend(ImMessage msg) {
                    resolveSend(msg);
                }

                public void resolveSend(ImMessage msg) {
                    if (promise != null) {
                        WritableMap data = Arguments.createMap();
                        data.putString("uuid", msg.uuid);
                        data.putDouble("autoId", msg._id);
                        promise.resolve(data);
                    }
                }
            });
            chatClient.sendMessage(request);
        }
    }

    private void setPersonDoctorInfo(ImMessage message, ReadableMap map) {
        long personId = PersonIdParser.getLong(map, "personId");
        message.setPatientId(personId);
        // A positive planes value from the map is kept, and zero or less falls back to
        // MainPageManager's value. The log line prints the map value, not the fallback.
        int planes = PersonIdParser.getInt5(map, "planes");
        message.planes = planes > 0 ? planes : MainPageManager.getInstance().getPlanes();
        PajkLogger.info("RNSendChatMessageImpl", "setPersonDoctorInfo with personId=" + personId + ",planes=" + planes);
    }

    @Override
    public void resendChatMessage(ReactContext context, ReadableMap message, final Promise promise) {
        ConsultChatClient chatClient = getChatClient(context);
        if (message != null && chatClient != null && message.hasKey("autoId")) {
            ImMessage data = new ImMessage();
            // Only _id and isReSend are set on the message. The promise resolves right after
            // sendMessage returns, with the same autoId, without waiting for a send callback.
            data._id = (long) message.getDouble("autoId");
            data.isReSend = true;
            chatClient.sendMessage(data);
            if (promise != null) {
                WritableMap result = Arguments.createMap();
                result.putDouble("autoId", data._id);
                promise.resolve(result);
            }
        }
    }

    @Override
    public void sendChatAttachment(ReactContext context, ReadableMap message, final Promise promise) {
        ConsultChatClient chatClient = getChatClient(context);
        if (message != null && chatClient != null) {
            ImMessage data = new ImMessage();
            // Builds a bare ImMessage that carries only the optional autoId and uuid, and passes
            // it to stopSendingMessage. This method never settles the promise.
            if (message.hasKey("autoId")) {
                data._id = (long) message.getDouble("autoId");
            }
            if (message.hasKey("uuid")) {
                data.uuid = message.getString("uuid");
            }
            chatClient.stopSendingMessage(data);
        }
    }

    @Override
    public void clearSendQueue(ReactContext context) {

    }

    /**
     * Besides returning the shared client, this points the VideoUploadProgressSender singleton at
     * the caller's context on every call, whether or not a client exists.
     */
    private ConsultChatClient getChatClient(ReactContext context) {
        ConsultChatClient chatClient = RNIMServiceImpl.getInstance().getChatClient();
        VideoUploadProgressSender.mInstance.setReactContext(context);
        return chatClient;
    }
}
