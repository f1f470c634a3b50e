package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.R;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.RNSendDoctorChatMessage;

/**
 *  消息的发送
 */

public class JKNSendDoctorChatMessage extends BasicMedicJavaModule<RNSendDoctorChatMessage> {
    public static final String RN_NAME = "JKNSendDoctorChatMessage";
    RNSendDoctorChatMessage sendDoctorChatMessageImpl;

    public JKNSendDoctorChatMessage(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        super.initialize();
        sendDoctorChatMessageImpl = getImpl(RNSendDoctorChatMessage.class);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @ReactMethod
    public void sendChatMessage(ReadableMap paramsMap, Promise promise) {
        // A null map is rejected before either path runs, and the same localised text serves as
        // both the rejection code and the error message.
        if(paramsMap == null){
            String msg = getReactApplicationContext().getString(R.string.m_rnc_kit_send_message_null);
            promise.reject(msg,new Throwable(msg));
            return;
        }
        // Without an implementation, the map and promise are routed through operation, so the
        // request is still handed on.
        if(sendDoctorChatMessageImpl == null){
            operation("rn://im_sendMessage",paramsMap,promise);
        } else {
            sendDoctorChatMessageImpl.sendChatMessage(getReactApplicationContext(),paramsMap,promise);
        }
    }

    @ReactMethod
    public void resendChatMessage(ReadableMap paramsMap, Promise promise) {
        if(sendDoctorChatMessageImpl == null){
            operation("rn://im_resendMessage",paramsMap,promise);
        } else {
            sendDoctorChatMessageImpl.resendChatMessage(getReactApplicationContext(),paramsMap,promise);
        }
    }

    @ReactMethod
    public void stopSendChatMessage(ReadableMap paramsMap, Promise promise) {
        if(sendDoctorChatMessageImpl != null){
            sendDoctorChatMessageImpl.sendChatAttachment(getReactApplicationContext(),paramsMap,promise);
        }
    }


    @ReactMethod
    public void pullOfflineMessages() {
        if(sendDoctorChatMessageImpl == null){
            operation("rn://im_pullOfflineMessage");
        } else {
            sendDoctorChatMessageImpl.clearSendQueue(getReactApplicationContext());
        }
    }
}
