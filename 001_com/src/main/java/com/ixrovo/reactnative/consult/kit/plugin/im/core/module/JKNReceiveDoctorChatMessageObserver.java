/*
 * Registers a module named JKNReceiveDoctorChatMessageObserver and fetches an
 * RNReceiveDoctorChatMessageObserver implementation when the module is initialised. The start and
 * stop methods take no arguments and no promise, so JavaScript calls them fire-and-forget and gets
 * no result from either.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.RNReceiveDoctorChatMessageObserver;

/**
 * 消息到达监听
 */

public class JKNReceiveDoctorChatMessageObserver extends BasicMedicJavaModule<RNReceiveDoctorChatMessageObserver> {
    public static final String RN_NAME = "JKNReceiveDoctorChatMessageObserver";
    /**
     * Assigned in initialize from getImpl; it stays null until then.
     */
    RNReceiveDoctorChatMessageObserver receiveDoctorChatMessageObserverImpl;
    public JKNReceiveDoctorChatMessageObserver(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        super.initialize();
        receiveDoctorChatMessageObserverImpl = getImpl(RNReceiveDoctorChatMessageObserver.class);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @ReactMethod
    public void startObserveReceiveDoctorChatMessage() {

    }

    @ReactMethod
    public void stopObserveReceiveDoctorChatMessage() {

    }

}
