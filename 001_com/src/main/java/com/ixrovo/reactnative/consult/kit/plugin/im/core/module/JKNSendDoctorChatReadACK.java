/*
 * Forwards read receipts from JavaScript to an RNSendDoctorChatReadACK implementation fetched in
 * initialize. sendReadACK takes only a parameter map and no promise, so the caller gets no
 * confirmation. When no implementation was obtained, the call is dropped.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.RNSendDoctorChatReadACK;

/**
 * 发送聊天已读回执
 */

public class JKNSendDoctorChatReadACK extends BasicMedicJavaModule<RNSendDoctorChatReadACK> {
    public static final String RN_NAME = "JKNSendDoctorChatReadACK";
    RNSendDoctorChatReadACK sendDoctorChatReadACKImpl;
    public JKNSendDoctorChatReadACK(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        super.initialize();
        sendDoctorChatReadACKImpl = getImpl(RNSendDoctorChatReadACK.class);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }


    @ReactMethod
    public void sendReadACK(ReadableMap paramsMap) {
        if(sendDoctorChatReadACKImpl != null){
            sendDoctorChatReadACKImpl.sendReadAck(getReactApplicationContext(),paramsMap);
        }
    }
}
