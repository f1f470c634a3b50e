/*
 * Forwards incoming doctor chat messages to JavaScript as ReceiveDoctorChatMessageNotification
 * events. initialize builds one listener on its first call and registers it with the shared
 * RNIMServiceImpl, and onDestroy unregisters it. For each received message, the listener swaps in
 * the locally recorded receive id when one exists. It then emits either the message itself or, for
 * the batch-image types, a text event followed by one image event per URL, in URL order.
 */
package com.pingan.papd.medrn.impl.im;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.RNReceiveDoctorChatMessageObserver;
import com.pingan.papd.medrn.impl.inter.RNIMServiceImpl;
import com.pingan.papd.medrn.impl.inter.RNMessageReceiveListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RNReceiveDoctorChatMessageObserverImpl implements RNReceiveDoctorChatMessageObserver {
    /**
     * This listener is created in initialize and reused, so repeated initialize calls register the
     * same object. onDestroy passes the field to removeReceiveListener even if initialize never
     * ran, in which case the field is null.
     */
    private RNMessageReceiveListener messageListener = null;

    @Override
    public void operation(ReactContext context, String purpose, Object... args) {

    }

    @Override
    public void onDestroy(ReactContext context) {
        RNIMServiceImpl.getInstance().removeReceiveListener(messageListener);

    }

    @Override
    public void initialize(final ReactContext context) {
        if (messageListener == null) {
            messageListener = new RNMessageReceiveListener() {
                @Override
                public void onMessageReceived(ImMessage imMessage) {
                    if (imMessage != null) {
                        ImMessage message = ImMessage.copy(imMessage);
                        // getRecvMessageId looks up a local id for the message's msgId. Only a
                        // positive result replaces _id; otherwise the copy keeps its own _id.
                        long _id = ConsultImClient.get().getRecvMessageId(message.msgId);
                        if (_id > 0) {
                            message.set_id(_id);
                        }
                        if (10051 == message.getMsgType()
                                || 10052 == message.getMsgType()) {
                            //批量发图 拆成多条 并按时间顺序
                            try {
                                // This is the same split that convertAndResolve does in the query
                                // class. The parent event carries messageText with an empty image
                                // URL, and each sub-event gets subtype 3 and an id of parentId+1,
                                // parentId+2 and so on.
                                JSONObject jsonObject = new JSONObject(message.getMsgText());
                                if (jsonObject != null) {
                                    message.setMsgText(jsonObject.optString("messageText", ""));
                                    message.setMsgImgUrl("");
                                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                            .emit("ReceiveDoctorChatMessageNotification", MessageConvertUtil.convertMessage(message));

                                    //批量图片插入子消息
                                    JSONArray imgUrls = jsonObject.optJSONArray("imgUrls");
                                    if (imgUrls != null && imgUrls.length() > 0) {
                                        for (int i = 0; i < imgUrls.length(); i++) {
                                            ImMessage subMessage = ImMessage.copy(message);
                                            subMessage.setMsgText("");
                                            subMessage.setMsgType(3);
                                            subMessage.setMsgImgUrl(imgUrls.getString(i));
                                            subMessage.setMsgId(message.getMsgId() + i + 1);
                                            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                                    .emit("ReceiveDoctorChatMessageNotification", MessageConvertUtil.convertMessage(subMessage));
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // Text that is not valid JSON is emitted as one event holding the
                                // message.
                                e.printStackTrace();
                                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                        .emit("ReceiveDoctorChatMessageNotification", MessageConvertUtil.convertMessage(message));
                            }
                        } else {
                            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit("ReceiveDoctorChatMessageNotification", MessageConvertUtil.convertMessage(message));
                        }
                    }
                }
            };
        }
        // Registration runs on every initialize call, not only when the listener is first created.
        RNIMServiceImpl.getInstance().addReceiveListener(messageListener);
    }
}
