/*
 * Gives JavaScript the unread message count and a way to clear it, through an RNUnreadChatMessage
 * fetched in initialize.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.RNUnreadChatMessage;

public class JKNUnreadChatMessage extends BasicMedicJavaModule<RNUnreadChatMessage> {
    public static final  String RN_NAME = "JKNUnreadChatMessage";
    /**
     * Null until initialize runs, and it stays null if no implementation is obtained; both bridge
     * methods then return without calling anything.
     */
    RNUnreadChatMessage unreadChatMessage;

    public JKNUnreadChatMessage(ReactApplicationContext reactContext) {
        super(reactContext);
    }
    @Override
    public void initialize() {
        super.initialize();
        unreadChatMessage = getImpl(RNUnreadChatMessage.class);
    }
    @Override
    public String getName() {
        return RN_NAME;
    }

    @ReactMethod
    public void getUnreadMessageCount(ReadableMap paramsMap,Promise promise) {
        if(unreadChatMessage != null){
            unreadChatMessage.queryUnreadChatMessages(getReactApplicationContext(),paramsMap,promise);
        }
    }

    @ReactMethod
    public void clearUnreadMessageCount(ReadableMap paramsMap,Promise promise) {
        if(unreadChatMessage != null){
            unreadChatMessage.clearUnreadChatMessages(getReactApplicationContext(),paramsMap,promise);
        }
    }
}
